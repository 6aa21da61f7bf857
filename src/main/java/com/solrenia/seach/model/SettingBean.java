/*
 * Base type for list filter settings: an app switch, a display-only flag and a time window. Each
 * setter raises change so that callers can tell the settings were edited.
 */
package com.solrenia.seach.model;

import app.media.task.DateGroupTask;

public abstract class SettingBean {

    public boolean appSwitch = false;
    public boolean onlyDisplay;
    /**
     * The window defaults to today: from the start of the current day to 1000*60*60*24 - 1 =
     * 86,399,999 ms later, the last millisecond of that day.
     */
    public long timeStart = DateGroupTask.startOfDay(System.currentTimeMillis());
    public long timeEnd = DateGroupTask.startOfDay(System.currentTimeMillis()) +  1000*60*60*24 - 1;

    /**
     * Set by every setter here and never cleared in this class.
     */
    public boolean change;

    public long getTimeEnd() {
        return timeEnd;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public boolean isAppSwitch() {
        return appSwitch;
    }

    public boolean isOnlyDisplay() {
        return onlyDisplay;
    }

    public void setAppSwitch(boolean appSwitch) {
        change = true;
        this.appSwitch = appSwitch;
    }

    public void setOnlyDisplay(boolean onlyDisplay) {
        change = true;
        this.onlyDisplay = onlyDisplay;
    }

    public void setTimeEnd(long timeEnd) {
        change = true;
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(long timeStart) {
        change = true;
        this.timeStart = timeStart;
    }
}
