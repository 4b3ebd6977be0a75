// Stand-in for the backend at http://api.app.example: the server's side of the app's own content
// cipher (com.tellevel.live.util.AESCipherforJiaMi) and request signature (AESCipher).
package standin.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/CBC/PKCS5Padding, key number 1, Base64 standard alphabet, padded, no line breaks. */
final class Crypto {
    private static final SecretKeySpec KEY = new SecretKeySpec(bytes("TellevelLiveK#01"), "AES");
    private static final IvParameterSpec IV = new IvParameterSpec(bytes("TellevelLiveIV01"));
    private static final SecretKeySpec SIGN_KEY = new SecretKeySpec(bytes("TellevelLiveS#01"), "AES");

    private Crypto() {
    }

    static String encrypt(String plain) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, KEY, IV);
        return Base64.getEncoder().encodeToString(c.doFinal(bytes(plain)));
    }

    static String decrypt(String encoded) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, KEY, IV);
        return new String(c.doFinal(Base64.getDecoder().decode(encoded.trim())), StandardCharsets.UTF_8);
    }

    /** The signature the app sends: hex(AES/ECB(SHA-256("k=v&..&timeStamp=t&random=r"))). */
    static String sign(String timeStamp, String random, Map<String, String> params) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() != null) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("timeStamp=").append(timeStamp).append("&random=").append(random);
        Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, SIGN_KEY);
        StringBuilder hex = new StringBuilder();
        for (byte b : c.doFinal(MessageDigest.getInstance("SHA-256").digest(bytes(text.toString())))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
