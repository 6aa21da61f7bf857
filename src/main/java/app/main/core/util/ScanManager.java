package app.main.core.util;

import android.os.Handler;
import android.os.Looper;

import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ScanBean;

import app.util.FileScanner;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Walks a folder tree on a worker thread and reports each photo or video found to the registered
 * listeners on the main thread. ControllerModel.setStop(true) ends a running scan.
 */
public class ScanManager {

    /**
     * Scan events, all delivered on the main thread.
     */
    public interface ScanListener {
        /** A file of the scanned type was found. */
        void onScanItemAdded(ScanBean scanBean);

        /** The scan ended; count files were found in all. */
        void onScanFinished(int count);

        /** Progress: count files found so far. */
        void onScanProgress(int count);
    }

    private static volatile ScanManager instance;

    public final List<ScanListener> listeners = new CopyOnWriteArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Each startScan takes a new number; a worker whose number is no longer current stops.
    private volatile int generation;

    public static ScanManager getInstance() {
        if (instance == null) {
            synchronized (ScanManager.class) {
                if (instance == null) {
                    instance = new ScanManager();
                }
            }
        }
        return instance;
    }

    public void addListener(ScanListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removing the last listener stops the running scan, since nobody shows its results.
     */
    public void removeListener(ScanListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            stopScan();
        }
    }

    /**
     * Stops the running scan; it reports nothing more.
     */
    public synchronized void stopScan() {
        generation++;
    }

    /**
     * Scans everything under path for type "photo" (FileScanner.isImage) or "video"
     * (FileScanner.isVideo), skipping files under ControllerModel.scanFileMinSize bytes. A scan
     * already running is replaced. Each find is added to ControllerModel.setMediaSize and reported
     * through onScanItemAdded, then onScanProgress(found so far); a scan that is not stopped
     * ends with onScanFinished(total).
     */
    public synchronized void startScan(final String path, final String type) {
        final int gen = ++generation;
        ControllerModel.setStop(false);
        Thread worker = new Thread(() -> walk(gen, path, type), "ScanManager");
        worker.setDaemon(true);
        worker.start();
    }

    private boolean isActive(int gen) {
        return gen == generation && !ControllerModel.isIsStop();
    }

    private void walk(final int gen, String path, final String type) {
        int found = 0;
        Deque<File> dirs = new ArrayDeque<>();
        if (path != null && ("photo".equals(type) || "video".equals(type))) {
            dirs.push(new File(path));
        }
        while (!dirs.isEmpty() && isActive(gen)) {
            File[] children = dirs.pop().listFiles();
            if (children == null) {
                continue;
            }
            for (File file : children) {
                if (!isActive(gen)) {
                    break;
                }
                if (file.isDirectory()) {
                    dirs.push(file);
                    continue;
                }
                long length = file.length();
                if (length < ControllerModel.scanFileMinSize || !matches(file, type)) {
                    continue;
                }
                final ScanBean bean = new ScanBean(type, FileUtils.getFileExtension(file), file.getPath(), length, file.lastModified());
                final int count = ++found;
                mainHandler.post(() -> {
                    if (gen != generation) {
                        return;
                    }
                    ControllerModel.setMediaSize(length);
                    for (ScanListener listener : listeners) {
                        listener.onScanItemAdded(bean);
                        listener.onScanProgress(count);
                    }
                });
            }
        }
        final int total = found;
        mainHandler.post(() -> {
            if (gen != generation || ControllerModel.isIsStop()) {
                return;
            }
            for (ScanListener listener : listeners) {
                listener.onScanFinished(total);
            }
        });
    }

    private static boolean matches(File file, String type) {
        if ("photo".equals(type)) {
            return FileScanner.isImage(file);
        }
        if ("video".equals(type)) {
            return FileScanner.isVideo(file);
        }
        return false;
    }
}
