// Stand-in for the GroMore (ByteDance) ad SDK interface GMFullVideoAdLoadCallback: full-screen video load results,
// for running the app here; no network.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import com.bytedance.msdk.api.AdError;

public interface GMFullVideoAdLoadCallback {

    void onFullVideoAdLoad();

    void onFullVideoCached();

    void onFullVideoLoadFail(AdError adError);
}
