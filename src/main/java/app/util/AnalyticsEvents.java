/*
 * Defines the event name strings the app reports and sends each event to two analytics back ends
 * at once, MobclickAgent and FirebaseAnalytics. Both logEvent variants attach the same value to
 * both back ends: the country code from MediaUtils, optionally followed by an underscore and a
 * product id. toBundle is a separate helper that turns a string map into a Bundle of string
 * extras.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.umeng.analytics.MobclickAgent;

import com.blankj.utilcode.util.LogUtils;

import java.util.Map;

/**
 * 打点事件名称及上报工具
 **/
public class AnalyticsEvents {

    /**
     * Each constant below is only an event name string. logEvent and logEventWithSuffix send it
     * unchanged as the event id to MobclickAgent.onEvent and to FirebaseAnalytics.logEvent, and
     * also use it as the single Bundle key. Changing a value therefore starts a new event series
     * on both sides.
     */
    public static final String PV_SCANNED = "PV_Scanned";
    public static final String PV_SCANNED_OK = "PV_Scanned_ok";

    // 内购发起
    public static final String PV_OTHER_PUR_BUY = "PV_other_pur_buy";
    public static final String PV_OTHER_PUR_CANCELRETURN = "PV_other_pur_cancelreturn";
    public static final String PV_RECOVER = "PV_recover";
    public static final String PV_RECOVER_SUB = "PV_recover_sub";
    public static final String PV_RECOVER_SUB_CLOSERETURN = "PV_recover_sub_closereturn";
    public static final String PV_RECOVER_SUB_CLICK = "PV_recover_sub_click";
    public static final String PV_RECOVER_SUB_SUCCESS = "PV_recover_sub_success";
    public static final String PV_RECOVER_SUB_FAILURE = "PV_recover_sub_failure";

    // video pv
    public static final String PV_VIDEO = "PV_video";
    public static final String PV_VIDEO_SELECTALL = "PV_video_selectall";
    public static final String PV_VIDEO_SELECTALL_PUR = "PV_video_selectall_pur";
    /**
     * At 36 characters this is one of the longest names here, which keeps it under Firebase's
     * 40-character limit for event names and parameter keys; new names must stay within that limit
     * too.
     */
    public static final String PV_VIDEO_SELECTALL_PUR_CANCELRETURN = "PV_video_selectall_pur_cancelreturn";
    public static final String PV_VIDEO_SELECTALL_PUR_BUY = "PV_video_selectall_pur_buy";
    public static final String PV_VIDEO_SELECTALL_PUR_SUCCESS = "PV_video_selectall_pur_success";
    public static final String PV_VIDEO_SELECTALL_PUR_FAILURE = "PV_video_selectall_pur_failure";
    public static final String PV_VIDEO_SELECTDATE_PUR = "PV_video_selectdate_pur";
    public static final String PV_VIDEO_SELECTDATE_PUR_CANCELRETURN = "PV_video_selectdate_pur_cancelreturn";
    public static final String PV_VIDEO_SELECTDATE_PUR_BUY = "PV_video_selectdate_pur_buy";
    public static final String PV_VIDEO_SELECTDATE_PUR_SUCCESS = "PV_video_selectdate_pur_success";
    public static final String PV_VIDEO_SELECTDATE_PUR_FAILURE = "PV_video_selectdate_pur_failure";
    public static final String PV_VIDEO_PUR = "PV_video_pur";
    public static final String PV_VIDEO_PUR_CANCELRETURN = "PV_video_pur_cancelreturn";
    public static final String PV_VIDEO_PUR_BUY = "PV_video_pur_buy";
    public static final String PV_VIDEO_PUR_SUCCESS = "PV_video_pur_success";
    public static final String PV_VIDEO_PUR_FAILURE = "PV_video_pur_failure";

    public static final String PV_PAUSE_ON = "PV_pause_on";
    public static final String PV_PAUSE_OFF = "PV_pause_off";

    // photo PV
    public static final String PV_PHOTO = "PV_photo";
    public static final String PV_JPG = "PV_jpg";
    public static final String PV_GIF = "PV_gif";
    public static final String PV_TIF = "PV_tif";
    public static final String PV_PNG = "PV_png";
    public static final String PV_BMP = "PV_bmp";
    public static final String PV_PNG_PUR = "PV_png_pur";
    public static final String PV_PNG_PUR_CANCELRETURN = "PV_png_pur_cancelreturn";
    public static final String PV_PNG_PUR_BUY = "PV_png_pur_buy";
    public static final String PV_PNG_PUR_SUCCESS = "PV_png_pur_success";
    public static final String PV_PNG_PUR_FAILURE = "PV_png_pur_failure";

