package app.media.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads image headers and decodes downsampled bitmaps (photos, or a frame of a video) into
 * ImageViews off the main thread, with a small memory cache.
 */
public class BitmapLoader {

    /**
     * What the image decoder found in a file's header: the extension of its format.
     */
    public static class Info {
        public final String value;

        public Info(String value) {
            this.value = value;
        }

        /**
         * The extension for the decoded format ("jpg", "png", ...), "unknown" when the file does
         * not decode as an image.
         */
        public String getValue() {
            return value;
        }
    }

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "BitmapLoader");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // Sized in KB: an eighth of the heap.
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return Math.max(1, value.getByteCount() / 1024);
        }
    };

    /**
     * Decodes only the header. Null when path is not a file; value "unknown" when it is not an
     * image.
     */
    public static Info getInfo(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0 || options.outMimeType == null) {
            return new Info("unknown");
        }
        return new Info(extensionOf(options.outMimeType));
    }

    private static String extensionOf(String mime) {
        switch (mime.toLowerCase()) {
            case "image/jpeg": case "image/jpg": return "jpg";
            case "image/x-ms-bmp": case "image/bmp": return "bmp";
            case "image/heif": case "image/heic": return "heic";
            default:
                int slash = mime.indexOf('/');
                return slash >= 0 && slash < mime.length() - 1 ? mime.substring(slash + 1) : "unknown";
        }
    }

    /**
     * The largest power-of-two step that keeps both sides at least the requested size.
     */
    public static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Decodes the image at path downsampled to about reqWidth x reqHeight; null when it does not
     * decode.
     */
    public static Bitmap decode(String path, int reqWidth, int reqHeight) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        try {
            return decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    // Decodes from a stream this class opens and closes itself; null when the file cannot be read.
    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A frame of the video at path, scaled so its longer side is at most size; null when none
     * can be read.
     */
    public static Bitmap videoFrame(String path, int size) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null || size <= 0 || Math.max(frame.getWidth(), frame.getHeight()) <= size) {
                return frame;
            }
            float scale = (float) size / Math.max(frame.getWidth(), frame.getHeight());
            return Bitmap.createScaledBitmap(frame, Math.max(1, Math.round(frame.getWidth() * scale)),
                    Math.max(1, Math.round(frame.getHeight() * scale)), true);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Shows the file at path in view, decoded on a worker thread at about size pixels (a video
     * shows a frame). With clearFirst the view is emptied until then, otherwise it keeps its
     * picture. A later load into the same view wins.
     */
    public static void load(ImageView view, String path, boolean video, int size, boolean clearFirst) {
        final String key = path + (video ? "#v" : "#p") + size;
        view.setTag(key);
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (clearFirst) {
            view.setImageDrawable(null);
        }
        if (path == null) {
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap = video ? videoFrame(path, size) : decode(path, size, size);
            if (bitmap == null) {
                return;
            }
            CACHE.put(key, bitmap);
            MAIN.post(() -> {
                if (key.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }
}
