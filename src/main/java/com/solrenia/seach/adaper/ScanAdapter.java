package com.solrenia.seach.adaper;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ScanBean;

import app.media.core.util.BitmapLoader;

import java.util.List;

/**
 * Grid of found photos and videos: each cell shows the thumbnail, a play mark on videos and a
 * mark once the file has been recovered.
 */
public class ScanAdapter extends BaseQuickAdapter<ScanBean, BaseViewHolder> {

    // Thumbnails are decoded at about a fifth of the screen width, the grid's cell size.
    public int thumbSize;

    public ScanAdapter(int layoutResId, List<ScanBean> data, Context context) {
        super(layoutResId, data);
        this.thumbSize = Math.max(1, context.getResources().getDisplayMetrics().widthPixels / 5);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ScanBean item) {
        boolean video = "video".equals(item.getType());
        ImageView image = holder.getView(R.id.item_scan_image);
        BitmapLoader.load(image, item.getFilePath(), video, thumbSize, true);
        holder.setGone(R.id.item_scan_video, !video);
        holder.setGone(R.id.item_scan_recovered, !item.isRecovery());
    }
}
