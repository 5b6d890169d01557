/*
 * Exposes a constant channel name through a static getter, while init takes a context and channel
 * settings and returns this instance unchanged.
 */
package com.symetia.sdk.channel.ic1;

import android.content.Context;

import com.symetia.sdk.net.model.InitAdsRequestResponse;

public class Budget {
    static final private String channelName = "1";

    static public String getChannelName() {
        return Budget.channelName;
    }

    public Budget init(Context context, InitAdsRequestResponse.ItemInitChannel initChannel) {
        return this;
    }
}
