package app.recovery.core.sched;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks once after a delay on a small background pool, and counts all work in flight (its own
 * and every ActorGroup's) so that a caller can wait until everything is idle.
 */
public final class Scheduler {
    private static final AtomicInteger THREADS = new AtomicInteger();
    private static final ScheduledThreadPoolExecutor TIMER = new ScheduledThreadPoolExecutor(2, r -> {
        Thread t = new Thread(r, "scheduler-" + THREADS.incrementAndGet());
        t.setDaemon(true);
        return t;
    });
    // Delayed runs that have not started yet, by task.
    private static final Map<Task, Future<?>> PENDING = new ConcurrentHashMap<>();
    // Delayed runs that have started and not ended yet.
    private static final Set<Task> STARTED = ConcurrentHashMap.newKeySet();
    private static final Object LOCK = new Object();
    private static int busy;

    private Scheduler() {
    }

    /**
     * Runs task once after delay milliseconds (at once when delay <= 0). A later schedule of the
     * same task replaces a run that has not started, and an ActorGroup that is given the task takes
     * the run over before it starts and drops the task while it runs, so the task runs once.
     */
    public static void schedule(final Task task, long delay) {
        if (task == null) {
            return;
        }
        take(task);
        begin();
        final Future<?>[] holder = new Future<?>[1];
        synchronized (holder) {
            holder[0] = TIMER.schedule(() -> {
                synchronized (holder) {
                    synchronized (LOCK) {
                        // Only the run still registered for this task goes ahead.
                        if (!PENDING.remove(task, holder[0])) {
                            return;
                        }
                        STARTED.add(task);
                    }
                }
                try {
                    run(task);
                } finally {
                    STARTED.remove(task);
                    end();
                }
            }, Math.max(0, delay), TimeUnit.MILLISECONDS);
            PENDING.put(task, holder[0]);
        }
    }

    /** Withdraws a delayed run of task that has not started; true if there was one. */
    private static boolean take(Task task) {
        // Whoever removes the entry accounts for it: a run that lost its entry returns unrun.
        Future<?> future = task == null ? null : PENDING.remove(task);
        if (future == null) {
            return false;
        }
        future.cancel(false);
        end();
        return true;
    }

    /**
     * For an ActorGroup given the task: withdraws its delayed run that has not started and returns
     * true, or returns false while that run is going on, as the task must not run twice.
     */
    static boolean takeOver(Task task) {
        synchronized (LOCK) {
            take(task);
            return !STARTED.contains(task);
        }
    }

    /** Number of tasks queued or running, here and in every ActorGroup. */
    public static int pendingCount() {
        synchronized (LOCK) {
            return busy;
        }
    }

    /**
     * Blocks until no task is queued or running anywhere, or timeout milliseconds pass; true when
     * idle. Results that tasks post to the main looper still need that looper to run.
     */
    public static boolean awaitIdle(long timeout) {
        long end = System.currentTimeMillis() + timeout;
        synchronized (LOCK) {
            while (busy > 0) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                try {
                    LOCK.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return busy == 0;
                }
            }
            return true;
        }
    }

    static void begin() {
        synchronized (LOCK) {
            busy++;
        }
    }

    static void end() {
        synchronized (LOCK) {
            if (busy > 0) {
                busy--;
            }
            if (busy == 0) {
                LOCK.notifyAll();
            }
        }
    }

    /** Runs the task; an exception is printed and does not stop the thread. */
    static void run(Task task) {
        try {
            task.execute();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
