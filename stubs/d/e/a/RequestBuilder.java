/* Stand-in for Glide's RequestBuilder: a bitmap request for one picture file, given by its path.
   a(ImageView) decodes on a background thread with BitmapFactory, sampled down to the target size, and sets the
   bitmap on the ImageView from the main thread; a thumbnail multiplier shows a smaller decode first. */
package d.e.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {

    private static final ExecutorService DECODER = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "image-decode");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // The latest load of each view (main thread only): a result of an older load is dropped.
    private static final Map<ImageView, Object> CURRENT = new WeakHashMap<>();

    private final Context context;
    private String path;
    private float thumbnail;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context) {
        this.context = context;
    }

    /** Sets the path of the picture to load. */
    public RequestBuilder a(String path) {
        this.path = path;
        return this;
    }

    /** Shows a decode at this fraction of the target size before the full one (0 < multiplier < 1). */
    public RequestBuilder b(float sizeMultiplier) {
        this.thumbnail = sizeMultiplier;
        return this;
    }

    /** Applies the options. */
    public RequestBuilder a(RequestOptions requestOptions) {
        if (requestOptions != null) {
            this.options = requestOptions;
        }
        return this;
    }

    /** Loads into the view and returns it. */
    public ImageView a(ImageView view) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> a(view));
            return view;
        }
        final Object token = new Object();
        CURRENT.put(view, token);
        final RequestOptions opts = options;
        final String src = path;
        final float thumb = thumbnail;
        if (opts.centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        view.setImageDrawable(null);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final int width = opts.overrideWidth > 0 ? opts.overrideWidth : view.getWidth() > 0 ? view.getWidth() : dm.widthPixels;
        final int height = opts.overrideHeight > 0 ? opts.overrideHeight : view.getHeight() > 0 ? view.getHeight() : dm.heightPixels;
        DECODER.execute(() -> {
            if (thumb > 0 && thumb < 1) {
                Bitmap small = decode(src, Math.max(1, (int) (width * thumb)), Math.max(1, (int) (height * thumb)));
                if (small != null) {
                    deliver(view, token, small, false);
                }
            }
            Bitmap full = decode(src, width, height);
            deliver(view, token, full, true);
        });
        return view;
    }

    private static void deliver(ImageView view, Object token, Bitmap bitmap, boolean last) {
        MAIN.post(() -> {
            if (CURRENT.get(view) != token) {
                return;
            }
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
            if (last) {
                CURRENT.remove(view);
            }
        });
    }

    // Decodes the file sampled by a power of two, keeping it at least reqWidth x reqHeight; null on failure.
    private static Bitmap decode(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (bounds.outWidth / (opts.inSampleSize * 2) >= reqWidth
                && bounds.outHeight / (opts.inSampleSize * 2) >= reqHeight) {
            opts.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, opts);
    }
}
