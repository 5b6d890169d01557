// Stand-in for the BeiZi ad SDK entry class BeiZis: init and settings, for running the app here; no
// network.
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {
    private static String appId;
    private static BeiZiCustomController customController;
    private static String oaid;
    private static String oaidVersion;

    public static void init(Context context, String appId, BeiZiCustomController customController, String extra, String oaid) {
        BeiZis.appId = appId;
        BeiZis.customController = customController;
        BeiZis.oaid = oaid;
    }

    public static void setOaidVersion(String oaidVersion) {
        BeiZis.oaidVersion = oaidVersion;
    }
}
