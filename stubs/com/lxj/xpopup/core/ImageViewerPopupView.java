/* Stand-in for the XPopup library: a full-screen popup that shows one picture, with the subclass' layout over it. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class ImageViewerPopupView extends BasePopupView {

    private ImageView srcView;
    private Object url;
    private XPopupImageLoader loader;

    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
        popupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        popupHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /** The clicked thumbnail (its picture shows until the loader is done) and the picture to load. */
    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        this.srcView = srcView;
        this.url = url;
        return this;
    }

    /** The loader that puts the picture into the viewer. */
    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader loader) {
        this.loader = loader;
        return this;
    }

    /** Whether a placeholder shows while there is no picture yet; the callers want none, and none shows. */
    public ImageViewerPopupView isShowPlaceholder(boolean showPlaceholder) {
        return this;
    }

    @Override
    protected void onCreateContent() {
        setBackgroundColor(Color.BLACK);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Drawable thumbnail = srcView == null ? null : srcView.getDrawable();
        if (thumbnail != null) {
            Drawable.ConstantState state = thumbnail.getConstantState();
            imageView.setImageDrawable(state != null ? state.newDrawable(getResources()) : thumbnail);
        }
        // The subclass' own layout (buttons) goes over the picture.
        super.onCreateContent();
        if (loader != null && url != null) {
            loader.loadImage(0, url, imageView);
        }
    }
}
