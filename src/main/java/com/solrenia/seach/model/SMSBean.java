/*
 * Represents one row of a multi-type SMS list: either a message or a date row. The full
 * constructor makes a message row whose itemType is derived from its type; the date-only
 * constructor makes a TIME row. Both take a fresh id from the shared ids counter. The masking
 * getters pass the raw text through MediaUtils.maskString according to whether the user has bought
 * access.
 */
package com.solrenia.seach.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;

import app.util.MediaUtils;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SMSBean extends Bean implements MultiItemEntity {

    public static final int RECEIVE = 1;
    public static final int SEND = 2;
    public static final int TIME = 3;
    public int messsageId;
    public String address;
    public String person;
    public int type;
    public String body;
    public int itemType;
    public long id;

    public SMSBean(int messsageId, long date, String address, String person, int type, String body) {
        // Each instance, from either constructor, takes the next counter value, and getId returns
        // it.
        id = ids.incrementAndGet();
        this.messsageId = messsageId;
        this.date = date;
        this.address = address;
        this.person = person;
        this.type = type;
        this.body = body;
        // Any type other than RECEIVE maps to SEND for layout: type 5 gives itemType SEND, while
        // the type field keeps 5.
        this.itemType = this.type == RECEIVE ? RECEIVE : SEND;
    }

    public SMSBean(long date){
        id = ids.incrementAndGet();
        this.date = date;
        // Date rows leave address, body, person and messsageId unset, so the text getters on them
        // return null.
        this.itemType = TIME;
    }

    public String getAddress() {
        return address;
    }

    public String getBody() {
        return body;
    }

    public int getMesssageId() {
        return messsageId;
    }

    public String getPerson() {
        return person;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Every row is a leaf with no child nodes.
        return null;
    }

    @Override
    public long getId() {
        return id;
    }


    /**
     * Masks with argument 3, while getBody(boolean) below uses 2; the no-argument getters still
     * return the raw text.
     */
    public String getAddress(boolean isBuy){
        return MediaUtils.maskString(address,isBuy,3);
    }

    public String getBody(boolean isBuy){
        return MediaUtils.maskString(body,isBuy,2);

    }
}
