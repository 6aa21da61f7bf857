/*
 * Base activity holding the shared state of a recovery scan: run flags, counters, the task
 * registry and the actor groups that run tasks. onCreate builds the preference store, handler,
 * scanner task, setting and file filter before calling the subclass's initData, then registers the
 * activity as a viewer of RecoveryManager. Scan and file tasks are submitted only while scanning
 * is true; each goes into actorMap and into a pool-type group drawn from its own group map.
 * tryFinishScan finishes a scan once it is idle and no scan group is active. onDestroy cancels
 * every registered task and group before clearData and viewer removal. Most RecoveryView callbacks
 * pass this activity to RecoveryViewDefaults.
 */
package com.solrenia.seach.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;
import com.solrenia.seach.fragment.AbstractFragment;
import com.solrenia.seach.model.AlbumBean;
import com.solrenia.seach.model.SettingBean;

import app.recovery.core.RecoveryHandler;
import app.recovery.core.RecoveryManager;
import app.recovery.core.RecoveryView;
import app.recovery.core.RecoveryViewDefaults;
import app.prefs.PreferenceStore;
import app.recovery.core.sched.ActorGroup;
import app.recovery.core.sched.ActorManager;
import app.recovery.core.sched.ActorRegistry;
import app.recovery.core.sched.Scheduler;
import app.recovery.core.sched.Task;
import app.media.task.BaseTask;
import app.media.task.DateGroupTask;
import app.media.task.FileScanTask;
import com.jaeger.library.StatusBarUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractActivity<T extends SettingBean> extends AppCompatActivity implements RecoveryView {
    public static final String TAG = AbstractActivity.class.getSimpleName();

    /**
     * scanning gates startFileActor and startScanActor and is cleared by onPaused and onDestroy;
     * volatile so a write on one thread is seen by the others.
     */
    public volatile boolean scanning;
    /**
     * Set false whenever a scan task is submitted and recomputed by updateScanningState;
     * tryFinishScan acts only when both scanning and idle are true.
     */
    public volatile boolean idle;
    public volatile boolean stopped;
    public PreferenceStore helper;
    public Handler handler;
    public ActorManager actorManager;
    public DateGroupTask scanner;
    public RecoveryManager scanManager;
    public FileFilter fileFilter;
    public long startTime;  // 用于计时

    /**
     * Both group maps are handed to actorManager.getOrCreate, so file tasks and scan tasks run in
     * separate groups; onDestroy cancels and unregisters every group in both.
     */
    public Map<Long, ActorGroup> fileActors = new ConcurrentHashMap<>();
    public Map<Long, ActorGroup> scanActors = new ConcurrentHashMap<>();
    /**
     * Tasks keyed by taskId; a task with an id already present replaces the earlier entry, and
     * onDestroy marks every entry cancelled.
     */
    public Map<Integer, BaseTask> actorMap = new ConcurrentHashMap<>();

    // 默认使用的 Actor 类型
    public static final int DEFAULT_ACTOR_TYPE = ActorManager.TYPE_POOL;
    public static final int DEFAULT_THREAD_COUNT = 2;

    public T setting;
    public volatile AtomicInteger pendingTasks = new AtomicInteger();
    public volatile boolean cancelled;
    public volatile int counter;
    public volatile AtomicInteger foundCount = new AtomicInteger();
    public volatile AtomicInteger fileCount = new AtomicInteger();
    public volatile AtomicInteger dirCount = new AtomicInteger();
    public volatile AtomicInteger errorCount = new AtomicInteger();
    public volatile AtomicInteger skipCount = new AtomicInteger();

    /**
     * Per-page buffers of albums waiting for display; the pager subclass drains the list stored
     * under the current pager index.
     */
    public Map<Integer, List<AlbumBean>> albumsByPage = new ConcurrentHashMap<>();

    public String getRootPath() {
        // 目前直接使用SD卡
        return Environment.getExternalStorageDirectory().getPath();
    }

    @Override
    public void onRangeChanged(int start, int end) {
        RecoveryViewDefaults.onRangeChanged(this, start, end);
    }

    @Override
    public void onResult(int what, Object obj) { RecoveryViewDefaults.sendMessage(this, what, obj);
    }

    public abstract void initData(Bundle bundle);

    @Override
    public void processMessage(Message msg) {
        RecoveryViewDefaults.dispatchMessage(this, msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.barColor));
        // Everything below must be in place before initData, so subclasses can use helper,
        // handler, scanner, setting and fileFilter from it.
        helper = PreferenceStore.FACTORY.getDefault(this);
        handler = new RecoveryHandler(null, this);
        actorManager = ActorManager.getInstance();
        scanManager = RecoveryManager.getInstance();
        // 启动时间
        startTime = System.currentTimeMillis();

        // scanner
        scanner = new DateGroupTask(this);

        // setting
        setting = createSetting();

        // Delegates to canRecoverFile so a subclass override of that method changes what the
        // filter accepts.
        fileFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                return canRecoverFile(file);
            }
        };

        initData(savedInstanceState);

        // 注册, 使用观察者模式，当信息发生变化，就会通知
        scanManager.registerViewer(getProgress(), this);
    }


    @Override
    public void onDestroy() {
        // Cleared first so startFileActor and startScanActor reject any task queued while the
        // groups below are being cancelled.
        scanning = false;
        for (BaseTask task : actorMap.values()) {
            task.cancelled = true;
        }
        for (ActorGroup actor : fileActors.values()) {
            // Each group is cancelled in its own try, so one failing cancel does not stop the rest
            // from being cancelled and removed from ActorRegistry.
            try {
                actor.cancel();
                ActorRegistry.remove(actor.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (ActorGroup actor : scanActors.values()) {
            try {
                actor.cancel();
                ActorRegistry.remove(actor.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 清空缓存数据
        clearData();

        // viewer
        scanManager.removeViewer(getProgress());
        // super.onDestroy runs only after tasks, groups, cached data and the viewer registration
        // have been torn down.
        super.onDestroy();
    }

    public abstract void clearData();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled by setupActionBar closes this activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateProgress() {
        RecoveryViewDefaults.stopDefault(this);
    }

    @Override
    public void refreshList() {
        RecoveryViewDefaults.cancelDefault(this);
    }

    public abstract List<AlbumBean> getAlbums();

    @Override
    public void prepareScan() {
        RecoveryViewDefaults.startDefault(this);
    }

    /**
     * Returns silently when no scan is running; otherwise the task is recorded and given the group
     * id through postDelayed before it is added to the group.
     */
    public void startFileActor(BaseTask task) {
        if (!scanning) {
            // 防止停止扫描后出现添加任务的情况
            return;
        }
        actorMap.put(task.taskId, task);
        ActorGroup actor = actorManager.getOrCreate(fileActors, DEFAULT_ACTOR_TYPE, "fileActors");
        task.postDelayed(actor.getId());
        actor.add(task);
    }

    /**
     * Setting idle false keeps tryFinishScan from ending the scan while this newly queued task has
     * yet to run.
     */
    public void startScanActor(BaseTask task) {
        if (!scanning) {
            // 防止停止后出现添加任务的情况
            return;
        }
        idle = false;
        actorMap.put(task.taskId, task);
        ActorGroup actorGroup = actorManager.getOrCreate(scanActors, DEFAULT_ACTOR_TYPE, "scanActors");
        actorGroup.add(task);
    }

    public abstract boolean isAlbumAccepted(AlbumBean bean);

    @Override
    public boolean isPositionSelected(int position) {
        return RecoveryViewDefaults.isPositionSelected(this, position);
    }

    @Override
    public boolean canRecoverFile(File file) {
        return RecoveryViewDefaults.canRecoverFile(this, file);
    }

    public abstract T createSetting();

    /**
     * 扫描类型工厂
     */
    public BaseTask createFileActor(File file) {
        return new FileScanTask(this, file);
    }

    @Override
    public void onStarted() {
        RecoveryViewDefaults.finishDefault(this);
    }

    @Override
    public void setState(int state) {
        RecoveryViewDefaults.applyState(this, state);
    }

    /**
     * 代表暂停, 还没停止
     */
    @Override
    public void onPaused() {
        // Only the first pause during a scan calls onScanStopped; later calls see scanning already
        // false and do nothing.
        if (scanning) {
            scanning = false;
            onScanStopped();
        }
    }

    public abstract void onScanStopped();

    @Override
    public void setScanning(boolean scanning) {
        RecoveryViewDefaults.setSelectionMode(this, scanning);
    }

    @Override
    public void onFinished() {
        RecoveryViewDefaults.resetView(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return RecoveryViewDefaults.defaultRecyclerView(this);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public abstract AbstractFragment createFragment(int position);

    @Override
    public long getElapsedTime() {
        return startTime;
    }

    public ActionBar setupActionBar(int layout) {
        // Returns null when the activity has no support action bar; otherwise shows the custom
        // layout with an up arrow and no shadow.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(layout);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
        }
        return actionBar;
    }

    @Override
    public FileFilter getFileFilter() {
        return RecoveryViewDefaults.defaultFileFilter(this);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return RecoveryViewDefaults.defaultAdapter(this);
    }

    /**
     * Only runs after a cancel; cancelled stays true while any file group is active. Example: two
     * groups, one active, leaves cancelled true and idle false; none active clears cancelled and
     * sets idle true.
     */
    public void updateScanningState() {
        if (!cancelled) {
            return;
        }
        if (fileActors == null) {
            return;
        }

        // Local variable shadowing the field; the scanning field is not changed here.
        boolean scanning = false;
        for (ActorGroup actor : fileActors.values()) {
            if (actor.isActive()) {
                scanning = true;
                break;
            }
        }

        if (!scanning) {
            cancelled = false;
        }
        idle = !scanning;
    }

    @Override
    public void cancelScan() {
        RecoveryViewDefaults.tickDefault(this);
    }

    @Override
    public boolean isRunning() {
        return scanning;
    }

    @Override
    public int getProgress() {
        return RecoveryViewDefaults.getItemCount(this);
    }

    /**
     * 仍有扫描 Actor 在运行时返回 true
     */
    public boolean tryFinishScan() {
        // Example: scanning and idle with both scan groups inactive queues the scanner and a done
        // task and returns false; one active group queues nothing and returns true.
        if (scanning && idle) {
            boolean exit = true;
            for (ActorGroup actor : scanActors.values()) {
                if (actor.isActive()) {
                    exit = false;
                    break;
                }
            }

            if (exit) {
                // The scanner is added to the sweep task ahead of the task that posts MSG_DONE.
                scanManager.getSweepTask().add(scanner);
                scanManager.getSweepTask().add(new Task() {
                    @Override
                    public void execute() {
                        onResult(RecoveryHandler.MSG_DONE, null);
                    }

                    @Override
                    public void postDelayed(long delay) {
                        Scheduler.schedule(this, delay);
                    }
                });
            }
            return !exit;
        }
        // Also false when not scanning or not idle, the same value as a completed finish.
        return false;
    }

}
