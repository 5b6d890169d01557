/*
 * Holds the result of an ad initialization request: a trade number, app id, version and a list of
 * ItemInitChannel entries, each carrying a channel's identifiers and its third-party app id, key,
 * secret and extra string. Every field is plain, with a matching getter and setter and no
 * validation, and unset fields read as null.
 */
package com.symetia.sdk.net.model;

import java.util.List;

/**
 * 广告初始化id
 *
 */
public class InitAdsRequestResponse {
    /**
     * Per-channel init entry; its fields are private and reached only through the accessors, and
     * unlike ItemChannel in the request result it has no toString.
     */
    public static class ItemInitChannel{
        private String identifier;//对应 channel
        private String app_id; //app id
        /**
         * Has its own getter and setter separate from identifier; the two are stored independently
         * and nothing here keeps them in sync.
         */
        private String channel_identifier; /**渠道标识*/
        private String third_app_id;
        private String third_ext;
        private String third_app_key;
        private String third_app_secret;

        public String getApp_id() {
            return app_id;
        }

        public String getChannel_identifier() { return channel_identifier; }

        public String getIdentifier() {
            return identifier;
        }
        public String getThird_app_id() {
            return third_app_id;
        }

        public String getThird_app_key() {
            return third_app_key;
        }

        public String getThird_app_secret() {
            return third_app_secret;
        }

        public String getThird_ext() {
            return third_ext;
        }




        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setChannel_identifier(String channel_identifier) { this.channel_identifier = channel_identifier; }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }
        public void setThird_app_id(String third_app_id) {
            this.third_app_id = third_app_id;
        }


        public void setThird_app_key(String third_app_key) {
            this.third_app_key = third_app_key;
        }


        public void setThird_app_secret(String third_app_secret) {
            this.third_app_secret = third_app_secret;
        }


        public void setThird_ext(String third_ext) {
            this.third_ext = third_ext;
        }

    }
    /**
     * The outer fields are public and also have accessors, so assigning list directly and calling
     * setList reach the same field; getList hands back the stored reference without copying.
     */
    public List<InitAdsRequestResponse.ItemInitChannel> list;
    /** 标识*/
    public String trade_number;
    /** app_id*/
    public String app_id;
    public String version;

    public String getApp_id() {
        return app_id;
    }

    public List<InitAdsRequestResponse.ItemInitChannel> getList() {
        return list;
    }

    public String getTrade_number() {
        return trade_number;
    }

    public String getVersion() {
        return version;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setList(List<InitAdsRequestResponse.ItemInitChannel> list) {
        this.list = list;
    }

    public void setTrade_number(String trade_number) {
        this.trade_number = trade_number;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
