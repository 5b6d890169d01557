/*
 * A single static helper maps a JSON string onto the requested class, using a fresh Gson on each
 * call.
 */
package com.rh.sdk.lib;

import com.google.gson.Gson;

/**
 * Builds the response models from the ad server's decrypted JSON, field by field name.
 */
public class InstanceUtils {

    public static class Factory {

        public static <T> T create(String json, Class<T> clazz) {
            return new Gson().fromJson(json, clazz);
        }
    }
}
