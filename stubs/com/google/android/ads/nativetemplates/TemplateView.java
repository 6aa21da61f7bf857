/* Stand-in for Google's native ad templates library: a frame that shows a native ad's headline. */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Empty until setNativeAd; then it shows the ad's headline, reports an impression, and a click on
 * the view reports a click on the ad.
 */
public class TemplateView extends FrameLayout {

    private TextView headlineView;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles != null && styles.getMainBackgroundColor() != null) {
            setBackground(styles.getMainBackgroundColor());
        }
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        if (headlineView == null) {
            headlineView = new TextView(getContext());
            headlineView.setGravity(Gravity.CENTER);
            addView(headlineView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        headlineView.setText(ad != null ? ad.getHeadline() : null);
        setOnClickListener(ad != null ? v -> ad.performClick() : null);
        if (ad != null) ad.recordImpression();
    }
}
