/* Stand-in for the XPopup library: loads a picture into the image viewer's ImageView. */
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

import androidx.annotation.NonNull;

public interface XPopupImageLoader {

    /** Loads the picture at uri (a path, File, Uri ... as given to the viewer) into imageView. */
    void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView);
}
