package com.tellevel.live.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's content cipher: the mcontent field of every request and reply is
 * AES/CBC/PKCS5Padding over the UTF-8 text, under the fixed key and IV of key number 1, written as
 * Base64 (standard alphabet, padded, no line breaks). The stand-in server
 * (standin.server.Crypto) holds the other side of the same scheme.
 */
public class AESCipherforJiaMi {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** Key number 1, the only one the app uses: 16-byte key, 16-byte IV. */
    private static final String[][] KEYS = {{"TellevelLiveK#01", "TellevelLiveIV01"}};
    private static final AESCipherforJiaMi[] INSTANCES = new AESCipherforJiaMi[KEYS.length];

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    private AESCipherforJiaMi(String[] k) {
        key = new SecretKeySpec(k[0].getBytes(UTF8), "AES");
        iv = new IvParameterSpec(k[1].getBytes(UTF8));
    }

    public static synchronized AESCipherforJiaMi getInstance(int keyNo) {
        if (keyNo < 1 || keyNo > KEYS.length) {
            throw new IllegalArgumentException("no key " + keyNo);
        }
        if (INSTANCES[keyNo - 1] == null) {
            INSTANCES[keyNo - 1] = new AESCipherforJiaMi(KEYS[keyNo - 1]);
        }
        return INSTANCES[keyNo - 1];
    }

    public String encrypt1(String plain) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(UTF8)), Base64.NO_WRAP);
    }

    public String decrypt(String encoded) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encoded, Base64.NO_WRAP)), UTF8);
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, key, iv);
        return c;
    }
}
