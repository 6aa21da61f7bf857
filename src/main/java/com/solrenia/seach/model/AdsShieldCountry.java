/*
 * Holds a response made of a numeric code, a message and a list of Data records, each with a
 * channel, an id and several text fields. The type has no logic of its own: every field is public
 * and also has a plain getter and setter, so callers can fill and read it either way.
 */
package com.solrenia.seach.model;

import java.util.List;

public class AdsShieldCountry {

    /**
     * Stored as given; nothing in this class compares it against any expected value.
     */
    public int code;
    public String msg;
    public List<Data> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Data is an inner class, not a static one, so each instance is tied to an enclosing
     * AdsShieldCountry and cannot be created without one.
     */
    public class Data {

        public String channel;
        public String createBy;
        public int id;
        /**
         * The country fields are kept as plain strings; no parsing or splitting of them happens
         * here.
         */
        public String noAdsCountry;
        public String noSubCountry;
        public String remark;
        public String shieldCountry;
        public String texttitle;

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNoAdsCountry() {
            return noAdsCountry;
        }

        public void setNoAdsCountry(String noAdsCountry) {
            this.noAdsCountry = noAdsCountry;
        }

        public String getNoSubCountry() {
            return noSubCountry;
        }

        public void setNoSubCountry(String noSubCountry) {
            this.noSubCountry = noSubCountry;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getShieldCountry() {
            return shieldCountry;
        }

        public void setShieldCountry(String shieldCountry) {
            this.shieldCountry = shieldCountry;
        }

        public String getTexttitle() {
            return texttitle;
        }

        public void setTexttitle(String texttitle) {
            this.texttitle = texttitle;
        }
    }
}
