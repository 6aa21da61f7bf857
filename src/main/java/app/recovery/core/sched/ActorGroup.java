package app.recovery.core.sched;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A group of worker threads with its own queue. With one thread the tasks run one after another in
 * the order they were added. The group is active while any of its tasks is queued or running.
 */
public class ActorGroup {
    private static final AtomicLong IDS = new AtomicLong();

    private final long id;
    private final int type;
    private final String name;
    private final ThreadPoolExecutor executor;
    private final AtomicInteger active = new AtomicInteger();
    private volatile boolean cancelled;

    public ActorGroup(int type, String name, int threads) {
        this.id = IDS.incrementAndGet();
        this.type = type;
        this.name = name;
        final AtomicInteger count = new AtomicInteger();
        int n = Math.max(1, threads);
        executor = new ThreadPoolExecutor(n, n, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread t = new Thread(r, name + "-" + id + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        // Idle threads end, so a group that is no longer used holds no thread.
        executor.allowCoreThreadTimeOut(true);
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void add(Task task) {
        submit(task);
    }

    /**
     * Queues the task; a delayed run of it still waiting in the Scheduler is taken over. Returns
     * null when the group is cancelled, the task is null or its delayed run is going on.
     */
    public Future<?> submit(final Task task) {
        if (task == null || cancelled || !Scheduler.takeOver(task)) {
            return null;
        }
        active.incrementAndGet();
        Scheduler.begin();
        try {
            return executor.submit(() -> {
                try {
                    Scheduler.run(task);
                } finally {
                    active.decrementAndGet();
                    Scheduler.end();
                }
            });
        } catch (RejectedExecutionException e) {
            active.decrementAndGet();
            Scheduler.end();
            return null;
        }
    }

    /** True while a task of this group is queued or running. */
    public boolean isActive() {
        return active.get() > 0;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Drops the queued tasks, interrupts the running ones and refuses new ones. */
    public void cancel() {
        cancelled = true;
        List<Runnable> dropped = executor.shutdownNow();
        for (int i = 0; i < dropped.size(); i++) {
            active.decrementAndGet();
            Scheduler.end();
        }
    }
}
