/*
 * Lists the ad placements, each with an ad unit id, a lookup key equal to its constant name, and a
 * numeric type. The constant names pair type 1 with NATIVE, 2 with INTERSTITIAL, 3 with
 * OPEN_INTERSTITIAL and 4 with REWARDED. getEnum and getEnumForKey scan values() in declaration
 * order and return the first match, or null when nothing matches. The fields are public and can be
 * changed through setters, and each constant is a single shared instance, so any change is seen by
 * every caller for the rest of the process.
 */
package app.util.ads;

/**
 * 本地配置
 */
public enum AdUnit {
    //type类型1表示加载nativeAd的key

    NATIVE_MAIN("YOUR_AD_UNIT_ID_NATIVE_MAIN","NATIVE_MAIN",1),
    NATIVE_SCAN_PHOTO("YOUR_AD_UNIT_ID_NATIVE_SCAN_PHOTO","NATIVE_SCAN_PHOTO",1),
    NATIVE_SCAN_VIDEO("YOUR_AD_UNIT_ID_NATIVE_SCAN_VIDEO","NATIVE_SCAN_VIDEO",1),
    NATIVE_SCANNING("YOUR_AD_UNIT_ID_NATIVE_SCANNING","NATIVE_SCANNING",1),
    //插屏广告：
    INTERSTITIAL_PHOTO("YOUR_AD_UNIT_ID_INTERSTITIAL_PHOTO","INTERSTITIAL_PHOTO",2),
    /**
     * The _1 and _2 variants keep their base placement's type 2 and differ from it only in id and
     * key.
     */
    INTERSTITIAL_PHOTO_1("YOUR_AD_UNIT_ID_INTERSTITIAL_PHOTO_1","INTERSTITIAL_PHOTO_1",2),
    INTERSTITIAL_PHOTO_2("YOUR_AD_UNIT_ID_INTERSTITIAL_PHOTO_2","INTERSTITIAL_PHOTO_2",2),

    INTERSTITIAL_RESTORE("YOUR_AD_UNIT_ID_INTERSTITIAL_RESTORE","INTERSTITIAL_RESTORE",2),
    INTERSTITIAL_RESTORE_1("YOUR_AD_UNIT_ID_INTERSTITIAL_RESTORE_1","INTERSTITIAL_RESTORE_1",2),
    INTERSTITIAL_RESTORE_2("YOUR_AD_UNIT_ID_INTERSTITIAL_RESTORE_2","INTERSTITIAL_RESTORE_2",2),

    INTERSTITIAL_RIGHT("YOUR_AD_UNIT_ID_INTERSTITIAL_RIGHT","INTERSTITIAL_RIGHT",2),
    INTERSTITIAL_RIGHT_1("YOUR_AD_UNIT_ID_INTERSTITIAL_RIGHT_1","INTERSTITIAL_RIGHT_1",2),
    INTERSTITIAL_RIGHT_2("YOUR_AD_UNIT_ID_INTERSTITIAL_RIGHT_2","INTERSTITIAL_RIGHT_2",2),

    INTERSTITIAL_OPEN("YOUR_AD_UNIT_ID_INTERSTITIAL_OPEN","INTERSTITIAL_OPEN",2),
    INTERSTITIAL_OPEN_1("YOUR_AD_UNIT_ID_INTERSTITIAL_OPEN_1","INTERSTITIAL_OPEN_1",2),
    INTERSTITIAL_OPEN_2("YOUR_AD_UNIT_ID_INTERSTITIAL_OPEN_2","INTERSTITIAL_OPEN_2",2),

    INTERSTITIAL_SETTING("YOUR_AD_UNIT_ID_INTERSTITIAL_SETTING","INTERSTITIAL_SETTING",2),
    INTERSTITIAL_SETTING_1("YOUR_AD_UNIT_ID_INTERSTITIAL_SETTING_1","INTERSTITIAL_SETTING_1",2),
    INTERSTITIAL_SETTING_2("YOUR_AD_UNIT_ID_INTERSTITIAL_SETTING_2","INTERSTITIAL_SETTING_2",2),

    INTERSTITIAL_EXIT_SCAN("YOUR_AD_UNIT_ID_INTERSTITIAL_EXIT_SCAN","INTERSTITIAL_EXIT_SCAN",2),
    INTERSTITIAL_EXIT_SCAN_1("YOUR_AD_UNIT_ID_INTERSTITIAL_EXIT_SCAN_1","INTERSTITIAL_EXIT_SCAN_1",2),
    INTERSTITIAL_EXIT_SCAN_2("YOUR_AD_UNIT_ID_INTERSTITIAL_EXIT_SCAN_2","INTERSTITIAL_EXIT_SCAN_2",2),

    INTERSTITIAL_VIEW("YOUR_AD_UNIT_ID_INTERSTITIAL_VIEW","INTERSTITIAL_VIEW",2),
    INTERSTITIAL_VIEW_1("YOUR_AD_UNIT_ID_INTERSTITIAL_VIEW_1","INTERSTITIAL_VIEW_1",2),
    INTERSTITIAL_VIEW_2("YOUR_AD_UNIT_ID_INTERSTITIAL_VIEW_2","INTERSTITIAL_VIEW_2",2),
    //开屏广告
    //type 3 就是代码走的开屏广告
    OPEN_INTERSTITIAL("YOUR_AD_UNIT_ID_OPEN_INTERSTITIAL","OPEN_INTERSTITIAL",3),
    //激励广告
    REWARDED_SPEED("YOUR_AD_UNIT_ID_REWARDED_SPEED","REWARDED_SPEED",4),
    REWARDED_RESTORE("YOUR_AD_UNIT_ID_REWARDED_RESTORE","REWARDED_RESTORE",4);

    /**
     * Not final: a direct write or setAdUnitId replaces the id for every user of this constant.
     */
    public String adUnitId;

    public String key;

    public int type;

    AdUnit(String adUnitId, String key,int type) {
        this.adUnitId = adUnitId;
        this.key = key;
        this.type = type;
    }



    /**
     * Matches on the id each constant holds now, so an id changed through setAdUnitId is found by
     * its new value and no longer by its old one.
     */
    public static AdUnit getEnum(String adUnitId){
        AdUnit data = null;
        for(AdUnit adUnit:values()){
            if(adUnit.adUnitId.equals(adUnitId)){
                data = adUnit;
                break;
            }
        }
        return data;
    }

    /**
     * Keys start out equal to the constant names, so getEnumForKey("NATIVE_MAIN") returns
     * NATIVE_MAIN unless setKey has changed that key; an unknown key gives null.
     */
    public static AdUnit getEnumForKey(String key){
        AdUnit data = null;
        for(AdUnit adUnit:values()){
            if(adUnit.key.equals(key)){
                data = adUnit;
                break;
            }
        }
        return data;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getKey() {
        return key;
    }

    /**
     * Lookups made after this call see the new id, because getEnum reads the field each time.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }
}
