/*
 * Common base for scheduled tasks: holds the view the task reports to, a cancel flag and an id,
 * and hands delayed runs to Scheduler.
 */
package app.media.task;

import app.recovery.core.RecoveryView;
import app.recovery.core.sched.Scheduler;
import app.recovery.core.sched.Task;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseTask<T extends RecoveryView> implements Task {
    public T activity;

    /**
     * Subclasses read this at their own points in execute; setting it does not stop a step already
     * running.
     */
    public volatile boolean cancelled = false;
    public static volatile AtomicInteger idCounter = new AtomicInteger();

    public int taskId;

    @Override
    public void postDelayed(long delay) {
        Scheduler.schedule(this, delay);
    }

}
