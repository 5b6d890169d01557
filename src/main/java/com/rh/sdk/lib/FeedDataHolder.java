/*
 * Wraps a feed result as either a list or a single FeedData. The constructor used decides which
 * getter returns a value; the other field stays null.
 */
package com.rh.sdk.lib;

import com.rh.sdk.model.FeedData;

import java.util.List;

public class FeedDataHolder {


    public List<FeedData> feedList;
    public FeedData feed;

    public FeedDataHolder(List<FeedData> feedList, ChannelAdInfo adData) {
        this.feedList = feedList;
    }

    public FeedDataHolder(FeedData feed, ChannelAdInfo adData) {
        this.feed = feed;
    }

    public List<FeedData> getFeedList() {
        return feedList;
    }

    public FeedData getFeed() {
        return feed;
    }
}
