/*
 * Builds a Dialog from a Builder. The builder inflates the content layout, converts the requested
 * size to pixels and picks a theme; build copies those values into the dialog's fields, and
 * onCreate applies them to the window when the dialog is first shown. Click listeners can only be
 * wired while the builder holds the inflated view, which is after setContentView and before build.
 * The window is centred and given the stored width and height in pixels.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solrenia.seach.R;

import app.util.DisplayUtil;

public class CustomDialog extends Dialog {

    /**
     * Window size in pixels, set by the builder's dp or dimension-resource setters; if neither was
     * called the value stays 0, and that 0 is written into the window attributes.
     */
    public int height;
    public int width;
    public boolean cancelOnTouchOutside;
    public boolean cancelable;
    public Context context;
    public View contentView;


    /**
     * Used by build only when themeResId is -1, so the dialog gets the theme that the plain
     * Dialog(Context) constructor chooses.
     */
    private CustomDialog(Builder builder) {
        super(builder.context);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        cancelOnTouchOutside = builder.cancelOnTouchOutside;
        cancelable = builder.cancelable;
        contentView = builder.contentView;
    }

    private CustomDialog(Builder builder, int themeResId) {
        super(builder.context, themeResId);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        cancelOnTouchOutside = builder.cancelOnTouchOutside;
        cancelable = builder.cancelable;
        contentView = builder.contentView;
    }


    public View getContentView() {
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentView is only set by Builder.setContentView, so that must be called before build.
        setContentView(contentView);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        setCancelable(cancelable);
        // Gravity and size go into the window attributes after setContentView, so the window ends
        // up with the stored pixel values.
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.height = height;// 高度
        attributes.width = width;
        window.setAttributes(attributes);
    }


    public static final class Builder {
        private Context context;
        private int themeResId;
        private int height;
        private int width;
        private boolean cancelOnTouchOutside;
        private boolean cancelable;
        private View contentView;

        /**
         * The theme defaults to R.style.CustomDialog, so build uses the themed constructor unless
         * setThemeResId(-1) is called.
         */
        public Builder(Context context) {
            this.themeResId = R.style.CustomDialog;
            this.context = context;
        }


        /**
         * Converts through DisplayUtil.dpToPx using the builder's context; for example, 300 dp at
         * density 3.0 gives 900 px.
         */
        public Builder setWidthDp(int width) {
            this.width = DisplayUtil.dpToPx(context, width);
            return this;
        }

        public Builder setHeightDp(int height) {
            this.height = DisplayUtil.dpToPx(context, height);
            return this;
        }

        /**
         * getDimensionPixelOffset truncates the scaled dimension to an int, so 10.7 px becomes 10;
         * an unknown id throws from Resources.
         */
        public Builder setWidthRes(int widthRes) {
            width = context.getResources().getDimensionPixelOffset(widthRes);
            return this;
        }

        public Builder setHeightRes(int heightRes) {
            height = context.getResources().getDimensionPixelOffset(heightRes);
            return this;
        }

        public Builder setCancelable(boolean cancel) {
            cancelable = cancel;
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean cancel) {
            cancelOnTouchOutside = cancel;
            return this;
        }

        public Builder setThemeResId(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        /**
         * Inflates with a null parent, so layout_ attributes on the layout's root view are not
         * applied; the builder holds the view until build passes it to the dialog.
         */
        public Builder setContentView(int layoutId) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        /**
         * Only valid after setContentView; before that contentView is null, and the id must exist
         * in that layout.
         */
        public Builder setViewClickListener(int id, View.OnClickListener listener) {
            contentView.findViewById(id).setOnClickListener(listener);
            return this;
        }


        public CustomDialog build() {
            if (themeResId != -1) {
                return new CustomDialog(this, themeResId);
            } else {
                return new CustomDialog(this);
            }
        }
    }
}
