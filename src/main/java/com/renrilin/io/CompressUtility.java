package com.renrilin.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;

/**
 * Gzip and zlib compression of byte arrays, buffers and serialized objects.
 */
public class CompressUtility {

    /** True when the data starts with the gzip magic number. */
    public static boolean isGzip(byte[] data) {
        return data != null && data.length >= 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b;
    }

    /** True when the data starts with a zlib header (deflate method, valid check bits). */
    public static boolean isZlib(byte[] data) {
        if (data == null || data.length < 2) {
            return false;
        }
        int cmf = data[0] & 0xff;
        int flg = data[1] & 0xff;
        return (cmf & 0x0f) == 8 && (cmf >> 4) <= 7 && ((cmf << 8) | flg) % 31 == 0;
    }

    public static byte[] compressGzip(byte[] data) throws CompressionIOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 2 + 32);
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        } catch (IOException e) {
            throw new CompressionIOException("Unable to gzip " + data.length + " bytes, " + e, e);
        }
        return out.toByteArray();
    }

    public static byte[] decompressGzip(byte[] data) throws CompressionIOException {
        try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return gz.readAllBytes();
        } catch (IOException e) {
            throw new CompressionIOException("Unable to gunzip " + data.length + " bytes, " + e, e);
        }
    }

    /**
     * Zlib-compresses the buffer's remaining bytes (its position is not moved) into a new buffer
     * that is ready to be read.
     */
    public static ByteBuffer compressZlib(ByteBuffer src) throws CompressionIOException {
        ByteBuffer in = src.duplicate();
        byte[] input = new byte[in.remaining()];
        in.get(input);
        Deflater deflater = new Deflater();
        try {
            deflater.setInput(input);
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream(input.length / 2 + 32);
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                out.write(buf, 0, deflater.deflate(buf));
            }
            return ByteBuffer.wrap(out.toByteArray());
        } finally {
            deflater.end();
        }
    }

    /**
     * Inflates the buffer's remaining zlib bytes (its position is not moved) into a new buffer
     * that is ready to be read.
     */
    public static ByteBuffer decompressZlib(ByteBuffer src) throws CompressionIOException {
        ByteBuffer in = src.duplicate();
        byte[] input = new byte[in.remaining()];
        in.get(input);
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(input);
            ByteArrayOutputStream out = new ByteArrayOutputStream(input.length * 2 + 32);
            byte[] buf = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new CompressionIOException("Truncated zlib data, " + input.length + " bytes");
                }
                out.write(buf, 0, n);
            }
            return ByteBuffer.wrap(out.toByteArray());
        } catch (DataFormatException e) {
            throw new CompressionIOException("Bad zlib data, " + e, e);
        } finally {
            inflater.end();
        }
    }

    /** Java-serializes the object and gzips the result. */
    public static byte[] compressObject(Object object) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(new GZIPOutputStream(out))) {
            oos.writeObject(object);
        }
        return out.toByteArray();
    }
}
