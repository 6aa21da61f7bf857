package app.viewer.image;

import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

import app.media.core.util.BitmapLoader;

import java.io.File;

/**
 * The image viewer's loader: decodes the picture (a File, a path or a file Uri) downsampled to the
 * screen size off the main thread. The viewer's current picture stays until the new one is ready.
 */
public class ViewerImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
        String path;
        if (uri instanceof File) {
            path = ((File) uri).getPath();
        } else if (uri instanceof Uri) {
            path = ((Uri) uri).getPath();
        } else {
            String text = String.valueOf(uri);
            path = text.startsWith("file://") ? Uri.parse(text).getPath() : text;
        }
        DisplayMetrics dm = imageView.getResources().getDisplayMetrics();
        BitmapLoader.load(imageView, path, false, Math.min(dm.widthPixels, dm.heightPixels), false);
    }
}
