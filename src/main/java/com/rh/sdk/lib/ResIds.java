package com.rh.sdk.lib;

import com.zalnodex.com.R;

/**
 * Resource ids of the SDK's own layouts.
 */
public class ResIds {

    public static class FeedLayout {
        /**
         * A layout whose root is a ViewGroup; each feed item's view is added to it.
         */
        public static final int adContainer = R.layout.sdk_feed_ad_container;
    }
}
