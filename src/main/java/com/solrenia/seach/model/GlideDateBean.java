package com.solrenia.seach.model;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

/**
 * One queued image request of ImageLoadQueue: the target view, the picture's path, and the
 * request built for it (apply), which is run into the view later.
 */
public class GlideDateBean {

    public ImageView view;
    public String url;
    public RequestBuilder apply;

    public GlideDateBean(ImageView view, String url) {
        this.view = view;
        this.url = url;
    }

    public ImageView getView() {
        return view;
    }

    public String getUrl() {
        return url;
    }

    public RequestBuilder getApply() {
        return apply;
    }

    public void setApply(RequestBuilder apply) {
        this.apply = apply;
    }
}
