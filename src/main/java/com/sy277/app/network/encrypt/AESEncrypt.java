/*
 * Holds one process-wide AES key and encrypts request text with it. The first time encrypt runs
 * without a key, it takes BaseApp's key. setRandomKey replaces the key for later calls.
 */
package com.sy277.app.network.encrypt;

import com.sy277.app.BaseApp;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES/ECB/PKCS5Padding with the session's 16-character key, the one BaseApp's token wraps. */
public class AESEncrypt {
    private static final AESEncrypt INSTANCE = new AESEncrypt();
    private String randomKey;

    public static AESEncrypt getInstance() {
        return INSTANCE;
    }

    public void setRandomKey(String key) {
        randomKey = key;
    }

    /** Base64 of the encrypted UTF-8 text. Without a key set, BaseApp's key is taken. */
    public String encrypt(String text) {
        if (randomKey == null) randomKey = BaseApp.instance().getAesKey();
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes must number 16, 24 or 32. Any other length, or a null key,
            // fails inside this try and becomes an IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(randomKey.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(Base64.encodeBase64(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.US_ASCII);
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }
}
