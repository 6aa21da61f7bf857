package app.recovery.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.model.GlideDateBean;

import com.bumptech.glide.RequestBuilder;

import java.util.List;

/**
 * Main-looper handler of one RecoveryView. Message codes:
 * 1 grouped albums: view.processMessage(msg);
 * 2 image batch (obj = Object[]{fragment, List<GlideDateBean>}): each prepared request is loaded
 *   into its ImageView;
 * 3 progress: view.updateProgress();
 * 4 scan done: the tick stops, then view.onPaused(), view.updateProgress() and view.onFinished();
 * 5 view back again: the adapter given here (if any) is redrawn, then view.onStarted();
 * any other code goes to view.processMessage(msg).
 * It also runs the tick: while view.isRunning(), view.refreshList() every TICK_MS.
 */
public class RecoveryHandler extends Handler {
    public static final int MSG_GROUPS = 1;
    public static final int MSG_IMAGES = 2;
    public static final int MSG_PROGRESS = 3;
    public static final int MSG_DONE = 4;
    public static final int MSG_RESTART = 5;
    public static final long TICK_MS = 100;

    public final RecyclerView.Adapter adapter;
    public final RecoveryView view;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!view.isRunning()) {
                return;
            }
            view.refreshList();
            if (view.isRunning()) {
                postDelayed(this, TICK_MS);
            }
        }
    };

    public RecoveryHandler(RecyclerView.Adapter adapter, RecoveryView view) {
        super(Looper.getMainLooper());
        this.adapter = adapter;
        this.view = view;
    }

    /** (Re)starts the tick; the first refreshList runs on the next loop. */
    public void startTicking() {
        removeCallbacks(tick);
        post(tick);
    }

    public void stopTicking() {
        removeCallbacks(tick);
    }

    /** Ends the scan as a finished scan does (code 4). */
    public void finish() {
        stopTicking();
        sendEmptyMessage(MSG_DONE);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_GROUPS:
                view.processMessage(msg);
                break;
            case MSG_IMAGES:
                loadImages(msg.obj);
                break;
            case MSG_PROGRESS:
                view.updateProgress();
                break;
            case MSG_DONE:
                stopTicking();
                view.onPaused();
                // The scan is over now, so this grouping pass takes every album still waiting.
                view.updateProgress();
                view.onFinished();
                break;
            case MSG_RESTART:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                view.onStarted();
                break;
            default:
                view.processMessage(msg);
                break;
        }
    }

    private static void loadImages(Object obj) {
        if (!(obj instanceof Object[]) || ((Object[]) obj).length < 2 || !(((Object[]) obj)[1] instanceof List)) {
            return;
        }
        for (Object item : (List<?>) ((Object[]) obj)[1]) {
            if (!(item instanceof GlideDateBean)) {
                continue;
            }
            GlideDateBean bean = (GlideDateBean) item;
            RequestBuilder<?> request = bean.getApply();
            ImageView target = bean.getView();
            if (request != null && target != null) {
                request.into(target);
            }
        }
    }
}
