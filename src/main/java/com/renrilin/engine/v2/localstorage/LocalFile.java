/*
 * A snapshot of a local file's metadata: modification time, length, type, and SHA-256 and MD5
 * digests, all held in final fields. Instances come only from Builder, whose setters chain and
 * record values; build validates that every field was set and then passes the builder to the
 * private constructor, which copies each value. equals and hashCode both use the same five fields,
 * so equal objects always hash alike.
 */
package com.renrilin.engine.v2.localstorage;

import com.renrilin.crypto.MD5Value;
import com.renrilin.crypto.SHA256Value;
import com.renrilin.transport.FileType;
import com.google.common.base.Preconditions;

public class LocalFile {

    private final long lastMod;
    private final long length;
    private final FileType fileType;
    private final SHA256Value sha256;
    private final MD5Value md5;

    /**
     * Being private, this constructor can only be reached through Builder.build, which has already
     * rejected any null field.
     */
    private LocalFile(Builder builder) {
        // The builder's boxed Long values unbox here, which is safe only because validate has
        // already checked that they are non-null.
        lastMod = builder.lastMod;
        length = builder.length;
        fileType = builder.fileType;
        sha256 = builder.sha256;
        md5 = builder.md5;
    }
    public long getLastMod() {
        return lastMod;
    }
    public long getLength() {
        return length;
    }
    public FileType getFileType() {
        return fileType;
    }
    public SHA256Value getSha256() {
        return sha256;
    }
    public MD5Value getMd5() {
        return md5;
    }
    @Override
    public String toString() {
        return "LocalFile [lastMod=" + lastMod + ", length=" + length + ", fileType=" + fileType + ", sha256=" + sha256 + ", md5=" + md5 + "]";
    }
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((fileType == null) ? 0 : fileType.hashCode());
        // Folds the 64-bit value into 32 bits by XORing its high and low halves; for example,
        // lastMod 0x100000001 gives 0x100000000 after the XOR, which truncates to 0.
        result = prime * result + (int) (lastMod ^ (lastMod >>> 32));
        result = prime * result + (int) (length ^ (length >>> 32));
        result = prime * result + ((md5 == null) ? 0 : md5.hashCode());
        result = prime * result + ((sha256 == null) ? 0 : sha256.hashCode());
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LocalFile other = (LocalFile) obj;
        if (fileType != other.fileType)
            return false;
        if (lastMod != other.lastMod)
            return false;
        if (length != other.length)
            return false;
        if (md5 == null) {
            if (other.md5 != null)
                return false;
        } else if (!md5.equals(other.md5))
            return false;
        if (sha256 == null) {
            if (other.sha256 != null)
                return false;
        } else if (!sha256.equals(other.sha256))
            return false;
        return true;
    }

    public static class Builder {

        /**
         * Boxed so that validate can tell a value never set from zero; a primitive would default
         * to 0 and pass unnoticed.
         */
        private Long lastMod;
        private Long length;
        private FileType fileType;
        private SHA256Value sha256;
        private MD5Value md5;

        public Builder lastMod(long lastMod) {
            this.lastMod = lastMod;
            return this;
        }
        public Builder length(long length) {
            this.length = length;
            return this;
        }
        public Builder fileType(FileType fileType) {
            this.fileType = fileType;
            return this;
        }
        public Builder sha256(SHA256Value sha256) {
            this.sha256 = sha256;
            return this;
        }
        public Builder md5(MD5Value md5) {
            this.md5 = md5;
            return this;
        }
        /**
         * Validation runs on every call against the builder's current state, so one Builder can
         * produce several instances, for example after changing only md5.
         */
        public LocalFile build() {
            validate();
            return new LocalFile(this);
        }

        private void validate() {
            // Checks run in declaration order, and the first missing field throws
            // NullPointerException with its message, so a builder missing both length and md5
            // reports only length.
            Preconditions.checkNotNull(lastMod, "lastMod may not be null");
            Preconditions.checkNotNull(length, "length may not be null");
            Preconditions.checkNotNull(fileType, "fileType may not be null");
            Preconditions.checkNotNull(sha256, "sha256 may not be null");
            Preconditions.checkNotNull(md5, "md5 may not be null");
        }
    }
}
