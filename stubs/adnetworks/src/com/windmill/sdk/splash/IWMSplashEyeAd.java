// Stand-in for the WindMill (ToBid) ad SDK interface IWMSplashEyeAd (the small splash left after
// close); the stand-in never leaves one, for running the app here; no network.
package com.windmill.sdk.splash;

public interface IWMSplashEyeAd {
}
