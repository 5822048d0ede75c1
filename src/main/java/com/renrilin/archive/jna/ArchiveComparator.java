package com.renrilin.archive.jna;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Key order of the archive LevelDB files. The V2 virtual tables put a prefix byte before each key
 * and fill range bounds with 0x00/0xFF, so keys are ordered as unsigned bytes, shorter first on a
 * common prefix.
 */
public final class ArchiveComparator implements Comparator<byte[]> {
    private static final ArchiveComparator V2_VIRTUAL_TABLE = new ArchiveComparator();

    private ArchiveComparator() {
    }

    public static ArchiveComparator getV2VirtualTableComparator() {
        return V2_VIRTUAL_TABLE;
    }

    @Override
    public int compare(byte[] a, byte[] b) {
        return Arrays.compareUnsigned(a, b);
    }
}
