package com.brisalia.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a request's query string into the one parameter the API reads: AES with the app's
 * key, the result in Base64 with the given android.util.Base64 flags.
 */
public class CryptoUtils {
    public static final String KEY = "brisalia-api-key";
    public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String getEncrypt(String text, int flags) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // AES accepts only 16-, 24- or 32-byte keys, so KEY must encode to one of those
            // lengths in UTF-8 or init throws.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), flags);
        } catch (Exception e) {
            // Every failure, checked or not, comes out as one unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
