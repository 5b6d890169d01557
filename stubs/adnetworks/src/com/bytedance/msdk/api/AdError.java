// Stand-in for the GroMore (ByteDance) ad SDK class AdError: the code and message a failed load or show reports,
// for running the app here; no network.
package com.bytedance.msdk.api;

public class AdError {

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
