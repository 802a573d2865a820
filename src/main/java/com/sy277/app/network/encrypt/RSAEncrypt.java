/*
 * Holds the API's public key as a constant, in the Base64 X.509 form that RSAUtil.encryptByPublic
 * expects as its publicKey.
 */
package com.sy277.app.network.encrypt;

public class RSAEncrypt {
    /** The API's RSA public key (X.509, Base64); it wraps each session's AES key. */
    public static final String pub = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCbjavcCGhPnLVqWvprYHApRVQDxkQekK7Jg9VyNs5z8vVnHM1Bp3j+hxv38PUDhhtt+ut8Ao7f4fLrNJmnPpRy14tROsbb3bYNTx4Tdc1g8NA81MV7hAiB19Cf4+3o8aYsyxGAP2PlAsMS7uNilt5L3McPyUMKeH5h8mRewg6WTwIDAQAB";
}
