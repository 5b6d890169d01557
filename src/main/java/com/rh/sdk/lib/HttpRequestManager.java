package com.rh.sdk.lib;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * {@link HttpRequestManager} is used to call http interfaces.
 */
public class HttpRequestManager<T> {

    /**
     * the debug tag of this class.
     */
    public static final String TAG = "com.rh.sdk.lib.u0";
    public static HttpRequestManager instance;
    /**
     * the cached executor of this class.
     */
    public ExecutorService executor;

    public HttpRequestManager() {
        // A cached pool reuses an idle thread or creates one, so concurrent posts do not wait
        // behind each other.
        executor = Executors.newCachedThreadPool();
    }

    public static HttpRequestManager getInstance() {
        if (instance == null) {
            instance = new HttpRequestManager();
        }
        return instance;
    }

    /**
     * Posts the params on the executor, tagged with a generated request id.
     */
    public void post(final String postUrl, final Map<String, Object> header, final Map<String, Object> params, final HttpCallback callback) {
        // params must be non-null and mutable, since it is logged here and then receives
        // requestId.
        logDebug(TAG, String.format("way post url: %s , param: %s", postUrl, params.toString()));
        // A random UUID with its four hyphens removed gives 32 hex characters. The same value goes
        // into params and onto the task as its tag.
        final String tag = UUID.randomUUID().toString().replace("-", "");
        params.put("requestId", tag);
        // post returns at once, and the request runs on a pool thread.
        executor.execute(() -> new HttpPostTask(postUrl, params, callback).setHeaders(header).setTag(tag).execute());
    }

    // Logging is disabled in this build.
    public static void logDebug(String tag, String msg) {}

    public static void logError(String tag, String msg) {}

    /**
     * this interface is a http request callback.
     */
    public interface HttpCallback {
        /**
         * http callback function.
         */
        void onSuccess(String requestId, HttpData response);

        /**
         * in fact, it means request is timeout.
         */
        void onTimeOut(String requestId, int code, String msg);

        /**
         * http callback function.
         */
        void onFailure(String requestId, int code, String error);
    }

}
