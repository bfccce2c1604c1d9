package com.dorlato.driver.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Request signature for the "signature" header: MD5 (lowercase hex) over the parameters joined as
 * key=value with "&" in the map's order, followed directly by the secret key. A null value or key
 * counts as an empty string. For example, {a=1, b=2} with key "k" hashes "a=1&b=2k".
 */
public class HashMD5 {

    public static String getSignature(Map<String, String> params, String secretKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(entry.getKey()).append('=');
            if (entry.getValue() != null) sb.append(entry.getValue());
        }
        if (secretKey != null) sb.append(secretKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
