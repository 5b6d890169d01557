/*
 * One record per ad source. Managers build it from the ad server's channel list, and
 * MediationLoader, AdLoadTask and the channel adapters then share it: they read its ids and write
 * status, tag and events as a load goes on. writeToParcel and the Parcel constructor must keep the
 * same field order. A field added to one must be added to the other at the same position, or every
 * later read is shifted.
 */
package com.rh.sdk.lib;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad record shared between loaders. It sorts by rank, highest first, and only some fields survive
 * parceling.
 */
public class ChannelAdInfo extends AdPlaceholder implements Parcelable, Comparable<ChannelAdInfo> {

    /**
     * Copied from the channel item's identifier by BannerAdManager.
     */
    public String identifier = "";
    public String sdkVersion = "";
    public String appId = "";
    public String adsId = "";
    public String thirdAdsId = "";
    public String thirdAppKey = "";
    public String thirdAppId = "";
    public String thirdExt = "";
    /**
     * BannerAdManager fills it from the channel's unit_id. onExec looks the channel class up by
     * its decimal string.
     */
    public int sourceId;
    /**
     * Null until a loader sets a state.
     */
    public LoadState status;
    /**
     * Unlike the other strings it starts null, and it is not parceled.
     */
    public String thirdAppSecret;
    public String tradeNumber = "";
    public String landingUrl = "";
    public String brand = "";
    /**
     * Holds the channel's is_load value when built by BannerAdManager.
     */
    public int adType = 0;

    /**
     * True unless setAutoReport changes it; it survives parceling as one byte.
     */
    public boolean autoReport = true;
    /**
     * Set only by the two field constructors. AdLoadTask treats 0 or less as 5000 ms.
     */
    public long timeout = 0;
    public int loadType = 1;
    /**
     * Stays 0 unless setRank runs; compareTo orders records by it.
     */
    public int rank;
    /**
     * Adapters overwrite it with an ErrorString.error result when a load fails, so it keeps only
     * the latest error.
     */
    public String tag = "";
    public int subType;
    /**
     * Live list. Loaders append through getEvents, and setEvents swaps the whole reference.
     */
    public List<AdEvent> events = new ArrayList<>();
    /**
     * BannerAdManager stores the channel's is_third_bidding_report here.
     */
    public int category = 0;

    public ChannelAdInfo() {
    }

    /**
     * Reads in writeToParcel's order. Fields not read, such as timeout and rank, keep their
     * initial values.
     */
    public ChannelAdInfo(Parcel in) {
        sdkVersion = in.readString();
        thirdAppKey = in.readString();
        appId = in.readString();
        adsId = in.readString();
        thirdAdsId = in.readString();
        thirdAppId = in.readString();
        this.tradeNumber = in.readString();
        this.landingUrl = in.readString();
        this.brand = in.readString();
        this.autoReport = in.readByte() != 0;
        identifier = in.readString();
        sourceId = in.readInt();
        tag = in.readString();
        // A null status is written and read back as null.
        status = (LoadState) in.readSerializable();
        // The count comes first, then one int and long pair per event. They are appended to the
        // empty list from the field initializer, so the rebuilt list matches the written one.
        for (int i = in.readInt(); i > 0; i--) events.add(new AdEvent(in.readInt(), in.readLong()));
    }

    // No-op; the timeout is only set through the constructors.
    public void setTimeout(long timeout) {
    }

    /**
     * After this constructor, status is null, thirdAppKey is empty and thirdAppSecret is null.
     * BannerAdManager sets the key and secret right afterwards.
     */
    public ChannelAdInfo(String id, String identifier, int sourceId, String thirdAppId, String thirdAdsId,
                   String thirdExt, String tradeNumber, long timeout, String appId, String adsId) {
        this.identifier = identifier;
        this.sourceId = sourceId;
        this.thirdAdsId = thirdAdsId;
        this.thirdAppId = thirdAppId;
        this.thirdExt = thirdExt;
        this.tradeNumber = tradeNumber;
        this.timeout = timeout;
        this.appId = appId;
        this.adsId = adsId;
    }

    /**
     * The same fields as the constructor above, plus subType.
     */
    public ChannelAdInfo(String id, String identifier, int sourceId, String thirdAppId, String thirdAdsId, String thirdExt,
                   String tradeNumber, long timeout, String appId, String adsId, int subType) {
        this.identifier = identifier;
        this.sourceId = sourceId;
        this.thirdAdsId = thirdAdsId;
        this.thirdAppId = thirdAppId;
        this.thirdExt = thirdExt;
        this.tradeNumber = tradeNumber;
        this.timeout = timeout;
        this.appId = appId;
        this.adsId = adsId;
        this.subType = subType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public int getAdType() {
        return adType;
    }

    public List<AdEvent> getEvents() {
        return events;
    }

    public int getCategory() {
        return category;
    }

    /**
     * A null argument keeps the current value.
     */
    public void setLandingUrl(String landingUrl) {
        if (landingUrl != null)
            this.landingUrl = landingUrl;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public int getLoadType() {
        return loadType;
    }

    /**
     * Null is ignored, as in setLandingUrl.
     */
    public void setBrand(String brand) {
        if (brand != null)
            this.brand = brand;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setThirdAppKey(String thirdAppKey) {
        this.thirdAppKey = thirdAppKey;
    }

    public void setThirdAppSecret(String thirdAppSecret) {
        this.thirdAppSecret = thirdAppSecret;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setAutoReport(boolean autoReport) {
        this.autoReport = autoReport;
    }

    public final static Creator<ChannelAdInfo> CREATOR = new Creator<ChannelAdInfo>() {
        @Override
        public ChannelAdInfo createFromParcel(Parcel in) {
            return new ChannelAdInfo(in);
        }

        @Override
        public ChannelAdInfo[] newArray(int size) {
            return new ChannelAdInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getRank() {
        return rank;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setEvents(List<AdEvent> events) {
        this.events = events;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    @Override
    public int compareTo(ChannelAdInfo o) {
        // Subtracting this rank from the other sorts highest first. For example, ranks 10 and 30
        // compare as 30 - 10 = 20, so the 10 goes after the 30. Equal ranks give 0, so a stable
        // sort keeps their order.
        return o.getRank() - this.getRank();
    }

    public String getThirdAdsId() {
        return thirdAdsId;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public String getThirdAppKey() {
        return thirdAppKey;
    }

    public String getThirdExt() {
        return thirdExt;
    }

    public LoadState getStatus() {
        return status;
    }

    public String getThirdAppSecret() {
        return thirdAppSecret;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getSubType() {
        return subType;
    }

    public boolean isAutoReport() {
        return autoReport;
    }

    public void setStatus(LoadState status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // thirdExt, thirdAppSecret, adType, loadType, category and subType are not written either,
        // so a parceled copy has them at their initial values.
        dest.writeString(sdkVersion);
        dest.writeString(thirdAppKey);
        dest.writeString(appId);
        dest.writeString(adsId);
        dest.writeString(thirdAdsId);
        dest.writeString(thirdAppId);
        dest.writeString(tradeNumber);
        dest.writeString(landingUrl);
        dest.writeString(brand);
        dest.writeByte((byte) (autoReport ? 1 : 0));
        dest.writeString(identifier);
        dest.writeInt(sourceId);
        dest.writeString(tag);
        dest.writeSerializable(status);
        // Written as a count followed by type and timestamp pairs, which is the layout the Parcel
        // constructor reads.
        dest.writeInt(events.size());
        for (AdEvent event : events) { dest.writeInt(event.type); dest.writeLong(event.timestamp); }
    }

}
