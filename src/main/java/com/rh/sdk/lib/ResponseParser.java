/*
 * Turns a JSON response into a typed object: it parses the text, logs it, decrypts the data field
 * with the configured app key and builds an instance of the requested class.
 */
package com.rh.sdk.lib;

import com.symetia.sdk.config.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    public static final String TAG = "com.rh.sdk.lib.x0";
    public static ResponseParser instance;

    public static ResponseParser getInstance() {
        if (instance == null) {
            instance = new ResponseParser();
        }
        return instance;
    }

    /**
     * Malformed text throws JSONException from the constructor, while a missing data field, failed
     * decryption or failed build is caught and returns null.
     */
    public <T> T parse(String responseText, Class<T> clazz) throws JSONException {
        JSONObject object = new JSONObject(responseText);
        HttpRequestManager.logDebug(TAG, object.toString());
        try {
            // The "data" field is encrypted with the app key
            String data = Encryptor.decrypt(AdConfig.config().getAppKey(), object.getString("data"), AdConfig.config().getAppKey());
            return ObjectFactory.newInstance(data, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
