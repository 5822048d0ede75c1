/*
 * Builds a single log line of the running JVM's heap and buffer-pool memory figures, with every
 * size rounded down to whole megabytes by integer division.
 */
package com.renrilin.jvm;

import java.lang.management.BufferPoolMXBean;
import java.lang.management.ManagementFactory;

/**
 * Memory figures of the running JVM for logs.
 */
public final class JVMRuntimeStats {
    private static final long MB = 1024 * 1024;

    private JVMRuntimeStats() {
    }

    /** Heap max/total/free/used and the direct and mapped buffer pools, in MB. */
    public static String buildMemoryUsage() {
        Runtime rt = Runtime.getRuntime();
        StringBuilder sb = new StringBuilder();
        // Used is total minus free: the part of the heap the JVM has taken that is occupied now.
        // For example, total 512MB and free 200MB gives used=312MB.
        sb.append("heap[max=").append(rt.maxMemory() / MB).append("MB, total=").append(rt.totalMemory() / MB)
                .append("MB, free=").append(rt.freeMemory() / MB).append("MB, used=")
                .append((rt.totalMemory() - rt.freeMemory()) / MB).append("MB]");
        // Adds one bracketed entry per platform buffer pool, such as direct and mapped, with its
        // buffer count and the memory it uses.
        for (BufferPoolMXBean pool : ManagementFactory.getPlatformMXBeans(BufferPoolMXBean.class)) {
            sb.append(", ").append(pool.getName()).append("[count=").append(pool.getCount()).append(", used=")
                    .append(pool.getMemoryUsed() / MB).append("MB]");
        }
        return sb.toString();
    }
}
