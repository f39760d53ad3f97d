/*
 * Builds random alphanumeric strings and holds a shared timestamp format that outputs 14 digits,
 * from year down to second.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Random;

public class RandomStrings {
    public static String randomString(int length) {
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // nextInt(62) picks 0 to 61, one index for each of the 26 uppercase letters, 10 digits
            // and 26 lowercase letters below. A length of zero or less gives an empty string.
            int number = random.nextInt(62);
            sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvwxyz".charAt(number));
        }
        return sb.toString();
    }

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
}
