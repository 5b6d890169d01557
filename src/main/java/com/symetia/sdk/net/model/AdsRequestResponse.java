/*
 * Holds the result of an ad request as plain mutable objects. The top level carries the request's
 * trade number, app and slot ids, waterfall strategy settings and timeout, a list of ItemChannel
 * entries and an optional BiddingData block, which pairs one BiddingInfo with a list of
 * BiddingChannel entries. No member validates, copies or derives anything: each getter returns the
 * stored field and each setter overwrites it, so callers share the same List instances they pass
 * in. Unset int and long fields read as 0 and unset object fields as null, so readers must check
 * list and bidding before use.
 */
package com.symetia.sdk.net.model;

import java.util.List;

/**
 * 广告请求结果
 *
 */
public class AdsRequestResponse {

    /**
     * One waterfall entry: the third-party ids, keys and extra string for a channel, its space
     * type, unit id and price, and the is_load and is_third_bidding_report flags. Fields are
     * private and reach callers only through the accessors below, so a field added here needs its
     * own getter and setter and a line in toString.
     */
    public static class ItemChannel{
        private String identifier;
        private int space_type;
        private String third_app_id;
        private String third_ads_id;
        private String third_ext;
        private String third_app_key;
        private String third_app_secret;
        private int unit_id; //广告位id
        private int price;//分成
        private int is_load;//是否并发
        /**
         * Read only through getIs_third_bidding_report; being an int, an entry that never had it
         * set reports 0.
         */
        private int is_third_bidding_report;/**是否上报竞价数据 0否 1是*/

        public String getIdentifier() {
            return identifier;
        }

        public int getIs_load() {
            return is_load;
        }

        public int getIs_third_bidding_report() {
            return is_third_bidding_report;
        }

        public int getPrice() {
            return price;
        }

        public int getSpace_type() {
            return space_type;
        }

