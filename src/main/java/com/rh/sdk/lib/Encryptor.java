/*
 * Each call builds a fresh Cipher from the key and IV texts, so encrypt and decrypt share no
 * state. A message decrypts only with the same key and IV texts that encrypted it. There is no
 * random IV, so equal inputs always give equal cipher text.
 */
package com.rh.sdk.lib;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric encoding of the ad server protocol: AES/CBC/PKCS5Padding with the key taken from
 * SHA-256 of the key text and the IV from MD5 of the IV text; the cipher text travels as Base64
 * (NO_WRAP). Failures are thrown as IllegalArgumentException.
 */
public class Encryptor {

    public static String encrypt(String key, String text, String iv) {
        try {
            // The text is encoded as UTF-8. A null text throws inside the try and so surfaces as
            // the IllegalArgumentException.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalArgumentException("encrypt failed", e);
        }
    }

    public static String decrypt(String key, String data, String iv) {
        try {
            // Bad Base64, a wrong key or IV, or broken padding all end in the
            // IllegalArgumentException below.
            byte[] out = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("decrypt failed", e);
        }
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        // A missing key encodes as the empty key, so the server can still read and refuse it.
        key = key == null ? "" : key;
        iv = iv == null ? "" : iv;
        // SHA-256 yields 32 bytes, which makes this AES-256.
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        // MD5 yields 16 bytes, exactly the AES block size that a CBC IV must have.
        byte[] ivBytes = MessageDigest.getInstance("MD5").digest(iv.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
        return cipher;
    }
}
