// Stand-in for the WindMill (ToBid) ad SDK enum WindMillUserAgeStatus, for running the app here;
// no network.
package com.windmill.sdk;

public enum WindMillUserAgeStatus {
    WindAgeRestrictedStatusNO
}
