/*
 * One call log entry holding the name, number, call type and duration that the call log sections
 * bind.
 */
package com.solrenia.seach.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CalllogsBean extends Bean {
    public String number;
    public String name;
    public int type;
    public int duration;
    /**
     * Drawn from the shared counter when the object is made; this field hides the id in Bean, and
     * getId and setId both work on this one.
     */
    public long id = ids.incrementAndGet();

    public CalllogsBean(String name, long date, String number, int duration, int type) {
        this.number = number;
        this.date = date;
        this.name = name;
        this.type = type;
        this.duration = duration;
    }

    public String getNumber() {
        return number;
    }

    /**
     * An entry with no name falls back to its number, so the label is null only when both are
     * null.
     */
    public String getName() {
        if (name == null) {
            return number;
        }
        return name;
    }

    public int getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
