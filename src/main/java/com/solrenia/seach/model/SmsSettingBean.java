package com.solrenia.seach.model;

/**
 * Search settings of the SMS, call-log and contacts screens: the switch and the date range of
 * SettingBean, with no extra fields.
 */
public class SmsSettingBean extends SettingBean {
}
