/*
 * Computes a file's MD5 as a 32-character lowercase hex string, reading 1024 bytes at a time.
 * Returns null when the path is not a regular file or when hashing fails.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Util {

    public static String computeFileMd5(File file) {
        if (file.isFile()) {
            MessageDigest digest;
            FileInputStream in;
            byte buffer[] = new byte[1024];
            int len;
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();

                // Sign 1 keeps the 16 digest bytes positive, and %032x restores the leading zeros
                // the number drops, so a digest starting with 0x0f still yields 32 digits.
                BigInteger bigInt = new BigInteger(1, digest.digest());
                return String.format("%032x", bigInt);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }else{
            return null;
        }
    }
}
