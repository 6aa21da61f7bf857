/* Stand-in for the SweetAlert dialog library: an alert with title, content, and cancel/confirm buttons, built in code. */
package c.a.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class d_2 extends Dialog {

    /** A button click handler; it receives the dialog and decides whether to close it. */
    public interface c {
        void a(d_2 dialog);
    }

    private final TextView titleView;
    private final TextView contentView;
    private final Button cancelButton;
    private final Button confirmButton;
    private c cancelListener;
    private c confirmListener;

    /** alertType is taken for the callers; this dialog draws no icon for it, so it is not kept. */
    public d_2(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(6 * density);
        root.setBackground(background);

        titleView = new TextView(context);
        titleView.setTextSize(19);
        titleView.setTextColor(0xFF575757);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setTextSize(14);
        contentView.setTextColor(0xFF797979);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(0, pad / 2, 0, 0);
        contentView.setVisibility(View.GONE);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        buttons.setPadding(0, pad, 0, 0);
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.a(this);
            else cancel();
        });
        confirmButton = new Button(context);
        confirmButton.setText(android.R.string.ok);
        confirmButton.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.a(this);
            else dismiss();
        });
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(buttons);

        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (300 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Title text; null or empty hides it. */
    public d_2 d(String title) {
        setText(titleView, title);
        return this;
    }

    /** Content text; null or empty hides it. */
    public d_2 c(String content) {
        setText(contentView, content);
        return this;
    }

    /** Cancel button text. */
    public d_2 a(String text) {
        cancelButton.setText(text);
        return this;
    }

    /** Confirm button text. */
    public d_2 b(String text) {
        confirmButton.setText(text);
        return this;
    }

    /** Whether the cancel button shows (default false). */
    public d_2 a(boolean showCancel) {
        cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Cancel click handler; without one the click cancels the dialog. */
    public d_2 a(c listener) {
        cancelListener = listener;
        return this;
    }

    /** Confirm click handler; without one the click dismisses the dialog. */
    public d_2 b(c listener) {
        confirmListener = listener;
        return this;
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
