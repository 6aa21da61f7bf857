/*
 * Holds the fixed request URLs and sends two GET requests through OkHttpUtils, each of which
 * reports its response or error to the caller's StringCallback.
 */
package app.http;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class HttpApi {

    public static final String BASE_URL = "http://www.service.example/";

    // 获取广告列表
    public static final String AD_LIST_URL = BASE_URL + "appAdList?";

    // 获取国家屏蔽列表
    public static final String SHIELD_COUNTRY_URL = BASE_URL + "common/shieldcountry?";

    /**
     * Every query value except the tag is fixed; the tag lets the caller cancel this request later
     * through OkHttpUtils using the same string.
     */
    public static void requestAdList(String tag, StringCallback callback) {
        OkHttpUtils.get().url(AD_LIST_URL)
                .addParams("applicationId", "all")
                .addParams("channel", "G_GooglePlay_recovery")
                .addParams("type", "3")
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * Unlike requestAdList, this sets no tag, so this request cannot be cancelled by tag.
     */
    public static void requestShieldCountry(String applicationId, String channel, StringCallback callback) {
        OkHttpUtils.get().url(SHIELD_COUNTRY_URL)
                .addParams("applicationId", applicationId)
                .addParams("channel", channel)
                .build()
                .execute(callback);
    }

}