        public String getThird_ads_id() {
            return third_ads_id;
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

        public int getUnit_id() {
            return unit_id;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setIs_load(int is_load) {
            this.is_load = is_load;
        }

        public void setIs_third_bidding_report(int is_third_bidding_report) {
            this.is_third_bidding_report = is_third_bidding_report;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setSpace_type(int space_type) {
            this.space_type = space_type;
        }

        public void setThird_ads_id(String third_ads_id) {
            this.third_ads_id = third_ads_id;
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

        public void setUnit_id(int unit_id) {
            this.unit_id = unit_id;
        }

        /**
         * Builds one line of text with every field in declaration order and quotes the string
         * fields, so a null string shows as 'null' inside the quotes. For an entry with unit_id 5
         * and price 0 the text contains ", unit_id=5, price=0,". The outer
         * AdsRequestResponse.toString embeds this text for each element of list.
         */
        @Override
        public String toString() {
            return "ItemChannel{" +
                    "identifier='" + identifier + '\'' +
                    ", space_type=" + space_type +
                    ", third_app_id='" + third_app_id + '\'' +
                    ", third_ads_id='" + third_ads_id + '\'' +
                    ", third_ext='" + third_ext + '\'' +
                    ", third_app_key='" + third_app_key + '\'' +
                    ", third_app_secret='" + third_app_secret + '\'' +
                    ", unit_id=" + unit_id +
                    ", price=" + price +
                    ", is_load=" + is_load +
                    ", is_third_bidding_report=" + is_third_bidding_report +
                    '}';
        }
    }

    /**
     * Has the same fields as ItemChannel except is_third_bidding_report, and it has no toString,
     * so printing it yields Object's default class-name-and-hash text. Entries of this type sit in
     * BiddingData.bidding_list, separate from the waterfall list.
     */
    public static class BiddingChannel{
        private String identifier;
        private int space_type;
        private String third_app_id;
        private String third_ads_id;
        private String third_ext;
        private String third_app_key;
        private String third_app_secret;
        private int unit_id; //广告位id
        private int price;//分成
        private int is_load;//是否并发

        public String getIdentifier() {
            return identifier;
        }

        public int getIs_load() {
            return is_load;
        }

        public int getPrice() {
            return price;
        }

        public int getSpace_type() {
            return space_type;
        }

        public String getThird_ads_id() {
            return third_ads_id;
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

        public int getUnit_id() {
            return unit_id;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setIs_load(int is_load) {
            this.is_load = is_load;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setSpace_type(int space_type) {
            this.space_type = space_type;
        }

        public void setThird_ads_id(String third_ads_id) {
            this.third_ads_id = third_ads_id;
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
        public void setUnit_id(int unit_id) {
            this.unit_id = unit_id;
        }

    }

    /** 标识，用于最后回调结果返回*/
    private String trade_number;
    /** app_id*/
    private String app_id;
    /** 广告位id*/
    private String ads_id;
    /** 广告位类型*/
    private int space_type;
    /** 0:瀑布流 1:并发瀑布流*/
    private int strategy_type;
    /** 并发个数*/
    private int strategy_num;
    /**广告策略总超时时间，单位毫秒*/
    private long strategy_timeout;
    /**
     * Waterfall channel entries; null until setList is called, and getList returns the stored
     * reference as is, so changes made through either side are visible to the other.
     */
    private List<ItemChannel> list;
    private String report_url;
    /**
     * Stored as an int flag; this class gives it no meaning beyond get and set, and toString
     * leaves it out.
     */
    private int is_show_log;
    /**
     * Optional bidding block; null unless setBidding is called, so code that calls getBidding must
     * handle null before reaching bidding_info or bidding_list.
     */
    private BiddingData bidding;
    /**
     * Starts as an empty string rather than null, so getVersion returns a non-null value until
     * setVersion is passed null.
     */
    private String version = "";

    /**
     * Prints the identity, strategy and report fields plus list, which expands each ItemChannel
     * through its own toString; is_show_log and bidding are not included, so bidding settings
     * never appear in this text.
     */
    @Override
    public String toString() {
        return "AdsRequestResponse{" +
                "trade_number='" + trade_number + '\'' +
                ", app_id='" + app_id + '\'' +
                ", ads_id='" + ads_id + '\'' +
                ", space_type=" + space_type +
                ", strategy_type=" + strategy_type +
                ", strategy_num=" + strategy_num +
                ", strategy_timeout=" + strategy_timeout +
                ", list=" + list +
                ", report_url='" + report_url + '\'' +
                ", version='" + version + '\'' +
                '}';
    }

    public String getAds_id() {
        return ads_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public BiddingData getBidding() {
        return bidding;
    }

    public int getIs_show_log() {
        return is_show_log;
    }

    public List<ItemChannel> getList() {
        return list;
    }

    public String getReport_url() {
        return report_url;
    }

    public int getSpace_type() {
        return space_type;
    }

    public int getStrategy_num() {
        return strategy_num;
    }

    /**
     * Returns the whole-strategy timeout as a long; a response where it was never set reports 0.
     */
    public long getStrategy_timeout() {
        return strategy_timeout;
    }

    public int getStrategy_type() {
        return strategy_type;
    }

    public String getTrade_number() {
        return trade_number;
    }

    public String getVersion() {
        return version;
    }

    public void setAds_id(String ads_id) {
        this.ads_id = ads_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setBidding(BiddingData bidding) {
        this.bidding = bidding;
    }

    public void setIs_show_log(int is_show_log) {
        this.is_show_log = is_show_log;
    }

    public void setList(List<ItemChannel> list) {
        this.list = list;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public void setSpace_type(int space_type) {
        this.space_type = space_type;
    }

    public void setStrategy_num(int strategy_num) {
        this.strategy_num = strategy_num;
    }

    public void setStrategy_timeout(long strategy_timeout) {
        this.strategy_timeout = strategy_timeout;
    }

    public void setStrategy_type(int strategy_type) {
        this.strategy_type = strategy_type;
    }

    public void setTrade_number(String trade_number) {
        this.trade_number = trade_number;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    /**
     * Settings for the bidding round: report address, on/off flag, waterfall comparison flag,
     * overall and per-item timeouts, load mode and parallel count. Its fields are public as well
     * as having accessors, so code may write them directly without the setters; both routes reach
     * the same fields.
     */
    public static class BiddingInfo{
        //竞价上报地址
        public String report_url;
        //0关闭 1开启
        public int is_bidding_open;
        //是否与 waterfall 进行对比
        public int is_compare_waterfall;

        /**广告竞价策略总超时时间，单位毫秒*/
        public long strategy_timeout;
        /** 加载模式, 0-加载单个  1-加载多个*/
        public int load_mode;
        /** 并发个数*/
        public int parallel_number;
        /**广告策略 单个超时时间，单位毫秒 */
        public long item_timeout;


        public int getIs_bidding_open() {
            return is_bidding_open;
        }

        public int getIs_compare_waterfall() {
            return is_compare_waterfall;
        }

        /**
         * Per-item timeout, kept apart from strategy_timeout, which covers the whole bidding
         * round; the two are stored independently and nothing here checks one against the other.
         */
        public long getItem_timeout() {
            return item_timeout;
        }

        public int getLoad_mode() {
            return load_mode;
        }

        public int getParallel_number() {
            return parallel_number;
        }

        public String getReport_url() {
            return report_url;
        }

        public long getStrategy_timeout() {
            return strategy_timeout;
        }

        public void setIs_bidding_open(int is_bidding_open) {
            this.is_bidding_open = is_bidding_open;
        }

        public void setIs_compare_waterfall(int is_compare_waterfall) {
            this.is_compare_waterfall = is_compare_waterfall;
        }

        public void setItem_timeout(long item_timeout) {
            this.item_timeout = item_timeout;
        }

        public void setLoad_mode(int load_mode) {
            this.load_mode = load_mode;
        }

        public void setParallel_number(int parallel_number) {
            this.parallel_number = parallel_number;
        }

        public void setReport_url(String report_url) {
            this.report_url = report_url;
        }

        public void setStrategy_timeout(long strategy_timeout) {
            this.strategy_timeout = strategy_timeout;
        }
    }
    /**
     * Pairs the bidding settings with the bidding channel list. Both fields are public and null
     * until set, and neither accessor depends on the other, so a BiddingData with a null
     * bidding_info still returns its list unchanged.
     */
    public static class BiddingData{
        public BiddingInfo bidding_info;
        public List<BiddingChannel> bidding_list;

        public BiddingInfo getBidding_info() {
            return bidding_info;
        }

        public List<BiddingChannel> getBidding_list() {
            return bidding_list;
        }

        public void setBidding_info(BiddingInfo bidding_info) {
            this.bidding_info = bidding_info;
        }

        public void setBidding_list(List<BiddingChannel> bidding_list) {
            this.bidding_list = bidding_list;
        }
    }



}
