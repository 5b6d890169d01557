// Stand-in for the YueMeng ad SDK class YmConfig: init records the app id and succeeds; getLoadManager gives the
// loader, for running the app here; no network.
package com.jihuoniaoym.views;

import android.content.Context;

import com.jihuoniaoym.YmLoadManager;

public class YmConfig {

    private static final YmLoadManager LOAD_MANAGER = new YmLoadManager();
    private static volatile String appId;

    public static void initNovel(Context context, String appId) {
        // Only stored; nothing is set up, unlike the SDK's init.
        YmConfig.appId = appId;
    }

    public static YmLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
