// Stand-in for the WindMill (ToBid) ad SDK enum WindMillConsentStatus, for running the app here;
// no network.
package com.windmill.sdk;

public enum WindMillConsentStatus {
    ACCEPT
}
