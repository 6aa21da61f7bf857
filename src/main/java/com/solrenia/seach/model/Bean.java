/*
 * Base for the items shown in the lists, holding a path, a date, an id and a select state that
 * starts as SELECT_NONE. It extends BaseNode but returns no child nodes, so every bean is a leaf.
 */
package com.solrenia.seach.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.Nullable;

public abstract class Bean extends BaseNode {

    public final static int SELECT_ALL = 1;
    public final static int SELECT_SOME = 2;
    public final static int SELECT_NONE = 3;

    /**
     * One counter for all bean types, separate from the counter in AbstractSection; each
     * incrementAndGet call hands out the next value starting at 1.
     */
    public static AtomicLong ids = new AtomicLong(0);
    public String path;
    public long id;
    public long date;
    public int select = SELECT_NONE;

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    public long getId() {
        return id;
    }


    public long getDate() {
        return date;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getSelect() {
        return select;
    }

    public String getPath() {
        return path;
    }
}
