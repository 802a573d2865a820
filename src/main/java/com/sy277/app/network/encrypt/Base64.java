/*
 * A thin wrapper over java.util.Base64's basic encoder that returns bytes.
 */
package com.sy277.app.network.encrypt;

/** Standard Base64 without line breaks. */
public class Base64 {
    public static byte[] encodeBase64(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }
}
