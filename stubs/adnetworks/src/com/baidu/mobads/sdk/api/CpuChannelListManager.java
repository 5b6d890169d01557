// Stand-in for the Baidu ad SDK class CpuChannelListManager: answers the stand-in's own fixed list of content
// channels on the main thread, for running the app here; no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CpuChannelListManager {

    /** The content channels this stand-in offers (its own made-up data). */
    static final List<CpuChannelResponse> CHANNELS = Collections.unmodifiableList(Arrays.asList(
            new CpuChannelResponse(101, "推荐"),
            new CpuChannelResponse(102, "热点"),
            new CpuChannelResponse(103, "娱乐")));

    private final CpuChannelListListener listener;

    public CpuChannelListManager(Context context, CpuChannelListListener listener) {
        this.listener = listener;
    }

    public void loadChannelList(String appsid, String adPlaceId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appsid)) {
                listener.onChannelListError("appsid empty", 1);
            } else {
                listener.onChannelListLoaded(new ArrayList<>(CHANNELS));
            }
        });
    }

    static String channelName(int channelId) {
        for (CpuChannelResponse channel : CHANNELS) {
            if (channel.getChannelId() == channelId) {
                return channel.getChannelName();
            }
        }
        return String.valueOf(channelId);
    }

    public interface CpuChannelListListener {

        void onChannelListLoaded(List<CpuChannelResponse> channels);

        void onChannelListError(String message, int statusCode);
    }
}
