// Stand-in for the Pangle (ByteDance) ad SDK interface TTAdDislike: holds the dislike callback the code sets; the
// stand-in shows no dislike dialog, for running the app here; no network.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {

        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
