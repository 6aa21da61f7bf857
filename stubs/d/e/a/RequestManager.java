/* Stand-in for Glide's RequestManager: starts image requests for one context. */
package d.e.a;

import android.content.Context;

public class RequestManager {

    private final Context context;

    public RequestManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** A request that loads its model as a bitmap. */
    public RequestBuilder b() {
        return new RequestBuilder(context);
    }
}
