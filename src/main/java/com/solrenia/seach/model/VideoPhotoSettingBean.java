/*
 * Adds a size threshold in KB and sets of video and photo types to the SettingBean filter. Every
 * setter raises change, and isChange and setChange let callers read the flag and reset it after
 * they have applied the settings.
 */
package com.solrenia.seach.model;

import java.util.Set;

/**
 * onlyDisplay hides SettingBean's field of that name; this type's getter and setter use its own
 * copy. The time fields are SettingBean's.
 */
public class VideoPhotoSettingBean extends SettingBean {

    public int getSizeKb() {
        return sizeKb;
    }

    @Override
    public boolean isOnlyDisplay() {
        return onlyDisplay;
    }

    @Override
    public void setOnlyDisplay(boolean onlyDisplay) {
        change = true;
        this.onlyDisplay = onlyDisplay;
    }

    public void setSizeKb(int sizeKb) {
        change = true;
        this.sizeKb = sizeKb;
    }

    /**
     * The size threshold defaults to 10 when not set.
     */
    public int sizeKb = 10;
    public boolean onlyDisplay;
    /**
     * The sets are stored and returned by reference, so editing a returned set changes this object
     * without raising change.
     */
    public Set<String> videoType;
    public Set<String> photoType;

    public Set<String> getPhotoType() {
        return photoType;
    }

    public void setPhotoType(Set<String> photoType) {
        change = true;
        this.photoType = photoType;
    }

    public Set<String> getVideoType() {
        return videoType;
    }

    public void setVideoType(Set<String> videoType) {
        change = true;
        this.videoType = videoType;
    }

    public boolean isChange() {
        return change;
    }

    /**
     * This is the only way to clear the flag; every other setter sets it to true.
     */
    public void setChange(boolean change) {
        this.change = change;
    }
}
