/* Stand-in for the XPopup library: its builder under readable names; it hands on to d.o.b.b_2.b_3. */
package core.popup.builder;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

import d.o.b.b_2;

public class Popups {

    public static class Builder extends b_2.b_3 {

        public Builder(Context context) {
            super(context);
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            c(dismiss);
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            d(dismiss);
            return this;
        }

        /** The popup with the options applied, ready for z(). */
        public BasePopupView create(BasePopupView popup) {
            return a(popup);
        }
    }
}
