/*
 * Holds the app's shared constants (preference keys, storage paths, scan thresholds) and its
 * purchase and subscription state. Each purchase or subscription flag is kept in two places: the
 * setter writes it to SharedPrefs under its key and mirrors it in a static field, and the getter
 * reads SharedPrefs, passing that field as the default. The combined checks are built on those
 * getters. Scanned media size adds up in memory through setMediaSize, is stored only by
 * saveMediaSize, and is read back by getMediaSize, so these calls must run in that order. A lazily
 * created singleton carries per-instance data such as the ad-shield list, icon URL and apk name.
 */
package com.solrenia.seach.model;

import android.content.Context;
import android.content.Intent;

import com.solrenia.seach.activity.RightAwayPurActivity;

import app.common.lib.util.StorageDirs;
import app.util.AnalyticsEvents;
import app.store.prefs.SharedPrefs;

import java.io.File;
import java.util.List;

public class ControllerModel {

    public static ControllerModel mSingleton;
    public static final String InappPicKey = "INAPPPic";
    public static final String InappVideoKey = "INAPPVideo";
    public static final String Subs = "SUBS";
    public static final String scanSize = "scanSize";
    public static final String adClickCount = "adClickCount";
    public static final String firstRating = "firstRating";
    public static final String showGuide = "showGuide";
    public static final String inAppSKUData = "restore_data";
    public static final String inAppSKUDataKey = "restore_data_Key";
    public static final String inAppSKUSVideo = "restore_data_video";
    public static final String inAppSKUSVideoKey = "restore_data_video_Key";


    public static final String subsSKUSAnnual = "restore_data_annual";
    public static final String subsSKUSAnnualKey = "restore_data_annual_Key";
    public static final String subsSKUSFree = "restore_data_free";
    public static final String subsSKUSFreeKey = "restore_data_free_Key";




    public static final String inAppRecFold = "restore_data_discount";
    public static final String inAppRecFoldKey = "inApp_Rec_Fold_Key";

    public static final String subsRecFree= "restore_data_price";
    public static final String subsRecFreeKey = "subs_Rec_Free_Key";


    public static final String photoType = "photo";
    public static final String videoType = "video";
    public static final String recycleNumKey = "recycleNumKey";
    public static final String position = "position";
    public static final long ReviewTime = 1644897600000L;
    public static final String updateRepair = "updateRepair";
    public static final String isUpload = "isUpload";
    public static final String refundPur = "refundPur";
    public static final String openPur = "openPur";
    public static final String successKnow = "successKnow";
    public static final String adTimeMillis = "adTimeMillis";
    public static final String clickMark = "clickMark";
    public static final String endTime = "endTime";
    public static final String RepairSize = "RepairSize";
    public static final String RepairProgress = "RepairProgress";

    /**
     * These paths are built once, when the class is first loaded, from whatever StorageDirs
     * returns at that moment.
     */
    public static final String systemCameraPath= StorageDirs.getMediaRootPath() + "/Camera";//系统相机路径
    public static final String systemScreenshotPath = StorageDirs.getScreenshotRootPath() + "/Screenshots";//系统截图路径
    public static final String fileTrashPath = StorageDirs.getMediaRootPath() + "/FileTrash";//文件残留路径
    public static final String fileRemovePath = StorageDirs.getMediaRootPath() + "/FileRemove";//文件删除路径

    public static final int scanFileMinSize = 1024;//判断扫描文件大小
    public static int sizeKbGpve= 10;//判断扫描文件大小

    public List<AdsShieldCountry.Data> adsShieldBean;
    /**
     * Not final, so any caller can repoint the scan root for the rest of the process.
     */
    public static String startScanFile = StorageDirs.getScanRootPath();

    /**
     * This is the same folder as recoverFile, but it is written with its own literal, so changing
     * recoverFilePatch does not move this path.
     */
    public static String recoverPath = StorageDirs.getMediaRootPath() + "/DigDeepRecovery";//恢复路径
    /**
     * These six static flags start false and only change through their setters in this process.
     * Each getter passes its flag as the default, so with nothing stored the getter returns the
     * current field value.
     */
    public static boolean isInAppData = false;
    public static boolean inAppVideo = false;
    public static boolean isSubsAnnual = false;
    public static boolean isSubsFree = false;
    public static boolean isRecFold = false;
    public static boolean isRecFree = false;
    public static String toSamsungPackage = "com.game.bluewhale.recycle.bin";
    public static String toGpPackage = "com.game.bluewhale.restore.app";
    public String derivativeUrl = "https://play.google.com/store/apps/details?id=com.game.bluewhale.recycle.bin";
    /**
     * recoverFilePatch is static, so it is already set when this instance field is initialized,
     * even though it is declared further down.
     */
    public File recoverFile = new File(StorageDirs.getMediaRootPath() + "/",recoverFilePatch);



    /**
     * Writes the preference before updating the mirror field, so a following isInAppData() read
     * sees the new value; the five setters below follow the same pairing.
     */
    public static void setInAppData(boolean purchased) {
        SharedPrefs.put(inAppSKUDataKey, purchased);
        isInAppData = purchased;
    }




    public static void setInAppVideo(boolean purchased) {
        SharedPrefs.put(inAppSKUSVideoKey, purchased);
        inAppVideo = purchased;
    }



