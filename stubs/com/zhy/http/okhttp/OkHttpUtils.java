/* Stand-in for the okhttputils library (com.zhy): a fluent GET builder over okhttp3 that answers on the main thread. */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * get().url(u).addParams(k, v).tag(t).build().execute(cb): the params become the URL's query, the
 * call runs on OkHttp's threads and cb hears the result on the main thread. OkHttp's default proxy
 * selector honours the http.proxyHost/http.proxyPort system properties.
 */
public class OkHttpUtils {

    private static OkHttpClient client;

    private OkHttpUtils() {
    }

    private static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        /** Callers tag their requests; nothing here cancels by tag, so it is not kept. */
        public GetBuilder tag(Object tag) {
            return this;
        }

        public RequestCall build() {
            HttpUrl parsed = url != null ? HttpUrl.parse(url) : null;
            if (parsed == null) throw new IllegalArgumentException("Bad url: " + url);
            HttpUrl.Builder builder = parsed.newBuilder();
            // "http://host/path?" has an empty query: drop it so the params do not start with "&".
            if ("".equals(parsed.encodedQuery())) builder.query(null);
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
            return new RequestCall(new Request.Builder().url(builder.build()).get().build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /** Sends the request; callback (may be null) hears onResponse or onError on the main thread. */
        public void execute(final StringCallback callback) {
            client().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    post(callback, () -> callback.onError(c, e, 0));
                }

                @Override
                public void onResponse(Call c, Response response) {
                    try (ResponseBody body = response.body()) {
                        if (!response.isSuccessful()) {
                            IOException e = new IOException("Request failed, response code is: " + response.code());
                            post(callback, () -> callback.onError(c, e, 0));
                            return;
                        }
                        final String text = body != null ? body.string() : "";
                        post(callback, () -> callback.onResponse(text, 0));
                    } catch (IOException e) {
                        post(callback, () -> callback.onError(c, e, 0));
                    }
                }
            });
        }

        private void post(StringCallback callback, Runnable deliver) {
            if (callback != null) new Handler(Looper.getMainLooper()).post(deliver);
        }
    }
}
