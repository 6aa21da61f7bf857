/* Stand-in for the XPopup library: a popup shown across the bottom of the screen. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(@NonNull Context context) {
        super(context);
        popupGravity = Gravity.BOTTOM;
        popupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
