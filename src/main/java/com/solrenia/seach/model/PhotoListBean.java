/*
 * Plain holder for one photo list entry: name, format, size and two further strings (photoData,
 * photoIcon), with public fields and a getter and setter for each.
 */
package com.solrenia.seach.model;

public class PhotoListBean {

    /**
     * Fields are public, so callers may write them directly; the setters do no checking and accept
     * any value, including null.
     */
    public String photoName; // 名称
    public String photoFormat;// 格式
    public long photoSize;// 大小
    public String photoData;
    public String photoIcon;

    public String getPhotoData() {
        return photoData;
    }

    public String getPhotoIcon() {
        return photoIcon;
    }

    public void setPhotoIcon(String photoIcon) {
        this.photoIcon = photoIcon;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoFormat() {
        return photoFormat;
    }

    public long getPhotoSize() {
        return photoSize;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setPhotoFormat(String photoFormat) {
        this.photoFormat = photoFormat;
    }

    public void setPhotoSize(long photoSize) {
        this.photoSize = photoSize;
    }

    public void setPhotoData(String photoData){
        this.photoData = photoData;
    }
}
