// Stand-in for the WindMill (ToBid) ad SDK class AdInfo: the shown ad's details, handed to the
// callbacks, for running the app here; no network.
package com.windmill.sdk.models;

public class AdInfo {
}
