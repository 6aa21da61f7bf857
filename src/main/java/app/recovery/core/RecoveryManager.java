package app.recovery.core;

import com.solrenia.seach.model.AlbumBean;
import com.solrenia.seach.model.ControllerModel;

import app.recovery.core.sched.ActorGroup;
import app.recovery.core.sched.ActorManager;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared state of the recovery screens: the registered views by key, the serial sweep and poll
 * task groups, every album found so far by path, and the folder recovered files go to.
 */
public class RecoveryManager {
    /** Albums found so far, by file path; filled by AlbumLoadTask, shared by every scan. */
    public static final Map<String, AlbumBean> albumMap = new ConcurrentHashMap<>();
    /** Path of the folder that recovered files are written to. */
    public static String recoverDirectory = ControllerModel.recoverPath;

    private static volatile RecoveryManager instance;

    private final Map<Integer, RecoveryView> viewers = new ConcurrentHashMap<>();
    // One thread each, so tasks run in the order they are added.
    private final ActorGroup sweepTask;
    private final ActorGroup pollTask;
    // Thumbnails: cropped to fill the cell and decoded at a small size.
    private final RequestOptions requestOptions = new RequestOptions().centerCrop().override(300, 300);

    private RecoveryManager() {
        sweepTask = ActorManager.getInstance().create(ActorManager.TYPE_SERIAL, "sweep");
        pollTask = ActorManager.getInstance().create(ActorManager.TYPE_SERIAL, "poll");
    }

    public static RecoveryManager getInstance() {
        if (instance == null) {
            synchronized (RecoveryManager.class) {
                if (instance == null) {
                    instance = new RecoveryManager();
                }
            }
        }
        return instance;
    }

    /** Registers view under key, replacing any earlier view with that key. */
    public void registerViewer(int key, RecoveryView view) {
        if (view == null) {
            viewers.remove(key);
        } else {
            viewers.put(key, view);
        }
    }

    /** The view registered under key, or null. */
    public RecoveryView getViewer(int key) {
        return viewers.get(key);
    }

    /** Removes and returns the view registered under key. */
    public RecoveryView removeViewer(int key) {
        return viewers.remove(key);
    }

    /** Serial group for result work: album loading and grouping, end-of-scan steps. */
    public ActorGroup getSweepTask() {
        return sweepTask;
    }

    /** Serial group for polling work. */
    public ActorGroup getPollTask() {
        return pollTask;
    }

    /** The folder recovered files are written to (not created here). */
    public File getRecoverFile() {
        return new File(recoverDirectory);
    }

    /** Options for list thumbnails. */
    public RequestOptions getRequestOptions() {
        return requestOptions;
    }
}
