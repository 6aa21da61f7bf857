/*
 * Describes one recovered file for the lists: it draws a fresh id from the shared counter,
 * resolves an extension from the path and turns the byte length into a size with a unit for
 * display.
 */
package com.solrenia.seach.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import app.util.FileScanner;

import app.media.core.util.BitmapLoader;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AlbumBean extends Bean {
    public String company;
    public float size = 0f;
    public long length;
    public String extension;
    public int fileType;

    public AlbumBean(int fileType, String path, long date, String name, long length) {
        this.id = ids.incrementAndGet();
        this.path = path;
        this.date = date;
        BitmapLoader.Info info = BitmapLoader.getInfo(path);
        FileScanner.MimeInfo mimeInfo = null;
        // The MIME lookup runs only when BitmapLoader returns no info or reports "unknown"; if
        // neither source yields a value, extension stays null.
        if (info == null || info.getValue().equals("unknown")) {
            mimeInfo = FileScanner.getMimeInfo(path);
        }
        if (info != null && !info.getValue().equals("unknown")) {
            this.extension = info.getValue();
        } else if (mimeInfo != null) {
            this.extension = mimeInfo.getValue();
        }

        this.fileType = fileType;
        this.length = length;
        // Example: 2,097,152 bytes is over the limit and becomes 2.0 with "M"; exactly 1,048,576
        // bytes is not over it and becomes 1024.0 with "KB".
        if (length > 1024 * 1024) {
            size = (float) length / (1024 * 1024);
            company = "M";
        } else {
            size = (float) length / (1024);
            company = "KB";
        }
    }

    public String getCompany() {
        return company;
    }

    public float getSize() {
        return size;
    }

    public long getLength() {
        return length;
    }

    public String getExtension() {
        return extension;
    }

    public int getFileType() {
        return fileType;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    @Override
    public long getId() {
        return id;
    }
}
