/* Stand-in for the background-task library's executor (short name i_2): a(task) runs the task on a background
   thread; the error or done callback given afterwards is called once on the main thread when it ends. */
package m.c.t;

import android.os.Handler;
import android.os.Looper;

import m.c.j_2;
import m.c.m_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class i_2 {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ui-utils-task");
        t.setDaemon(true);
        return t;
    });

    /** Starts the task and returns its job, to which the callbacks are given. */
    public <T> Job a(m.c.i_2<T> task) {
        Job job = new Job();
        executor.execute(() -> {
            Throwable error = null;
            try {
                task.run();
            } catch (Throwable t) {
                error = t;
            }
            job.finish(error);
        });
        return job;
    }

    /** One started task: whichever callback matches its outcome runs on the main thread, even if given late. */
    public static class Job {

        private boolean finished;
        private Throwable error;
        private m_2<Throwable> onError;
        private j_2<Void> onDone;

        /** Called with the task's exception if it throws. */
        public synchronized Job a(m_2<Throwable> callback) {
            onError = callback;
            deliver();
            return this;
        }

        /** Called with null when the task ends normally. */
        public synchronized Job a(j_2<Void> callback) {
            onDone = callback;
            deliver();
            return this;
        }

        synchronized void finish(Throwable t) {
            finished = true;
            error = t;
            deliver();
        }

        private void deliver() {
            if (!finished) {
                return;
            }
            if (error != null && onError != null) {
                final m_2<Throwable> cb = onError;
                final Throwable t = error;
                onError = null;
                MAIN.post(() -> cb.a(t));
            } else if (error == null && onDone != null) {
                final j_2<Void> cb = onDone;
                onDone = null;
                MAIN.post(() -> cb.a(null));
            }
        }
    }
}
