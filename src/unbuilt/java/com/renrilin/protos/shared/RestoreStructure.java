/*
 * Defines two Protocol Buffers message types, each with four optional scalar fields, and a
 * four-value error-code enum, and converts them between objects and the wire format. Bytes enter
 * through each type's PARSER, whose parsing constructor reads tags until end of input and sets one
 * presence bit per field it finds. Builders collect values with the same presence bits, and
 * buildPartial copies them into an immutable message. Serialization runs the other way:
 * getSerializedSize caches the encoded length, and writeTo emits only the present fields, followed
 * by any preserved unknown fields. Descriptor and accessor-table lookups read static fields filled
 * in by the outer class's static block, so that block must complete before reflection or
 * getDescriptor is used.
 */
package com.renrilin.protos.shared;

import com.renrilin.protos.Code42Options;
import com.renrilin.protos.shared.common.CoreStructure;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.ObjectStreamException;

/**
 * Serves only as a namespace for the nested types and the shared file descriptor; the private
 * constructor prevents instances.
 */
public final class RestoreStructure {
    private RestoreStructure() {
    }

    /**
     * Accepts a registry and leaves it unchanged, since no extensions are added here.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    /**
     * Each constant carries two numbers: index is its position in the enum descriptor's value
     * list, and value is its wire number, which here is always index plus one.
     */
    public enum FileTreeMetadataErrorCode implements ProtocolMessageEnum {
        INVALID_QUERY_PARAMETER(0, 1),
        INSUFFICIENT_PERMISSIONS(1, 2),
        INVALID_FILE_ID(2, 3),
        ARCHIVE_EXCEPTION(3, 4);

        /**
         * Returns the wire number, not the ordinal; for ARCHIVE_EXCEPTION that is 4, while its
         * ordinal and index are 3.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * Maps a wire number back to a constant. Any number outside 1 to 4, including 0 and
         * negatives, yields null rather than an exception, so callers handling numbers read from
         * the wire must check for null.
         */
        public static FileTreeMetadataErrorCode valueOf(int value) {
            switch (value) {
                case 1:
                    return INVALID_QUERY_PARAMETER;
                case 2:
                    return INSUFFICIENT_PERMISSIONS;
                case 3:
                    return INVALID_FILE_ID;
                case 4:
                    return ARCHIVE_EXCEPTION;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<FileTreeMetadataErrorCode> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Lookup object handed to the protobuf runtime through internalGetValueMap; it delegates
         * to valueOf(int), so unknown numbers come back as null there too.
         */
        private static Internal.EnumLiteMap<FileTreeMetadataErrorCode> internalValueMap =
                new Internal.EnumLiteMap<FileTreeMetadataErrorCode>() {
                    public FileTreeMetadataErrorCode findValueByNumber(int number) {
                        return FileTreeMetadataErrorCode.valueOf(number);
                    }
                };

        /**
         * Picks this constant's descriptor by index, which is valid only while the declaration
         * order here matches the value order in the enum descriptor.
         */
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        /**
         * Reads the first enum type of the outer file descriptor, so calling it depends on, and
         * triggers, the outer class's static initialization.
         */
        public static final Descriptors.EnumDescriptor getDescriptor() {
            return RestoreStructure.getDescriptor().getEnumTypes().get(0);
        }

        /**
         * Cached copy of values(), because values() allocates a fresh array on each call.
         */
        private static final FileTreeMetadataErrorCode[] VALUES = values();

        /**
         * Reverse lookup from a descriptor. A descriptor belonging to another enum type is
         * rejected; otherwise its index selects the constant, e.g. index 2 gives INVALID_FILE_ID.
         * This works because the constructor indices 0 to 3 follow declaration order and therefore
         * VALUES positions.
         */
        public static FileTreeMetadataErrorCode valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            return VALUES[desc.getIndex()];
        }

        private final int index;
        private final int value;

        private FileTreeMetadataErrorCode(int index, int value) {
            this.index = index;
            this.value = value;
        }

        /**
         * Plain int copies of the wire numbers, usable as switch case labels where the enum's
         * private value field cannot be.
         */
        public static final int INVALID_QUERY_PARAMETER_VALUE = 1;
        public static final int INSUFFICIENT_PERMISSIONS_VALUE = 2;
        public static final int INVALID_FILE_ID_VALUE = 3;
        public static final int ARCHIVE_EXCEPTION_VALUE = 4;
    }

