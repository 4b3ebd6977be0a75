package com.tellevel.live.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request signature sent in the "signature" header: the parameters sorted by name as
 * "k=v" joined with '&', then "&timeStamp=..&random=..", SHA-256 of its UTF-8 bytes, encrypted
 * with AES/ECB/NoPadding under the fixed signing key, in lower-case hex (64 characters).
 * standin.server.Crypto computes the same value.
 */
public class AESCipher {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final AESCipher INSTANCE = new AESCipher();
    private final SecretKeySpec key = new SecretKeySpec("TellevelLiveS#01".getBytes(UTF8), "AES");

    public static AESCipher getInstance() {
        return INSTANCE;
    }

    public String encrypt(String timeStamp, String random, Map<String, String> params) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (e.getValue() != null) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        text.append("timeStamp=").append(timeStamp).append("&random=").append(random);
        Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, key);
        byte[] sig = c.doFinal(MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(UTF8)));
        StringBuilder hex = new StringBuilder();
        for (byte b : sig) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
