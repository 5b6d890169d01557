// Stand-in for the WindMill (ToBid) ad SDK class WindMillAd: the shared instance that keeps the
// user settings and is started with the app id, for running the app here; no network.
package com.windmill.sdk;

import android.content.Context;

public class WindMillAd {
    private static final WindMillAd SHARED = new WindMillAd();
    private int userAge;
    private boolean adult;
    private boolean personalizedAdvertisingOn;
    private WindMillUserAgeStatus ageRestrictedStatus;
    private WindMillConsentStatus consentStatus;
    private String appId;
    private WMAdConfig config;

    public static WindMillAd sharedAds() {
        return SHARED;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setPersonalizedAdvertisingOn(boolean personalizedAdvertisingOn) {
        this.personalizedAdvertisingOn = personalizedAdvertisingOn;
    }

    public void setIsAgeRestrictedUser(WindMillUserAgeStatus status) {
        this.ageRestrictedStatus = status;
    }

    public void setUserGDPRConsentStatus(WindMillConsentStatus status) {
        this.consentStatus = status;
    }

    public boolean startWithAppId(Context context, String appId, WMAdConfig config) {
        this.appId = appId;
        this.config = config;
        return true;
    }
}
