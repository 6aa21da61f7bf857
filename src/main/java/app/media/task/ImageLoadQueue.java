/*
 * Collects image requests in a concurrent queue and, when executed, drains it in batches of five.
 * Each item gets a Glide bitmap request with a 0.1 thumbnail and the shared request options, then
 * the batch is posted as MSG_IMAGES to the fragment's handler along with the fragment.
 * Cancellation empties the pending queue and stops further posts.
 */
package app.media.task;

import android.os.Message;

import com.bumptech.glide.Glide;
import com.solrenia.seach.fragment.AbstractFragment;
import com.solrenia.seach.model.GlideDateBean;

import app.recovery.core.RecoveryHandler;
import app.recovery.core.RecoveryManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ImageLoadQueue extends BaseTask {
    public Queue<GlideDateBean> pending = new ConcurrentLinkedQueue<>();
    public List<GlideDateBean> batch = new ArrayList<>();
    public static final int BATCH_SIZE = 5;


    public AbstractFragment fragment;

    public ImageLoadQueue(AbstractFragment fragment) {
        this.fragment = fragment;
    }

    private void clearQueue() {
        pending.clear();
    }

    // Builds the image requests for the current batch and hands them to the fragment's handler.
    private void flushBatch() {
        for (GlideDateBean bean : batch) {
            bean.setApply(Glide.with(bean.getView())
                    .asBitmap()
                    .load(bean.getUrl())
                    .thumbnail(0.1f)
                    .apply(RecoveryManager.getInstance().getRequestOptions()));
        }
        Message message = new Message();
        message.what = RecoveryHandler.MSG_IMAGES;
        // A copy is sent because batch is cleared right after and reused for the next group.
        message.obj = new Object[]{fragment,new ArrayList<>(batch)};
        fragment.getHandler().sendMessage(message);
        batch.clear();
    }

    @Override
    public void execute() {
        GlideDateBean item;

        while ((item = pending.poll()) != null) {

            // Checked once per polled item; the item just polled and everything still queued are
            // dropped.
            if (cancelled) {
                clearQueue();
                return;
            }

            batch.add(item);

            if (batch.size() == BATCH_SIZE) {
                flushBatch();
            }
        }

        // Posts the final short batch; for example 12 items go out as 5, 5 and then 2 here.
        if (!batch.isEmpty()) {
            if (cancelled) {
                clearQueue();
                return;
            }
            flushBatch();
        }
    }
    public void enqueue(GlideDateBean glideDateBean) {
        pending.offer(glideDateBean);
    }
}
