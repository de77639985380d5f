package com.pelvizo.luckgo.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    public static String MD5(String sourceStr) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(sourceStr.getBytes("UTF-8"));
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer();
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Java bytes are signed; adding 256 maps them to 0..255, for example -1 becomes
                // 255.
                if (i < 0)
                    i += 256;
                // A single hex digit gets a leading zero, for example 0x0a becomes "0a", so the
                // result is always 32 characters long.
                if (Integer.toHexString(i & 0xFF).length() == 1) {
                    buf.append("0");
                    buf.append(Integer.toHexString(i & 0xFF));
                } else {
                    buf.append(Integer.toHexString(i & 0xFF));
                }
            }
            result = buf.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ignored) {
        }
        // If MD5 or UTF-8 is not available, an empty string is returned.
        return result;
    }

    public static String encryptmd5(String s) {
        char[] charArray = s.toCharArray();

        // Each char is XORed with 0x6c. Applying the method twice gives back the input.
        for (int i = 0; i < charArray.length; i++)
            charArray[i] ^= 0x6c;

        return new String(charArray);
    }
}
