/*
 * Fills the shared fragment_features layout with the title, text and image that each subclass
 * supplies. This happens in onViewCreated, once the view exists.
 */
package com.solrenia.seach.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrenia.seach.R;

public abstract class AbsPayFragment extends AbsBaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_features;
    }

    public abstract int getImageResId();

    public abstract String getContentText();

    public abstract String getTitleText();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All three ids must exist in fragment_features, or the calls below fail on null.
        TextView titleText = view.findViewById(R.id.tv_title);
        TextView contentText = view.findViewById(R.id.tv_content);
        ImageView imageView = view.findViewById(R.id.iv_image);

        titleText.setText(getTitleText());
        contentText.setText(getContentText());

        imageView.setImageResource(getImageResId());
        // CENTER shows the drawable centered at its own size, with no scaling.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
    }
}
