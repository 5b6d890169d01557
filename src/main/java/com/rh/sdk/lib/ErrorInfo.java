/*
 * Holds an error code and message; of the three constructor arguments, only code and message are
 * stored.
 */
package com.rh.sdk.lib;

public class ErrorInfo {
    public int code;
    public String message;
    public ErrorInfo(String msg, int code, String message) {
        this.code = code;
        this.message = message;
    }
    public int getCode() {
        return code;
    }
    public String getMessage() {
        return message;
    }
}
