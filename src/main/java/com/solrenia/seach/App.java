package com.solrenia.seach;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.solrenia.seach.model.AdsShieldCountry;
import com.solrenia.seach.model.ControllerModel;
import com.zhy.http.okhttp.callback.StringCallback;

import app.http.HttpApi;
import app.purchase.restore.BillingManager;
import common.log.core.util.AppLogger;
import okhttp3.Call;

/**
 * The application: gives the app context to code that holds none, and at start connects billing,
 * starts the ads SDK and asks for the shield-country list.
 */
public class App extends Application {

    public static final String TAG = "App";
    // The channel HttpApi sends with its requests.
    public static final String CHANNEL = "G_GooglePlay_recovery";

    private static App instance;

    public static Context getContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // Hawk's default encryption (Conceal) needs a native library that is not on the class path.
        Hawk.init(this).setEncryption(new NoEncryption()).build();
        BillingManager.getInstance().start(this);
        try {
            MobileAds.initialize(this);
        } catch (Exception e) {
            AppLogger.log(TAG, "ads init failed:", String.valueOf(e));
        }
        requestShieldCountry();
    }

    // The list decides MediaUtils.isShieldedCountry/isNoAdsCountry; without it nothing is shielded.
    private void requestShieldCountry() {
        try {
            HttpApi.requestShieldCountry(getPackageName(), CHANNEL, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    AppLogger.log(TAG, "shield country request failed:", String.valueOf(e));
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        AdsShieldCountry result = new Gson().fromJson(response, AdsShieldCountry.class);
                        if (result != null && result.getData() != null) {
                            ControllerModel.getInstance().setAdsShieldBean(result.getData());
                        }
                    } catch (RuntimeException e) {
                        AppLogger.log(TAG, "shield country answer unreadable:", String.valueOf(e));
                    }
                }
            });
        } catch (RuntimeException e) {
            AppLogger.log(TAG, "shield country request not sent:", String.valueOf(e));
        }
    }
}