    // other PV
    public static final String PV_BACK = "PV_back";
    /**
     * The capital N in PV_No_suffix is part of the name; strings are compared exactly, so a
     * lower-case spelling would be a different event.
     */
    public static final String PV_NO_SUFFIX = "PV_No_suffix";
    public static final String PV_OTHER_PUR = "PV_other_pur";
    public static final String PV_OTHER_PUR_SUCCESS = "PV_other_pur_success";
    public static final String PV_OTHER_PUR_FAILURE = "PV_other_pur_failure";

    public static final String PV_PUR = "PV_pur";
    public static final String PV_PUR_CANCELRETURN = "PV_pur_cancelreturn";
    public static final String PV_PUR_BUY = "PV_pur_buy";

    public static final String PV_VIEW = "PV_view";

    public static final String PV_COME_SET = "PV_come_set";
    /**
     * PV_Topright_set keeps its capital T for the same reason as PV_No_suffix.
     */
    public static final String PV_TOPRIGHT_SET = "PV_Topright_set";
    public static final String PV_SET_OFF = "PV_set_off";
    public static final String PV_SET_ON = "PV_set_on";
    public static final String PV_SET_DATE_ON = "PV_set_date_on";
    public static final String PV_SET_DATE_OFF = "PV_set_date_off";
    public static final String PV_SET_KB = "PV_set_kb";
    // 设置按钮
    public static final String PV_SETTING = "PV_setting";

    public static final String PV_PAGE = "PV_page";
    public static final String PV_SELECT_ALL = "PV_select_all";
    public static final String PV_SELECTALL_PUR = "PV_selectall_pur";
    // 内购发起
    public static final String PV_SELECTALL_PUR_BUY = "PV_selectall_pur_buy";
    // 内购成功
    public static final String PV_SELECTALL_PUR_SUCCESS = "PV_selectall_pur_success";
    // 内购失败
    public static final String PV_SELECTALL_PUR_FAILURE = "PV_selectall_pur_failure";
    public static final String PV_SELECTALL_PUR_CANCELRETURN = "PV_selectall_pur_cancelreturn";

    public static final String PV_SELECT_DATE = "PV_select_date";
    public static final String PV_SELECTDATE_PUR = "PV_selectdate_pur";
    // 内购发起
    public static final String PV_SELECTDATE_PUR_BUY = "PV_selectdate_pur_buy";
    // 内购成功
    public static final String PV_SELECTDATE_PUR_SUCCESS = "PV_selectdate_pur_success";
    // 内购失败
    public static final String PV_SELECTDATE_PUR_FAILURE = "PV_selectdate_pur_failure";
    public static final String PV_SELECTDATE_PUR_CANCELRETURN = "PV_selectdate_pur_cancelreturn";

    public static final String PV_SELECTALL_SUB = "PV_selectall_sub";
    public static final String PV_SELECTALL_SUB_CLOSERETURN = "PV_selectall_sub_closereturn";
    public static final String PV_SELECTALL_SUB_CLICK = "PV_selectall_sub_click";
    public static final String PV_SELECTALL_SUB_SUCCESS = "PV_selectall_sub_success";
    public static final String PV_SELECTALL_SUB_FAILURE = "PV_selectall_sub_failure";

    public static final String PV_SELECTDATE_SUB = "PV_selectdate_sub";
    public static final String PV_SELECTDATE_SUB_CLOSERETURN = "PV_selectdate_sub_closereturn";
    public static final String PV_SELECTDATE_SUB_CLICK = "PV_selectdate_sub_click";
    public static final String PV_SELECTDATE_SUB_SUCCESS = "PV_selectdate_sub_success";
    public static final String PV_SELECTDATE_SUB_FAILURE = "PV_selectdate_sub_failure";

    public static final String SCAN_COMPLETE = "scan_complete";
    public static final String MAIN_SD = "main_SD";
    public static final String MAIN_MORE_APP = "main_more_app";
    public static final String MAIN_SD_CARD = "main_SD_card";
    /**
     * MAIN_SD_CARD_LOWER differs from MAIN_SD_CARD only in letter case; the two strings are not
     * equal, so whichever constant a call site passes decides which name is reported.
     */
    public static final String MAIN_SD_CARD_LOWER = "main_sd_card";
    public static final String MAIN_SCORE = "main_score";
    public static final String MAIN_REFUND = "main_refund";
    public static final String REPAIR_SPEED = "repair_speed";
    public static final String REPAIR_UPLOAD = "repair_upload";

