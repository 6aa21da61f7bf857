/* Stand-in for the XPopup library: a popup shown in the middle of the screen. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
        popupGravity = Gravity.CENTER;
    }
}
