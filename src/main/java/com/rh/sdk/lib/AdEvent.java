/*
 * Pairs an integer event code with a millisecond timestamp; CpuAd appends these to its list for
 * reports.
 */
package com.rh.sdk.lib;

public class AdEvent {

    public int type;
    public long timestamp;

    public AdEvent(int type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }
}
