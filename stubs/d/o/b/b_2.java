/* Stand-in for the XPopup library: the entry class; b_3 is its builder. */
package d.o.b;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

public class b_2 {

    /** Collects the popup options and hands them to the popup it is given or makes. */
    public static class b_3 {
        private final Context context;
        private boolean autoOpenSoftInput = false;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;
        private boolean destroyOnDismiss = false;

        public b_3(Context context) {
            this.context = context;
        }

        /** Whether the soft keyboard opens with the popup (default false). */
        public b_3 a(boolean autoOpenSoftInput) {
            this.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        /** Whether back dismisses the popup (default true). */
        public b_3 c(boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /** Whether a touch outside the popup dismisses it (default true). */
        public b_3 d(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /** Whether the popup is released (onDestroy()) each time it is dismissed (default false). */
        public b_3 e(boolean destroyOnDismiss) {
            this.destroyOnDismiss = destroyOnDismiss;
            return this;
        }

        /** Applies the options to popup and returns it, ready for z(). */
        public BasePopupView a(BasePopupView popup) {
            popup.autoOpenSoftInput = autoOpenSoftInput;
            popup.dismissOnBackPressed = dismissOnBackPressed;
            popup.dismissOnTouchOutside = dismissOnTouchOutside;
            popup.destroyOnDismiss = destroyOnDismiss;
            return popup;
        }

        /** A loading popup (spinner and title) with the options applied, ready for z(). */
        public LoadingPopupView a(String title) {
            return (LoadingPopupView) a(new LoadingPopupView(context, title));
        }
    }
}