    /**
     * Read side shared by FileTreeMetadataQuery and its Builder. Each field has a has method
     * reporting presence and a getter that returns the default when the field is absent.
     */
    public interface FileTreeMetadataQueryOrBuilder extends MessageOrBuilder {
        boolean hasPlanUid();

        long getPlanUid();

        boolean hasFileId();

        ByteString getFileId();

        boolean hasTimeStamp();

        long getTimeStamp();

        boolean hasIncludeDeleted();

        boolean getIncludeDeleted();
    }
    /**
     * Immutable message with four optional fields numbered 1 to 4: two int64 values, a bytes value
     * and a bool. Presence of each field lives in one bit of bitField0_, so a field explicitly set
     * to its default still counts as present and is serialized.
     */
    public static final class FileTreeMetadataQuery extends
            GeneratedMessage implements
            FileTreeMetadataQueryOrBuilder {

        /**
         * Used by Builder.buildPartial, which assigns the field values and presence bits right
         * after this returns; only the unknown fields are taken here.
         */
        private FileTreeMetadataQuery(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Only for the shared default instance; the flag is ignored, and the instance gets an
         * empty unknown-field set and no presence bits.
         */
        private FileTreeMetadataQuery(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

        private static final FileTreeMetadataQuery defaultInstance;
        static {
            // The default instance keeps bitField0_ at zero, so every has method on it reports
            // false and it serializes to zero bytes.
            defaultInstance = new FileTreeMetadataQuery(true);
            defaultInstance.initFields();
        }

        public static FileTreeMetadataQuery getDefaultInstance() {
            return defaultInstance;
        }

        public FileTreeMetadataQuery getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;

        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads fields until readTag returns 0 at end of input, or until parseUnknownField returns
         * false on an end-group tag. A tag is the field number shifted left by three, combined
         * with the wire type, so each case below matches one field number and encoding. A field
         * that appears more than once overwrites the earlier value, so the last occurrence wins.
         */
        private FileTreeMetadataQuery(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Sets defaults first, so any field absent from the input still reads as its zero
            // value.
            initFields();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tags that match no case, including a known field number with an
                        // unexpected wire type, are kept in the unknown-field builder so writeTo
                        // can emit them again.
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                                   extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // 8 is field 1 with wire type 0, a varint: (1 << 3) | 0.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            planUid_ = input.readInt64();
                            break;
                        }
                        // 18 is field 2 with wire type 2, a length-delimited byte run: (2 << 3) |
                        // 2.
                        case 18: {
                            bitField0_ |= 0x00000002;
                            fileId_ = input.readBytes();
                            break;
                        }
                        // 24 is field 3 as a varint: (3 << 3) | 0.
                        case 24: {
                            bitField0_ |= 0x00000004;
                            timeStamp_ = input.readInt64();
                            break;
                        }
                        // 32 is field 4 as a varint; readBool treats any nonzero varint as true.
                        case 32: {
                            bitField0_ |= 0x00000008;
                            includeDeleted_ = input.readBool();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message, so a caller such as Builder.mergeFrom can
                // keep the fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Other I/O failures are rewrapped, so this constructor only throws the protobuf
                // exception type, again carrying the partial message.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike, so even an unfinished message has a usable
                // unknown-field set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        /**
         * Reads the static descriptor assigned in the outer class's static block.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return RestoreStructure.internal_static_com_renrilin_protos_shared_FileTreeMetadataQuery_descriptor;
        }

        /**
         * Backs reflective field access; the accessor table binds getters and setters on first
         * use, using the names listed in the outer static block.
         */
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return RestoreStructure.internal_static_com_renrilin_protos_shared_FileTreeMetadataQuery_fieldAccessorTable
                            .ensureFieldAccessorsInitialized(
                                    FileTreeMetadataQuery.class, FileTreeMetadataQuery.Builder.class);
        }

        /**
         * Every static parseFrom variant ends in parsePartialFrom and thus in the parsing
         * constructor. The library's non-partial entry points then check isInitialized, which
         * passes for this type.
         */
        public static Parser<FileTreeMetadataQuery> PARSER =
                new AbstractParser<FileTreeMetadataQuery>() {
                    public FileTreeMetadataQuery parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new FileTreeMetadataQuery(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<FileTreeMetadataQuery> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits: 0x1 plan uid, 0x2 file id, 0x4 time stamp, 0x8 include deleted. For
         * example, a message with only the plan uid and the flag set holds 0x9.
         */
        private int bitField0_;
        public static final int PLAN_UID_FIELD_NUMBER = 1;
        private long planUid_;

        /**
         * Distinguishes a plan uid of 0 that was sent from one that was never set; getPlanUid
         * returns 0 in both cases.
         */
        public boolean hasPlanUid() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public long getPlanUid() {
            return planUid_;
        }

        public static final int FILE_ID_FIELD_NUMBER = 2;
        private ByteString fileId_;

        public boolean hasFileId() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public ByteString getFileId() {
            return fileId_;
        }

        public static final int TIME_STAMP_FIELD_NUMBER = 3;
        private long timeStamp_;

        /**
         * Same presence test for field 3; an absent time stamp reads as 0 from getTimeStamp.
         */
        public boolean hasTimeStamp() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public long getTimeStamp() {
            return timeStamp_;
        }

        public static final int INCLUDE_DELETED_FIELD_NUMBER = 4;
        private boolean includeDeleted_;

        public boolean hasIncludeDeleted() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public boolean getIncludeDeleted() {
            return includeDeleted_;
        }

        /**
         * Defaults used by the parsing constructor and the default instance; the bytes field
         * starts as the shared empty ByteString rather than null.
         */
        private void initFields() {
            planUid_ = 0L;
            fileId_ = ByteString.EMPTY;
            timeStamp_ = 0L;
            includeDeleted_ = false;
        }
        /**
         * Tri-state cache: -1 means not yet checked, 0 means false, 1 means true. No required
         * fields are checked, so the first call stores 1 and every call returns true.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Computes and caches the size before writing, then writes the present fields in
         * field-number order, followed by any unknown fields. Absent fields produce no bytes at
         * all.
         */
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt64(1, planUid_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, fileId_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeInt64(3, timeStamp_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBool(4, includeDeleted_);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * Cache of the encoded length, valid because the message never changes after construction;
         * -1 means not yet computed. Example: plan uid 5 costs 2 bytes (one tag byte, one varint
         * byte), a 3-byte file id costs 5 (tag, length, data), and a true flag costs 2, so those
         * three fields total 9. A negative int64 costs 11 bytes, since its varint takes 10.
         */
        private int memoizedSerializedSize = -1;
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeInt64Size(1, planUid_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, fileId_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeInt64Size(3, timeStamp_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBoolSize(4, includeDeleted_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        /**
         * Hands Java serialization the library's replacement object, so the message travels as its
         * protobuf bytes rather than as its Java fields.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * The parseFrom overloads differ only in input type. All of them delegate to PARSER, and
         * those taking a registry pass it on to unknown-field handling.
         */
        public static FileTreeMetadataQuery parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static FileTreeMetadataQuery parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static FileTreeMetadataQuery parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static FileTreeMetadataQuery parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static FileTreeMetadataQuery parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }
        public static FileTreeMetadataQuery parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * share one stream; at a clean end of stream it returns null instead of throwing.
         */
        public static FileTreeMetadataQuery parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static FileTreeMetadataQuery parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static FileTreeMetadataQuery parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }
        public static FileTreeMetadataQuery parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * newBuilder(prototype) starts from an empty builder and merges the prototype, copying
         * only the fields whose presence bits are set, plus its unknown fields.
         */
        public static Builder newBuilder() { return Builder.create(); }
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder(FileTreeMetadataQuery prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public Builder toBuilder() { return newBuilder(this); }

        /**
         * Creates a builder tied to a parent builder, which the library notifies through onChanged
         * when this builder is modified.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * Mutable counterpart with its own bitField0_, using the same bit layout as the message.
         * Setters mark a field present; clear methods unmark it and restore the default.
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements FileTreeMetadataQueryOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return RestoreStructure.internal_static_com_renrilin_protos_shared_FileTreeMetadataQuery_descriptor;
            }

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return RestoreStructure.internal_static_com_renrilin_protos_shared_FileTreeMetadataQuery_fieldAccessorTable
                                .ensureFieldAccessorsInitialized(
                                        FileTreeMetadataQuery.class, FileTreeMetadataQuery.Builder.class);
            }

            // Construct using com.renrilin.protos.shared.RestoreStructure.FileTreeMetadataQuery.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (FileTreeMetadataQuery.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets every value and presence bit; super.clear also discards any collected unknown
             * fields.
             */
            public Builder clear() {
                super.clear();
                planUid_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000001);
                fileId_ = ByteString.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000002);
                timeStamp_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000004);
                includeDeleted_ = false;
                bitField0_ = (bitField0_ & ~0x00000008);
                return this;
            }

            /**
             * Copies through an intermediate message, so presence bits and unknown fields carry
             * over while the new builder shares no mutable state with this one.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return RestoreStructure.internal_static_com_renrilin_protos_shared_FileTreeMetadataQuery_descriptor;
            }

            public FileTreeMetadataQuery getDefaultInstanceForType() {
                return FileTreeMetadataQuery.getDefaultInstance();
            }

            /**
             * Same as buildPartial plus an initialization check. Since isInitialized here returns
             * true, build never throws the uninitialized-message exception.
             */
            public FileTreeMetadataQuery build() {
                FileTreeMetadataQuery result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies presence bits one by one and field values unconditionally. Values of unset
             * fields are still their defaults, because the initial values and every clear method
             * reset them, so the copy never puts a stale value into an absent field.
             */
            public FileTreeMetadataQuery buildPartial() {
                FileTreeMetadataQuery result = new FileTreeMetadataQuery(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.planUid_ = planUid_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.fileId_ = fileId_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.timeStamp_ = timeStamp_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.includeDeleted_ = includeDeleted_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Takes the direct path for the same concrete type; any other Message is merged by the
             * library through descriptors, field by field.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof FileTreeMetadataQuery) {
                    return mergeFrom((FileTreeMetadataQuery)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Merging with the default instance is skipped by an identity check. Otherwise only
             * fields present in other overwrite this builder: merging {plan uid 7} into a builder
             * holding plan uid 3 and time stamp 9 yields plan uid 7 and time stamp 9.
             */
            public Builder mergeFrom(FileTreeMetadataQuery other) {
                if (other == FileTreeMetadataQuery.getDefaultInstance()) return this;
                if (other.hasPlanUid()) {
                    setPlanUid(other.getPlanUid());
                }
                if (other.hasFileId()) {
                    setFileId(other.getFileId());
                }
                if (other.hasTimeStamp()) {
                    setTimeStamp(other.getTimeStamp());
                }
                if (other.hasIncludeDeleted()) {
                    setIncludeDeleted(other.getIncludeDeleted());
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * With no required fields, a builder is ready to build in any state.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses the stream into a temporary message and merges it in. On a parse error, the
             * finally block merges the partial message before the exception propagates, so the
             * builder keeps whatever fields were read.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                FileTreeMetadataQuery parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (FileTreeMetadataQuery) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Same bit layout as the message's bitField0_; buildPartial relies on that when
             * copying bits across.
             */
            private int bitField0_;

            private long planUid_ ;

            public boolean hasPlanUid() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public long getPlanUid() {
                return planUid_;
            }

            /**
             * Sets the bit even for 0, so hasPlanUid becomes true and the value is written; use
             * clearPlanUid to make the field absent.
             */
            public Builder setPlanUid(long value) {
                bitField0_ |= 0x00000001;
                planUid_ = value;

                onChanged();
                return this;
            }

            public Builder clearPlanUid() {
                bitField0_ = (bitField0_ & ~0x00000001);
                planUid_ = 0L;

                onChanged();
                return this;
            }

            private ByteString fileId_ = ByteString.EMPTY;

            public boolean hasFileId() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            public ByteString getFileId() {
                return fileId_;
            }

            /**
             * Rejects null with a NullPointerException; an empty ByteString is accepted and still
             * counts as present.
             */
            public Builder setFileId(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                fileId_ = value;

                onChanged();
                return this;
            }

            /**
             * Restores the default instance's value, which is the empty ByteString set by
             * initFields.
             */
            public Builder clearFileId() {
                bitField0_ = (bitField0_ & ~0x00000002);
                fileId_ = getDefaultInstance().getFileId();
                onChanged();
                return this;
            }

            private long timeStamp_ ;

            public boolean hasTimeStamp() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            public long getTimeStamp() {
                return timeStamp_;
            }

            /**
             * Accepts any long; a negative value is still written, but as a 10-byte varint.
             */
            public Builder setTimeStamp(long value) {
                bitField0_ |= 0x00000004;
                timeStamp_ = value;

                onChanged();
                return this;
            }

            public Builder clearTimeStamp() {
                bitField0_ = (bitField0_ & ~0x00000004);
                timeStamp_ = 0L;

                onChanged();
                return this;
            }

            private boolean includeDeleted_ ;

            public boolean hasIncludeDeleted() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public boolean getIncludeDeleted() {
                return includeDeleted_;
            }

            /**
             * Setting false still marks the field present, so false is written explicitly, unlike
             * a cleared flag, which is omitted.
             */
            public Builder setIncludeDeleted(boolean value) {
                bitField0_ |= 0x00000008;
                includeDeleted_ = value;

                onChanged();
                return this;
            }

            public Builder clearIncludeDeleted() {
                bitField0_ = (bitField0_ & ~0x00000008);
                includeDeleted_ = false;

                onChanged();
                return this;
            }
        }
    }
    /**
     * Read side shared by FileTreeMetadata and its Builder; the two counts are 32-bit and the size
     * is 64-bit.
     */
    public interface FileTreeMetadataOrBuilder extends MessageOrBuilder {
        boolean hasFileId();

        ByteString getFileId();

        boolean hasFileCount();

        int getFileCount();

        boolean hasDirectoryCount();

        int getDirectoryCount();

        boolean hasSizeInBytes();

        long getSizeInBytes();
    }
    /**
     * Immutable message with fields 1 to 4: a bytes value, two int32 counts and an int64 size.
     * Presence is tracked in bitField0_ as in FileTreeMetadataQuery, but each field maps to a
     * different bit.
     */
    public static final class FileTreeMetadata extends
            GeneratedMessage implements
            FileTreeMetadataOrBuilder {

        private FileTreeMetadata(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private FileTreeMetadata(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

        private static final FileTreeMetadata defaultInstance;
        static {
            defaultInstance = new FileTreeMetadata(true);
            defaultInstance.initFields();
        }

        public static FileTreeMetadata getDefaultInstance() {
            return defaultInstance;
        }

        public FileTreeMetadata getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;

        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Same loop as the query's parsing constructor. Here field 1 is the length-delimited one,
         * so its tag is 10 rather than 8.
         */
        private FileTreeMetadata(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                                   extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // 10 is field 1 with wire type 2: (1 << 3) | 2.
                        case 10: {
                            bitField0_ |= 0x00000001;
                            fileId_ = input.readBytes();
                            break;
                        }
                        // 16 is field 2 as a varint: (2 << 3) | 0. readInt32 keeps the low 32 bits
                        // of the varint.
                        case 16: {
                            bitField0_ |= 0x00000002;
                            fileCount_ = input.readInt32();
                            break;
                        }
                        case 24: {
                            bitField0_ |= 0x00000004;
                            directoryCount_ = input.readInt32();
                            break;
                        }
                        // 32 is field 4 as a 64-bit varint.
                        case 32: {
                            bitField0_ |= 0x00000008;
                            sizeInBytes_ = input.readInt64();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message so callers can recover the fields read before
                // the failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on both success and failure, so the unfinished message still carries the
                // unknown fields collected so far.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor
        getDescriptor() {
            return RestoreStructure.internal_static_com_renrilin_protos_shared_FileTreeMetadata_descriptor;
        }

        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return RestoreStructure.internal_static_com_renrilin_protos_shared_FileTreeMetadata_fieldAccessorTable
                            .ensureFieldAccessorsInitialized(
                                    FileTreeMetadata.class, FileTreeMetadata.Builder.class);
        }

        public static Parser<FileTreeMetadata> PARSER =
                new AbstractParser<FileTreeMetadata>() {
                    public FileTreeMetadata parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new FileTreeMetadata(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<FileTreeMetadata> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits: 0x1 file id, 0x2 file count, 0x4 directory count, 0x8 size in bytes. The
         * file id uses bit 0x1 here but 0x2 in the query.
         */
        private int bitField0_;
        public static final int FILE_ID_FIELD_NUMBER = 1;
        private ByteString fileId_;

        public boolean hasFileId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public ByteString getFileId() {
            return fileId_;
        }

        public static final int FILE_COUNT_FIELD_NUMBER = 2;
        private int fileCount_;

        /**
         * Distinguishes a count of 0 that was sent from one never set; getFileCount returns 0 in
         * both cases.
         */
        public boolean hasFileCount() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public int getFileCount() {
            return fileCount_;
        }

        public static final int DIRECTORY_COUNT_FIELD_NUMBER = 3;
        private int directoryCount_;

        public boolean hasDirectoryCount() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public int getDirectoryCount() {
            return directoryCount_;
        }

        public static final int SIZE_IN_BYTES_FIELD_NUMBER = 4;
        private long sizeInBytes_;

        public boolean hasSizeInBytes() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public long getSizeInBytes() {
            return sizeInBytes_;
        }

        private void initFields() {
            fileId_ = ByteString.EMPTY;
            fileCount_ = 0;
            directoryCount_ = 0;
            sizeInBytes_ = 0L;
        }
        private byte memoizedIsInitialized = -1;
        /**
         * As in the query, no required fields exist, so the cache becomes 1 and the result is
         * true.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Write order follows field numbers and depends only on presence bits, so a count set to 0
         * is still written.
         */
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, fileId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeInt32(2, fileCount_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeInt32(3, directoryCount_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeInt64(4, sizeInBytes_);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * Example: file count 3 and directory count 2 cost 2 bytes each, and size 1000 costs 3
         * (tag plus a two-byte varint), for a total of 7. A negative int32 count is sign-extended
         * and costs 11 bytes.
         */
        private int memoizedSerializedSize = -1;
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, fileId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeInt32Size(2, fileCount_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeInt32Size(3, directoryCount_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeInt64Size(4, sizeInBytes_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static FileTreeMetadata parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static FileTreeMetadata parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static FileTreeMetadata parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static FileTreeMetadata parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static FileTreeMetadata parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }
        public static FileTreeMetadata parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Reads one length-prefixed message, leaving the stream positioned at the next; returns
         * null at a clean end of stream.
         */
        public static FileTreeMetadata parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static FileTreeMetadata parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static FileTreeMetadata parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }
        public static FileTreeMetadata parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() { return Builder.create(); }
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * Copies only the prototype's present fields and its unknown fields into a fresh builder.
         */
        public static Builder newBuilder(FileTreeMetadata prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public Builder toBuilder() { return newBuilder(this); }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements FileTreeMetadataOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return RestoreStructure.internal_static_com_renrilin_protos_shared_FileTreeMetadata_descriptor;
            }

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return RestoreStructure.internal_static_com_renrilin_protos_shared_FileTreeMetadata_fieldAccessorTable
                                .ensureFieldAccessorsInitialized(
                                        FileTreeMetadata.class, FileTreeMetadata.Builder.class);
            }

            // Construct using com.renrilin.protos.shared.RestoreStructure.FileTreeMetadata.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (FileTreeMetadata.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets all four values and their presence bits; super.clear drops unknown fields.
             */
            public Builder clear() {
                super.clear();
                fileId_ = ByteString.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000001);
                fileCount_ = 0;
                bitField0_ = (bitField0_ & ~0x00000002);
                directoryCount_ = 0;
                bitField0_ = (bitField0_ & ~0x00000004);
                sizeInBytes_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000008);
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return RestoreStructure.internal_static_com_renrilin_protos_shared_FileTreeMetadata_descriptor;
            }

            public FileTreeMetadata getDefaultInstanceForType() {
                return FileTreeMetadata.getDefaultInstance();
            }

            public FileTreeMetadata build() {
                FileTreeMetadata result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Bits are copied only when set, while values are copied as they are; unset values are
             * defaults because every clear method and initial value restores them.
             */
            public FileTreeMetadata buildPartial() {
                FileTreeMetadata result = new FileTreeMetadata(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.fileId_ = fileId_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.fileCount_ = fileCount_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.directoryCount_ = directoryCount_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.sizeInBytes_ = sizeInBytes_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof FileTreeMetadata) {
                    return mergeFrom((FileTreeMetadata)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Present fields in other replace this builder's values; counts are not added. Merging
             * {file count 4} into a builder holding file count 1 and size 50 gives file count 4
             * and size 50.
             */
            public Builder mergeFrom(FileTreeMetadata other) {
                if (other == FileTreeMetadata.getDefaultInstance()) return this;
                if (other.hasFileId()) {
                    setFileId(other.getFileId());
                }
                if (other.hasFileCount()) {
                    setFileCount(other.getFileCount());
                }
                if (other.hasDirectoryCount()) {
                    setDirectoryCount(other.getDirectoryCount());
                }
                if (other.hasSizeInBytes()) {
                    setSizeInBytes(other.getSizeInBytes());
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges whatever was parsed, even on failure, before rethrowing, so partially read
             * fields are kept.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                FileTreeMetadata parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (FileTreeMetadata) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            /**
             * Starts as the empty ByteString, matching the message default, so getFileId never
             * returns null.
             */
            private ByteString fileId_ = ByteString.EMPTY;

            public boolean hasFileId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public ByteString getFileId() {
                return fileId_;
            }

            /**
             * Rejects null; any ByteString, including an empty one, marks the field present.
             */
            public Builder setFileId(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                fileId_ = value;

                onChanged();
                return this;
            }

            public Builder clearFileId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                fileId_ = getDefaultInstance().getFileId();
                onChanged();
                return this;
            }

            private int fileCount_ ;

            public boolean hasFileCount() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            public int getFileCount() {
                return fileCount_;
            }

            /**
             * No range check: negative counts are accepted and encoded as 10-byte varints.
             */
            public Builder setFileCount(int value) {
                bitField0_ |= 0x00000002;
                fileCount_ = value;

                onChanged();
                return this;
            }

            /**
             * Clears the bit and restores 0, so the count is omitted from output.
             */
            public Builder clearFileCount() {
                bitField0_ = (bitField0_ & ~0x00000002);
                fileCount_ = 0;

                onChanged();
                return this;
            }

            private int directoryCount_ ;

            public boolean hasDirectoryCount() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            public int getDirectoryCount() {
                return directoryCount_;
            }

            /**
             * Marks the directory count present even when 0.
             */
            public Builder setDirectoryCount(int value) {
                bitField0_ |= 0x00000004;
                directoryCount_ = value;

                onChanged();
                return this;
            }

            public Builder clearDirectoryCount() {
                bitField0_ = (bitField0_ & ~0x00000004);
                directoryCount_ = 0;

                onChanged();
                return this;
            }

            private long sizeInBytes_ ;

            public boolean hasSizeInBytes() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public long getSizeInBytes() {
                return sizeInBytes_;
            }

            /**
             * Accepts any long; the value is written as a varint of 1 to 10 bytes.
             */
            public Builder setSizeInBytes(long value) {
                bitField0_ |= 0x00000008;
                sizeInBytes_ = value;

                onChanged();
                return this;
            }

            /**
             * Clears the bit and restores 0, making the size absent again.
             */
            public Builder clearSizeInBytes() {
                bitField0_ = (bitField0_ & ~0x00000008);
                sizeInBytes_ = 0L;

                onChanged();
                return this;
            }
        }
    }
    /**
     * Message descriptors and accessor tables for both types, assigned once in the static block
     * below; every getDescriptor and internalGetFieldAccessorTable above reads them.
     */
    private static final Descriptors.Descriptor
            internal_static_com_renrilin_protos_shared_FileTreeMetadataQuery_descriptor;
    private static
    GeneratedMessage.FieldAccessorTable
            internal_static_com_renrilin_protos_shared_FileTreeMetadataQuery_fieldAccessorTable;
    private static final Descriptors.Descriptor
            internal_static_com_renrilin_protos_shared_FileTreeMetadata_descriptor;
    private static
    GeneratedMessage.FieldAccessorTable
            internal_static_com_renrilin_protos_shared_FileTreeMetadata_fieldAccessorTable;
    /**
     * Returns the file descriptor, which the assigner stores during static initialization.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor
            descriptor;

    static {
        // The serialized schema for this file, written as escaped string pieces that the library
        // joins and parses. The positional lookups below depend on the order of the message and
        // enum types in it.
        String[] descriptorData = {
                "\n\030shared/restore.structure\022\030com.code42.p"
                        + "rotos.shared\032\034shared/common/core.struct"
                        + "ure\032\024code42_options.proto\"g\n\025FileTreeMeta"
                        + "dataQuery\022\020\n\010plan_uid\030\001 \001(\003\022\017\n\007file_id\030"
                        + "\002 \001(\014\022\022\n\ntime_stamp\030\003 \001(\003\022\027\n\017include_de"
                        + "leted\030\004 \001(\b\"g\n\020FileTreeMetadata\022\017\n\007file"
                        + "_id\030\001 \001(\014\022\022\n\nfile_count\030\002 \001(\005\022\027\n\017direct"
                        + "ory_count\030\003 \001(\005\022\025\n\rsize_in_bytes\030\004 \001(\003*"
                        + "\202\001\n\031FileTreeMetadataErrorCode\022\033\n\027INVALI"
                        + "D_QUERY_PARAMETER\020\001\022\034\n\030INSUFFICIENT_PER"
                        + "MISSIONS\020\002\022\023\n\017INVALID_FILE_ID\020\003\022\025\n\021ARCH"
                        + "IVE_EXCEPTION\020\004B\032B\020RestoreStructure\322>\005\022\003"
                        + "PB_"
        };
        // Callback the library invokes once the descriptor is built; it stores the root, and
        // returning null requests no extension registry at this point.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root)
                    {
                        descriptor = root;
                        return null;
                    }
                };
        // Builds the file descriptor from the data and the two dependency descriptors; calling
        // their getDescriptor here initializes those classes first.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(
                        descriptorData,
                        new Descriptors.FileDescriptor[] {
                                CoreStructure.getDescriptor(),
                                Code42Options.getDescriptor(),
                        }, assigner);
        // Position 0 is FileTreeMetadataQuery and position 1 is FileTreeMetadata; the enum is
        // likewise read at position 0 of the enum types.
        internal_static_com_renrilin_protos_shared_FileTreeMetadataQuery_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Camel-case field names, in field order, from which the library derives accessor method
        // names such as getPlanUid and hasPlanUid.
        internal_static_com_renrilin_protos_shared_FileTreeMetadataQuery_fieldAccessorTable =
                new GeneratedMessage.FieldAccessorTable(
                        internal_static_com_renrilin_protos_shared_FileTreeMetadataQuery_descriptor,
                        new String[] { "PlanUid", "FileId", "TimeStamp", "IncludeDeleted", });
        internal_static_com_renrilin_protos_shared_FileTreeMetadata_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // Same mapping for FileTreeMetadata, whose field order starts with the file id.
        internal_static_com_renrilin_protos_shared_FileTreeMetadata_fieldAccessorTable =
                new GeneratedMessage.FieldAccessorTable(
                        internal_static_com_renrilin_protos_shared_FileTreeMetadata_descriptor,
                        new String[] { "FileId", "FileCount", "DirectoryCount", "SizeInBytes", });
        // Registers the imported options extension and re-parses the file descriptor's options
        // with it, so that option becomes readable as a typed extension rather than an unknown
        // field.
        ExtensionRegistry registry = ExtensionRegistry.newInstance();
        registry.add(Code42Options.objectivecFileOptions);
        Descriptors.FileDescriptor
                .internalUpdateFileDescriptor(descriptor, registry);
        CoreStructure.getDescriptor();
        Code42Options.getDescriptor();
    }
}
