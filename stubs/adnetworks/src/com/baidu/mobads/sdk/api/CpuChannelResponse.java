// Stand-in for the Baidu ad SDK class CpuChannelResponse: one content channel (id and name), for running the app here; no network.
package com.baidu.mobads.sdk.api;

public class CpuChannelResponse {

    private final int channelId;
    private final String channelName;

    CpuChannelResponse(int channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }
}
