// Stand-in for the Baidu ad SDK interface SplashInteractionListener: the splash listener type the app implements, for running the app here; no network.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener extends SplashAdListener {
}
