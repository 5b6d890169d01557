package com.rh.sdk.lib;

/**
 * Result callback for a tagged request. T is the success payload, delivered with the HTTP
 * response message.
 */
public interface TimedAdCallback<T> {
    public void onSuccess(String tag, T successData, String responseMessage);
    public void onFailure(String tag, int code, String message);
    public void onTimeOut(String tag, int totalTime, String message);
}
