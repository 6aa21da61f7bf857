/* Stand-in for Glide's RequestOptions: how a request decodes and shows its image. */
package d.e.a;

public class RequestOptions {

    int placeholderId;
    int errorId;
    int overrideWidth;
    int overrideHeight;
    boolean centerCrop;

    /** Drawable shown while loading. */
    public RequestOptions placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    /** Drawable shown when loading fails. */
    public RequestOptions error(int resId) {
        errorId = resId;
        return this;
    }

    /** Decodes for this size in pixels instead of the view's size. */
    public RequestOptions override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    /** Crops the image to fill the view. */
    public RequestOptions centerCrop() {
        centerCrop = true;
        return this;
    }
}
