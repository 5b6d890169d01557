/*
 * Bridges HttpRequestManager's string-based callback to a typed TimedAdCallback. Timeouts and
 * failures pass straight through. A success is parsed first, and any exception during parsing
 * becomes onFailure with the HTTP response code.
 */
package com.rh.sdk.lib;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Posts through HttpRequestManager and parses a successful answer with ResponseParser into the
 * callback's type argument. With a null callback the answer is dropped.
 */
public class HttpClient {

    public static <T> void post(String url, Map<String, Object> headers, Map<String, Object> body, final TimedAdCallback<T> callback) {
        HttpRequestManager.HttpCallback httpCallback = callback == null ? null : new HttpRequestManager.HttpCallback() {
            @Override
            public void onSuccess(String requestId, HttpData response) {
                T data;
                try {
                    // responseType runs inside the try, so a callback with no resolvable type ends
                    // as onFailure with a "response parse error" message rather than an exception.
                    data = ResponseParser.getInstance().parse(response.getJsonStr(), responseType(callback));
                } catch (Exception e) {
                    callback.onFailure(requestId, response.getResponseCode(), "response parse error " + e.getMessage());
                    return;
                }
                // onSuccess is outside the try, so an exception thrown by the callback itself is
                // not turned into onFailure.
                callback.onSuccess(requestId, data, response.getDetail());
            }

            @Override
            public void onTimeOut(String requestId, int code, String msg) {
                callback.onTimeOut(requestId, code, msg);
            }

            @Override
            public void onFailure(String requestId, int code, String error) {
                callback.onFailure(requestId, code, error);
            }
        };
        HttpRequestManager.getInstance().post(url, headers, body, httpCallback);
    }

    /**
     * The T of the callback's class as it implements TimedAdCallback, e.g. AdsRequestResponse.
     */
    @SuppressWarnings("unchecked")
    private static <T> Class<T> responseType(TimedAdCallback<T> callback) {
        // Only directly implemented interfaces are checked. A lambda or a subclass of a class that
        // implements TimedAdCallback finds no parameterized match and reaches the throw.
        for (Type type : callback.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == TimedAdCallback.class) {
                return (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        throw new IllegalArgumentException("no response type on " + callback.getClass());
    }
}
