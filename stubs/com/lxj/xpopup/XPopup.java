/* Stand-in for the XPopup library: the entry class, with its builder. */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

public class XPopup {

    /** Collects the popup options and hands them to the popup it is given or makes. */
    public static class Builder {
        private final Context context;
        private boolean autoOpenSoftInput = false;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;
        private boolean destroyOnDismiss = false;

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether the soft keyboard opens with the popup (default false). */
        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            this.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        /** Whether back dismisses the popup (default true). */
        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /** Whether a touch outside the popup dismisses it (default true). */
        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /** Whether the popup is released (onDestroy()) each time it is dismissed (default false). */
        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            this.destroyOnDismiss = destroyOnDismiss;
            return this;
        }

        /** Applies the options to popup and returns it, ready for show(). */
        public BasePopupView asCustom(BasePopupView popup) {
            popup.autoOpenSoftInput = autoOpenSoftInput;
            popup.dismissOnBackPressed = dismissOnBackPressed;
            popup.dismissOnTouchOutside = dismissOnTouchOutside;
            popup.destroyOnDismiss = destroyOnDismiss;
            return popup;
        }

        /** A loading popup (spinner and title) with the options applied, ready for show(). */
        public LoadingPopupView asLoading(String title) {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context, title));
        }
    }
}
