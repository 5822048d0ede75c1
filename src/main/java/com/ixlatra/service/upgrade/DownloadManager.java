/*
 * A call to start copies the patch list and launches a daemon worker thread. That thread first
 * waits for any run stopped earlier, then downloads each patch in order and reports to the
 * handler. The worker field marks the one current run. A call to stop interrupts the worker and
 * clears the field, so the old thread sees it is no longer current and ends between files without
 * reporting.
 */
package com.ixlatra.service.upgrade;

import com.ixlatra.common.cpc.message.PatchFile;
import com.renrilin.io.FileUtility;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Downloads patch files into dir, one background run at a time: over messaging from the
 * authority first, by HTTP from the download host when that fails.
 */
public class DownloadManager {
    private static final Logger log = LoggerFactory.getLogger(DownloadManager.class);

    public interface IDownloadHandler {
        void filesDownloaded();

        void downloadFailed();

        void restartDownload();

        String getDownloadHost();

        File downloadByHttp(URL url, File outputPath) throws IOException;

        void downloadByMessaging(String srcPath, File outputPath) throws IOException;
    }

    private final IDownloadHandler handler;
    private final File dir;
    /**
     * Volatile because the worker thread reads it, without the lock, to learn whether it is still
     * the current run.
     */
    private volatile Thread worker;
    /**
     * The last run that stop cut off. The next start hands it to its worker to wait on, then
     * clears it.
     */
    private Thread stopping;

    public DownloadManager(IDownloadHandler handler, File dir) {
        this.handler = handler;
        this.dir = dir;
    }

    public synchronized void start(Collection<PatchFile> patches) {
        // A second start while a worker is alive is ignored, and the new list is dropped.
        if (isRunning()) {
            log.info("Download already running");
            return;
        }
        final Thread previous = stopping;
        stopping = null;
        // Copying means later changes to the caller's collection do not affect this run.
        final List<PatchFile> todo = new ArrayList<PatchFile>(patches);
        worker = new Thread(() -> {
            awaitEnd(previous);
            run(todo);
        }, "DownloadManager");
        worker.setDaemon(true);
        worker.start();
    }

    private void run(List<PatchFile> patches) {
        try {
            for (PatchFile p : patches) {
                // Checked before each file, so a stopped run ends at the next file boundary rather
                // than mid-file.
                if (!isCurrent()) {
                    return;
                }
                download(p);
            }
            // Only the current run reports, so a stopped or replaced run never calls
            // filesDownloaded or downloadFailed.
            if (isCurrent()) {
                handler.filesDownloaded();
            }
        } catch (IOException e) {
            log.warn("Patch download failed", e);
            if (isCurrent()) {
                handler.downloadFailed();
            }
        }
    }

    /** Waits, without holding the lock, until a stopped run has ended, so two runs never write the same files. */
    private static void awaitEnd(Thread previous) {
        boolean interrupted = false;
        // Joins again after each interruption until previous has really ended. The interrupt is
        // then restored so the run that follows can still see it.
        while (previous != null && previous.isAlive()) {
            try {
                previous.join();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    private boolean isCurrent() {
        return Thread.currentThread() == worker;
    }

    /** The patch lands in dir/&lt;its folder&gt;/&lt;its name&gt;; the folder names the version. */
    private void download(PatchFile p) throws IOException {
        final File src = new File(p.getPath());
        // A path whose parent folder is 1234 lands in dir/1234/<name>. A path with no parent
        // folder lands in dir/patch.
        final File versionDir = new File(dir, src.getParentFile() == null ? "patch" : src.getParentFile().getName());
        FileUtility.mkdirs(versionDir);
        final File target = new File(versionDir, src.getName());
        try {
            handler.downloadByMessaging(p.getPath(), target);
        } catch (IOException e) {
            log.info("Download by messaging failed, trying HTTP. path={}", p.getPath(), e);
            // The handler is told before the HTTP fallback. With no download host, the messaging
            // error is rethrown.
            handler.restartDownload();
            final String host = handler.getDownloadHost();
            if (host == null) {
                throw e;
            }
            // A host without "://" is given an http scheme. A patch path without a leading slash
            // gets one, so host and path always join with exactly one "/".
            final String base = host.contains("://") ? host : "http://" + host;
            handler.downloadByHttp(new URL(base + (p.getPath().startsWith("/") ? "" : "/") + p.getPath()), target);
        }
        // A size mismatch becomes an IOException, so run stops and reports downloadFailed.
        if (target.length() != p.getLength()) {
            throw new IOException("Downloaded " + target + " has " + target.length() + " bytes, expected " + p.getLength());
        }
    }

    public synchronized void stop() {
        // Clearing worker after the interrupt makes isCurrent false inside the old thread, and the
        // thread is kept in stopping so the next run can wait for it.
        if (worker != null) {
            worker.interrupt();
            stopping = worker;
            worker = null;
        }
    }

    public synchronized boolean isRunning() {
        return worker != null && worker.isAlive();
    }

    /** Deletes what was downloaded for the version. */
    public void removeUpgrades(long version) {
        // The folder name is the version in decimal, the same layout download uses when a patch
        // path's parent folder names the version.
        final File versionDir = new File(dir, Long.toString(version));
        log.info("Removing upgrades {}: {}", versionDir, FileUtility.deleteAll(versionDir));
    }
}
