// Stand-in for the QuMeng ad SDK class AdRequestParam: the request settings and the callback types the app
// implements, for running the app here; no network.
package com.hailiang.advlib.core;

import android.os.Bundle;
import android.view.ViewGroup;

public class AdRequestParam {

    final String adslotID;
    final int adType;
    final int adCount;
    final ADLoadListener loadListener;
    final ViewGroup adViewContainer;
    final Bundle extraBundle;

    AdRequestParam(Builder builder) {
        this.adslotID = builder.adslotID;
        this.adType = builder.adType;
        this.adCount = builder.adCount;
        this.loadListener = builder.loadListener;
        this.adViewContainer = builder.adViewContainer;
        this.extraBundle = builder.extraBundle;
    }

    public static class Builder {
        private String adslotID;
        private int adType;
        private int adCount = 1;
        private ADLoadListener loadListener;
        private ViewGroup adViewContainer;
        private Bundle extraBundle;

        public Builder adslotID(String adslotID) {
            this.adslotID = adslotID;
            return this;
        }

        public Builder adType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder adCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            this.loadListener = listener;
            return this;
        }

        public Builder adViewContainer(ViewGroup container) {
            this.adViewContainer = container;
            return this;
        }

        public Builder extraBundle(Bundle bundle) {
            this.extraBundle = bundle;
            return this;
        }

        public AdRequestParam build() {
            return new AdRequestParam(this);
        }
    }

    public interface ADLoadListener {

        void onADLoaded(IMultiAdObject adObject);

        void onAdFailed(String message);
    }

    public interface ADInteractionListener {

        void onADExposed();

        void onAdClick();

        void onAdClose(Bundle bundle);

        void onAdFailed(String message);
    }

    public interface ADRewardVideoListener {

        void onAdShow(Bundle bundle);

        void onAdClick(Bundle bundle);

        void onVideoComplete(Bundle bundle);

        void onReward(Bundle bundle);

        void onSkippedVideo(Bundle bundle);

        void onAdClose(Bundle bundle);

        void onVideoError(Bundle bundle);
    }
}
