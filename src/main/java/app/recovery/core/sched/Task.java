package app.recovery.core.sched;

/**
 * A unit of background work. It runs through an ActorGroup (add/submit) or through the Scheduler.
 */
public interface Task {

    /** The work itself; runs on a background thread. */
    void execute();

    /** Asks for one run after delay milliseconds; implementations hand this to Scheduler.schedule. */
    void postDelayed(long delay);
}