    public static final String FIRST_OPEN = "first_open";
    public static final String FIRST_MAIN = "first_main";
    public static final String MAIN_PV = "main_PV";
    public static final String MAIN_CONTACTS = "main_contacts";
    public static final String MAIN_CALL = "main_call";
    public static final String MAIN_WHATSAPP = "main_whatsapp";
    public static final String MAIN_PEOPLE = "main_people";

    // 首次购买VIP
    public static final String SUB_FIRST_VIP = "sub_first_VIP";
    /**
     * This name uses lower-case vip while its neighbours use VIP, so it is reported as a distinct
     * name from any upper-case spelling.
     */
    public static final String SUB_FIRST_VIP_SUCCESS_LOWER = "sub_first_vip_success";
    public static final String SUB_FIRST_VIP_FAILED = "sub_first_VIP_failed";
    public static final String SUB_SECOND_VIP_SUCCESS = "sub_second_vip_success";

    public static final String SUB_FIRST_VIP_FREE = "sub_first_VIP_free";
    public static final String SUB_FIRST_VIP_FREE_SUCCESS = "sub_first_VIP_free_success";
    public static final String SUB_FIRST_VIP_FREE_FAILURE = "sub_first_VIP_free_failure";
    public static final String SUB_RESTORE_SUCCESS = "sub_restore_success";
    public static final String SUB_ALL_SUCCESS = "sub_all_success";
    public static final String INAPP_ALL_SUCCESS = "inApp_all_success";

    public static final String SUB_FIRST_VIP_PAYNOW = "sub_first_VIP_Paynow";
    public static final String SUB_FIRST_VIP_PAYNOW_SUCCESS = "sub_first_VIP_Paynow_success";
    public static final String SUB_FIRST_VIP_PAYNOW_FAILURE = "sub_first_VIP_Paynow_failure";
    public static final String SUB_FIRST_VIP_CLOSE = "sub_first_VIP_close";

    public static final String SUB_FIRST_3DAY = "sub_first_3day";
    public static final String SUB_FIRST_3DAY_FREE = "sub_first_3day_free";
    public static final String SUB_FIRST_3DAY_SUCCESS = "sub_first_3day_success";
    public static final String SUB_FIRST_3DAY_FAILURE = "sub_first_3day_failure";
    public static final String SUB_FIRST_3DAY_CLOSE = "sub_first_3day_close";


    public static final String RATING_BTN = "rating_btn";
    public static final String MORE_BTN = "more_btn";

    public static final String SUB_REC_FREE = "sub_rec_free";

    public static final String INAPP_REC_FOLD = "inApp_rec_fold";

    /**
     * Copies each map entry into the Bundle as a string extra. An empty map gives an empty Bundle,
     * and a null value is stored as null under its key.
     */
    public static Bundle toBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        for (String key : map.keySet()) {
            bundle.putString(key, map.get(key));
        }
        return bundle;
    }

    /**
     * 事件打点，以country信息作为事件值
     */
    public static void logEvent(Context context, String event) {
        // MobclickAgent receives the country code as the event's label, so reports split each
        // event by country.
        MobclickAgent.onEvent(context, event, MediaUtils.getCountryCode());

        // Firebase gets the same value as a parameter whose key is the event name itself; for
        // example, event PV_view gives parameter PV_view set to the country code.
        Bundle bundle = new Bundle();
        bundle.putString(event, MediaUtils.getCountryCode());

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // The user property is set again on every call, before logEvent, so each logged event
        // carries the fixed flavor value.
        mFirebaseAnalytics.setUserProperty("FLAVOR", "G_GooglePlay_recovery");
        mFirebaseAnalytics.logEvent(event, bundle);
        // Debug log only; it is not part of either report.
        LogUtils.dTag("firebaseKey", event, MediaUtils.getCountryCode());
    }


    /**
     * 事件打点，以country信息加后缀作为事件值
     */
    public static void logEventWithSuffix(Context context, String event, String skuId) {
        // Worked example: country code US and skuId vip_month give US_vip_month, which both back
        // ends receive in the same way as in logEvent.
        String eventNameValue = MediaUtils.getCountryCode() + "_" + skuId;
        MobclickAgent.onEvent(context, event, eventNameValue);

        Bundle bundle = new Bundle();
        bundle.putString(event, MediaUtils.getCountryCode() + "_" + skuId);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setUserProperty("FLAVOR", "G_GooglePlay_recovery");
        mFirebaseAnalytics.logEvent(event, bundle);
        // The debug log shows only the country code, not the suffixed value sent above.
        LogUtils.dTag("firebaseKey", event, MediaUtils.getCountryCode());
    }


}
