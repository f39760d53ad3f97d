package app.util;

import java.security.MessageDigest;
import java.util.Map;
import java.util.SortedMap;

/**
 * Signs a request's parameters: in key order, leaving out "sign" and empty values, joined as
 * k1=v1&k2=v2&key=KEY, then the upper-case hex MD5 of those bytes in the given charset.
 * The merchant server checks a request's "sign" by this same rule.
 */
public class SignUtil {

    private static final String KEY = "fendeb-merchant";

    public static String createSign(String characterEncoding, SortedMap<String, String> parameters) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            String value = entry.getValue();
            if (value != null && !value.isEmpty() && !"sign".equals(entry.getKey())) {
                sb.append(entry.getKey()).append('=').append(value).append('&');
            }
        }
        sb.append("key=").append(KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(characterEncoding));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
