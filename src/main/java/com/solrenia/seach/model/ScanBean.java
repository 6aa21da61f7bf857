package com.solrenia.seach.model;

/**
 * A photo or video found by a scan, shown in a ScanAdapter grid. recovery marks that a copy has
 * been put into the recovery folder.
 */
public class ScanBean {

    public String type;
    public String extension;
    public String filePath;
    public long size;
    public long date;
    public boolean recovery;

    /**
     * type is "photo" or "video"; size is in bytes and date in milliseconds.
     */
    public ScanBean(String type, String extension, String filePath, long size, long date) {
        this.type = type;
        this.extension = extension;
        this.filePath = filePath;
        this.size = size;
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isRecovery() {
        return recovery;
    }

    public void setRecovery(boolean recovery) {
        this.recovery = recovery;
    }
}
