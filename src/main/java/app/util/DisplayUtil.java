/*
 * Converts between pixels, dp and sp using the display density of a Context. It also reads the
 * screen size in px or dp, scales sizes by the horizontal dpi relative to 160, and reads the
 * status bar height through reflection. Each method reads the metrics fresh from the given
 * Context, so results follow that context's configuration.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 显示工具类（获取屏幕大小等等）
 */
public class DisplayUtil {

    /**
     * Fixed factor used by both sp conversions in place of the system font scale.
     */
    public static float FONT_SCALE = 0.95f;

    /**
     * 获取屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Get screen width by pixel
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕密度
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * dp转换成px
     */
    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before the int cast so the result rounds; for example, 10 dp at density 2.75 is
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    /**
     * px转换成dp
     */
    public static int pxToDp(Context context, float px) {
        return (int) (px / getDensity(context) + 0.5f);
    }

    /**
     * px转换成sp
     */
    public static int pxToSp(Context context, float px) {
        // Divides by density times FONT_SCALE; for example, 19 px at density 2 gives 19 / 1.9 =
        // 10.0, rounded to 10 sp.
        return (int) (px / (getDensity(context) * FONT_SCALE) + 0.5f);
    }

    /**
     * sp转换成px
     */
    public static int spToPx(Context context, float sp) {
        return (int) (sp * (getDensity(context) * FONT_SCALE) + 0.5f);
    }

    /**
     * Get screen width by DP
     */
    public static int getScreenWidthDp(Context context) {
        float density = getDensity(context);
        // Truncates instead of rounding; for example, 1080 px at density 2.75 is 392.7, returned
        // as 392.
        return (int) (context.getResources().getDisplayMetrics().widthPixels / density);
    }

    /**
     * Get screen height by DP
     */
    public static int getScreenHeightDp(Context context) {
        float density = getDensity(context);
        return (int) (context.getResources().getDisplayMetrics().heightPixels / density);
    }

    /**
     * 获取xdpi相对160dpi的比例
     */
    public static float getXdpi(Context context) {
        float xdpi = context.getResources().getDisplayMetrics().xdpi;
        return xdpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    /**
     * 缩放到当前屏幕的xdpi大小
     *
     * @param sizeIn160Dpi 160dpi的大小
     */
    public static int scaleToXdpi(Context context, int sizeIn160Dpi) {
        float xdpi = getXdpi(context);
        // For example, an xdpi of 320 gives a factor of 2.0, so 50 becomes 100.
        return Math.round(sizeIn160Dpi * xdpi);
    }

    /**
     * 从当前屏幕的xdpi大小缩放到160dpi
     *
     * @param sizeInXdpi 当前屏幕的xdpi大小
     */
    public static int scaleFromXdpi(Context context, int sizeInXdpi) {
        return Math.round(sizeInXdpi / getXdpi(context));
    }

    /**
     * 获得状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        // Stays -1 when any reflection step or the resource lookup throws; the exception is
        // printed and not rethrown.
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

}
