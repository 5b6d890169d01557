// Stand-in for the Pangle (ByteDance) ad SDK enum TTAdLoadType: how a slot is loaded, for running the app here; no
// network.
package com.bytedance.sdk.openadsdk;

/**
 * Pangle also defines PRELOAD.
 */
public enum TTAdLoadType {
    LOAD
}
