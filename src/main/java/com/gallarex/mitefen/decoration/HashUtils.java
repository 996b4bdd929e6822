/*
 * Computes message digests of a file or a string and renders them as lowercase hex. Any algorithm
 * name that MessageDigest accepts works; an unknown name or an I/O failure is caught, printed and
 * turned into null, and an empty or null string also gives null.
 */
package com.gallarex.mitefen.decoration;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public final class HashUtils {
    public static String fileDigest(File file, String algorithm) {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at the end of the file; 0 cannot occur with this non-empty
                // buffer.
                if (read <= 0) {
                    break;
                }
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }

    public static String stringDigest(String string, String algorithm) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        // getBytes uses the platform default charset to turn the text into bytes.
        return bytesDigest(string.getBytes(), algorithm);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // 保留高位的便宜数据
            sb.append(Integer.toHexString((0xFF & b) >>> 4));
            // 获取低位的偏移数据
            sb.append(Integer.toHexString(0xF & b));
        }
        return sb.toString();
    }

    private static String bytesDigest(byte[] bytes, String algorithm) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            return toHex(digest.digest(bytes));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