    public static void setSubsAnnual(boolean subscribed) {
        SharedPrefs.put(subsSKUSAnnualKey, subscribed);
        isSubsAnnual = subscribed;
    }



    public static void setSubsFree(boolean subscribed) {
        SharedPrefs.put(subsSKUSFreeKey, subscribed);
        isSubsFree = subscribed;
    }



    public static void setRecFold(boolean purchased) {
        SharedPrefs.put(inAppRecFoldKey, purchased);
        isRecFold = purchased;
    }


    public static void setRecFree(boolean subscribed) {
        SharedPrefs.put(subsRecFreeKey, subscribed);
        isRecFree = subscribed;
    }




    /**
     * The stored preference comes first; the static field is passed only as the default value for
     * the lookup.
     */
    public static boolean isInAppData() {
        return SharedPrefs.get(inAppSKUDataKey, isInAppData);
    }

    public static boolean isInAppVideo() {
        return SharedPrefs.get(inAppSKUSVideoKey, inAppVideo);
    }


    public static boolean isSubsAnnual() {
        return SharedPrefs.get(subsSKUSAnnualKey, isSubsAnnual);
    }




    public static boolean isSubsFree() {
        return SharedPrefs.get(subsSKUSFreeKey, isSubsFree);
    }



    public static boolean isRecFold() {
        return SharedPrefs.get(inAppRecFoldKey, isRecFold);
    }



    public static boolean isRecFree() {
        return SharedPrefs.get(subsRecFreeKey, isRecFree);
    }



    /**
     * This is true only while the clock is before the fixed ReviewTime instant, and false from
     * then on.
     */
    public static boolean isReviewTime(){
        return System.currentTimeMillis() < ReviewTime ? true : false;
    }

    /**
     * 是否已订阅，并购买了数据和视频内购
     */
    public static boolean isSubsOrInApp(){
        // Example: annual subscription on, data purchase on, video purchase off gives false;
        // turning on the video purchase gives true. With neither subscription it is false whatever
        // was purchased.
        boolean flag = false;
        //如果订阅
        if(isSubsAnnual() || isSubsFree()){
            if(isInAppData()){
                if(isInAppVideo()){
                    flag = true;
                }
            }
        }else{
            flag = false;
        }
        return flag;
    }

    /**
     * 是否已订阅，并购买了数据内购
     */
    public static boolean isSubsAndInAppDate(){
        // Example: free subscription on and data purchase on gives true, whether or not the video
        // purchase exists.
        boolean flag = false;
        //如果订阅
        if(isSubsAnnual() || isSubsFree()){
            if(isInAppData()){
                flag = true;
            }
        }
        return flag;
    }




    /**
     * The preference key comes from the non-final static testModel; with nothing stored the result
     * is false.
     */
    public static boolean isTest(){
        return SharedPrefs.get(testModel, false);
    }

    public static boolean isRating(){
        return SharedPrefs.get(firstRating, false);
    }
    public String getIconUrl() {
        return iconUrl;
    }

    public String iconUrl;

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String apkName;

    public static void setTest(boolean test){
        SharedPrefs.put(testModel,test);
    }


    /**
     * This flag lives only in memory: it starts true in each process and is never written to
     * preferences.
     */
    public static boolean Stop = true;

    public static boolean isIsStop() {
        return Stop;
    }

    public static void setStop(boolean stop) {
        Stop = stop;
    }

    public static void setRating(boolean rated){
        SharedPrefs.put(firstRating,rated);
    }

    public static String testModel = "testModel";


    public static String selectall="_selectall";
    public static String selectdate="_selectdate";
    public static String recoverFilePatch="DigDeepRecovery";//恢复路径
    /**
     * Creates the instance on the first call under a lock on the class. The null check is repeated
     * inside the lock so that a caller who waited does not build a second instance.
     */
    public static ControllerModel getInstance(){
        if(mSingleton == null){
            synchronized (ControllerModel.class){
                if(mSingleton == null){
                    mSingleton = new ControllerModel();
                }
            }
        }
        return mSingleton;
    }


    /**
     * Starts the purchase screen and then logs the page-view event; context must be able to start
     * activities.
     */
    public static void startRightAwayActivity(Context context) {
        context.startActivity(new Intent(context, RightAwayPurActivity.class));
        AnalyticsEvents.logEvent(context,"PV_recover_sub");
    }
    /**
     * Running total for the current process; nothing in this class resets it.
     */
    public static long mediaSize = 0;



    /**
     * Adds to the total rather than replacing it: calls with 100 and then 250 leave mediaSize at
     * 350.
     */
    public static void setMediaSize(long size){
        mediaSize =  mediaSize + size;
    }

    public List<AdsShieldCountry.Data> getAdsShieldBean() {
        return adsShieldBean;
    }

    public void setAdsShieldBean(List<AdsShieldCountry.Data> adsShieldBean) {
        this.adsShieldBean = adsShieldBean;
    }



    /**
     * Returns the stored value, default 0, not the in-memory total, so sizes added since the last
     * saveMediaSize are not included.
     */
    public static long getMediaSize(){
       return SharedPrefs.get(scanSize,0L);
    }




    /**
     * Stores the in-memory total under scanSize, replacing any earlier stored value.
     */
    public static void saveMediaSize(){
        SharedPrefs.put(scanSize,mediaSize);
    }
}
