// Stand-in for the Baidu ad SDK content view CpuAdView: a plain coloured view showing one content channel's page;
// requestData loads the next page, for running the app here; no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class CpuAdView extends TextView {

    private final int channelId;
    private int page;

    public CpuAdView(Context context, String appsid, int channelId) {
        super(context);
        this.channelId = channelId;
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(236, 242, 255));
        requestData();
    }

    /**
     * Shows the channel's next page of content.
     */
    public void requestData() {
        page++;
        setText(CpuChannelListManager.channelName(channelId) + " · " + page);
    }
}
