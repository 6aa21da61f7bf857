/*
 * Passes content-change notifications on to one optional listener, but only when the changed URI's
 * string contains "images"; other URIs are logged and dropped. The Handler given to the
 * constructor decides which thread onChange runs on.
 */
package app.observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.blankj.utilcode.util.LogUtils;

/**
 * 检测图库图片变化的监听
 */
public class ImageObserver extends ContentObserver {

    public OnChangeListener listener;

    public ImageObserver(Handler handler) {
        super(handler);
    }

    public interface OnChangeListener {
        void onChange();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        LogUtils.d("\u56fe\u5e93\u6709\u6539\u53d8\uff1aUri = " + uri);
        String path = uri.toString();
        if (path.contains("images")) {
            if (listener != null) {
                listener.onChange();
            }
        }
    }
}
