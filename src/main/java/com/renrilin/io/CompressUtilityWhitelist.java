package com.renrilin.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.zip.GZIPInputStream;

/**
 * Reads back objects written by {@link CompressUtility#compressObject(Object)}, accepting only
 * the classes that {@link C42WhitelistObjectInputStream} allows.
 */
public class CompressUtilityWhitelist {

    public static Object uncompressObject(byte[] bytes) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new C42WhitelistObjectInputStream(
                new GZIPInputStream(new ByteArrayInputStream(bytes)))) {
            return in.readObject();
        }
    }
}
