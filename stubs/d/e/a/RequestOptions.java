/* Stand-in for Glide's RequestOptions: how a request decodes and shows its image. */
package d.e.a;

public class RequestOptions {

    int overrideWidth;
    int overrideHeight;
    boolean centerCrop;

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
