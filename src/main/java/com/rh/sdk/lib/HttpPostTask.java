/*
 * Sends one JSON POST request and reports its outcome through an HttpRequestManager.HttpCallback.
 * The constructor and setTag/setHeaders gather the inputs, and execute calls postRequest.
 * postRequest builds an encrypted body with buildBody, sends it, and turns the HTTP status and the
 * JSON "code" field into onSuccess, onFailure or onTimeOut. Socket timeouts are retried by
 * postRequest calling itself with a higher attempt count.
 */
package com.rh.sdk.lib;

import android.net.Uri;
import android.text.TextUtils;

import com.symetia.sdk.config.AdConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPostTask {

    private static final String TAG = "com.rh.sdk.lib.w0";
    /**
     * 用户的标签
     */
    private String tag;
    /**
     * 请求的路径
     */
    private String url;

    /**
     * 请求的参数
     */
    private Map<String, Object> params;
    /**
     * 请求头
     */
    private Map<String, Object> headers;
    /**
     * 重试次数
     */
    private int retryCount = 1;
    /**
     * 请求回调
     */
    private HttpRequestManager.HttpCallback callback;

    /**
     * headers stays null unless setHeaders is called; buildBody places it under "header" in the
     * body.
     */
    public HttpPostTask(String url, Map<String, Object> params, HttpRequestManager.HttpCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }


    /**
     * 设置tag
     *
     * @param tag
     * @return
     */
    public HttpPostTask setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * 设置请求头
     *
     * @param headers
     * @return
     */
    public HttpPostTask setHeaders(Map<String, Object> headers) {
        // A null argument becomes an empty map, so after this call buildBody always has a map to
        // wrap.
        if (headers == null) {
            //如果用户没有传入则初始化
            headers = new HashMap<>();
        }
        this.headers = headers;
        return this;
    }

    /**
     * 执行请求
     */
    public void execute() {
        HttpRequestManager.logError(TAG,"开始请求");
        // Starts at attempt 1. The request is synchronous, so execute blocks the calling thread
        // and every callback is made on that thread.
        postRequest(url, params, retryCount);

    }

    /**
     * post请求
     * @param url
     * @param params
     * @param retryCount 请求次数
     */
    private synchronized void postRequest(String url, Map<String, Object> params, int retryCount) {
        HttpData httpData = new HttpData();
        // Rebuilt on each attempt, including retries.
        StringBuffer strBuffer = buildBody(params, url);
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        try {
            final long startNs = System.nanoTime();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setUseCaches(true);
            // Exceeding either three-second limit throws SocketTimeoutException, which drives the
            // retry in the catch below.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            addHeaders(conn);

            // Get the output stream
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
            outputStreamWriter.write(strBuffer.toString());
            outputStreamWriter.flush();
            outputStreamWriter.close();

            // Computed before getResponseCode is first called, so the time spent waiting for the
            // response is not included.
            final long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            HttpRequestManager.logDebug(TAG,"<-- " + "method: [" + "post" + "] url=" + "[" + url + "]" + "  " + conn.getResponseCode() + " " + conn.getResponseMessage() + " (" + tookMs + "ms）");

            // Only status 200 reads the body; any other status reports onFailure with the HTTP
            // status as the code.
            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                String line =null;
                while ((line = reader.readLine()) != null){
                    sb.append(line);
                }
                // Lines are joined without separators and must form a JSON object with an int
                // "code" and a string "message". A parse error falls into the generic catch and is
                // reported as 4002.
                JSONObject jsonObject = new JSONObject(sb.toString());
                int code = jsonObject.getInt("code");
                String message = jsonObject.getString("message");
                // On success the raw response text becomes jsonStr and the HTTP status message
                // becomes the detail; any other code passes the server's message to onFailure.
                if (1000 == code) {// 如果返回值是1000表示请求成功
                    HttpRequestManager.logError(TAG,jsonObject.toString());
                    httpData.setDetail(conn.getResponseMessage());
                    httpData.setResponseCode(code);
                    httpData.setJsonStr(sb.toString());
                    if (callback != null) {
                        callback.onSuccess(tag, httpData);
                    }
                } else {
                    httpData.setDetail(message);
                    httpData.setResponseCode(code);
                    httpData.setJsonStr("");
                    if (callback != null) {
                        callback.onFailure(tag, httpData.getResponseCode(), httpData.getDetail());
                    }

                }
            } else {
                httpData.setDetail("网络出错![code:" + conn.getResponseCode() + ", message:" + conn.getResponseMessage()+"] ");
                httpData.setResponseCode(conn.getResponseCode());
                httpData.setJsonStr("");
                if (callback != null) {
                    callback.onFailure(tag, httpData.getResponseCode(), httpData.getDetail());
                }
            }
        } catch (SocketTimeoutException e) {
            // 网络请求超时
            if (retryCount >= 3) {
                // retryCount starts at 1, so timeouts on attempts 1 and 2 retry and a third
                // timeout gives up with code 4001: at most three attempts. Each retry recurses
                // while holding this object's monitor, which Java allows because the lock is
                // reentrant.
                HttpRequestManager.logError(TAG,"请求次数["+retryCount+"]"+e.getMessage());
                httpData.setDetail("网络请求超时,请检测网络后重试");
                httpData.setResponseCode(4001);
                if (callback != null) {
                    callback.onTimeOut(tag, httpData.getResponseCode(), httpData.getDetail());
                }
            } else {
                HttpRequestManager.logError(TAG,"超时重试["+(retryCount + 1)+"]");
                // 再次重连
                postRequest(url, params, retryCount + 1);
            }
        } catch (Exception e) {
            // Any other exception, including a JSON error, is not retried and is reported through
            // onTimeOut with code 4002 rather than onFailure.
            e.printStackTrace();
            //异常直接返回  不再重新连接
            HttpRequestManager.logDebug(TAG, "Network exception, please try again later: "+ e.getMessage());
            httpData.setDetail("网络异常,请稍后重试");
            httpData.setResponseCode(4002);
            httpData.setJsonStr("");
            if (callback != null) {
                callback.onTimeOut(tag, httpData.getResponseCode(), httpData.getDetail());
            }
        } finally {
            // Because retries are made from inside the catch, an attempt's connection is
            // disconnected only after every later attempt has finished.
            if (conn != null) {
                conn.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * 构造请求体
     *
     * @param params 参数
     * @return
     */
    private StringBuffer buildBody(Map<String, Object> params, String url) {
        StringBuffer strBuffer = new StringBuffer();
        JSONObject jsonSend = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            // The configured key is the default. A url containing "appKey=" replaces it with that
            // query value; for example, "…?appKey=abc" gives "abc".
            String appKey = AdConfig.config().getAppKey();
            if (!TextUtils.isEmpty(url) && url.contains("appKey=")) {
                appKey = getQueryParameter(Uri.parse(url), "appKey");
            }
            if (!TextUtils.isEmpty(url) && url.contains("version=") && url.contains("appKey=")) {
                appKey = getQueryParameter(Uri.parse(url), "appKey");
            }
            jsonSend.put("appKey", appKey);

            // The plain body holds "header" and "data", but only its encrypted form is sent, next
            // to appKey in clear.
            body.put("header", new JSONObject(headers));
            body.put("data", new JSONObject(params));
            jsonSend.put("data", Encryptor.encrypt(appKey, body.toString(), appKey));
        } catch (JSONException e) {
            // After a JSONException, whatever jsonSend already holds is still returned and sent.
            e.printStackTrace();
        }
        strBuffer.append(jsonSend.toString());
        return strBuffer;
    }

    private void addHeaders(HttpURLConnection conn) {
        if (conn == null)
            return;
        if (headers != null) {
            headers.put("Connection", "Keep-Alive");
            headers.put("Charset", "UTF-8");
        }
    }

    /**
     * 从请求URL获取请求参数
     *
     * @param uri
     * @param key
     * @return
     */
    private String getQueryParameter(Uri uri, String key) {
        // Returns "" for a null Uri, an empty key or a missing parameter, so callers never get
        // null.
        if (uri == null || key == null || key.length() == 0)
            return "";
        String value = uri.getQueryParameter(key);
        return value != null ? value : "";
    }

}
