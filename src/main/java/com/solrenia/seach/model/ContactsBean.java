/*
 * One contact with a name and a number, stamped with its creation time and given an id from the
 * shared counter. The overloads taking isBuy return forms produced by MediaUtils.maskString, while
 * the plain getters return the stored values.
 */
package com.solrenia.seach.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import app.util.MediaUtils;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ContactsBean extends Bean {
    public String phone_number;
    public String name;
    /**
     * Hides the id in Bean; getId and setId both work on this field.
     */
    public long id = ids.incrementAndGet();

    public ContactsBean(String name, String phone_number) {
        this.date = System.currentTimeMillis();
        this.name = name;
        this.phone_number = phone_number;
    }


    public String getPhone_number(boolean isBuy) {
        return MediaUtils.maskString(phone_number, isBuy, 3);
    }

    public String getPhone_number() {
        return phone_number;
    }


    public String getName(boolean isBuy) {
        return MediaUtils.maskString(this.name, isBuy, Bean.SELECT_ALL);
    }

    public String getName() {
        return name;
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

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
