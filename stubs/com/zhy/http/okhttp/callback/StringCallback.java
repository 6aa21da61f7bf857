/* Stand-in for the okhttputils library (com.zhy): callback that receives a response body as a string. */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Both methods are called on the main thread. id is the request's id (0 unless set).
 */
public abstract class StringCallback {

    /** The request failed: no connection, or a response code outside 200..299. */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
