/*
 * Walks each root path's file tree and reports every directory and file it reaches to a
 * V2FileChangePublisher as a scan event. It then returns a ScanResult with the total count and
 * whether any walk threw. The publisher must be set through setPublisher before scanPaths runs,
 * since each visit calls it.
 */
package com.renrilin.engine.v2.fileactivity;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Set;

public class V2FileScanner {
    private static final Logger log = LoggerFactory.getLogger(V2FileScanner.class, "V2E::");

    private V2FileChangePublisher pub;

    void setPublisher(V2FileChangePublisher pub) {
        this.pub = pub;
    }

    ScanResult scanPaths(Set<String> scanPaths) {
        ScanResult.Builder scanResultBuilder = new ScanResult.Builder();

        // Starts as SUCCESSFUL and becomes ERROR if any root's walk throws, while later roots are
        // still walked. Example: with three roots where the second throws, the result is ERROR and
        // the count covers all three, including what the second visited before it failed.
        scanResultBuilder.stopReason(ScanResult.StopReason.SUCCESSFUL);

        long aggregateNumFilesScanned = 0;
        for (String path : scanPaths) {
            // A fresh visitor per root keeps each root's count separate until it is added to the
            // total.
            FileScanningVisitor scanVisitor = new FileScanningVisitor();

            try {
                Files.walkFileTree(Paths.get(path), scanVisitor);
            } catch (IOException e) {
                log.warn("Failed to walk file tree for path={}", path, e);
                scanResultBuilder.stopReason(ScanResult.StopReason.ERROR);
            }

            aggregateNumFilesScanned += scanVisitor.getNumFilesScanned();
        }

        scanResultBuilder.numFilesScanned(aggregateNumFilesScanned);
        return scanResultBuilder.build();
    }

    private class FileScanningVisitor implements FileVisitor<Path> {
        private long numFilesScanned = 0;
        
        FileScanningVisitor() {
        }

        long getNumFilesScanned() {
            return numFilesScanned;
        }

        @Override
        public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
            // Directories are counted as well as files, so a directory holding two files adds 3 to
            // the total.
            pub.fileScanned(dir.toString(), true);

            numFilesScanned++;
            return FileVisitResult.CONTINUE;
        }

        @Override
        public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
            pub.fileScanned(file.toString(), false);

            numFilesScanned++;
            return FileVisitResult.CONTINUE;
        }

        @Override
        public FileVisitResult visitFileFailed(Path file, IOException e) throws IOException {
            // An entry that cannot be read, the root included, is logged and skipped. It is not
            // counted and does not change the stop reason.
            log.warn("Scan file failed {}", file, e);
            return FileVisitResult.CONTINUE;
        }

        @Override
        public FileVisitResult postVisitDirectory(Path dir, IOException e) throws IOException {
            // Errors raised while listing a directory arrive here and are dropped, so the walk
            // goes on.
            return FileVisitResult.CONTINUE;
        }        
    }
}
