/*
 * Hashes the concatenation of key and timestamp with MD5 and renders the 16-byte digest as 32
 * lowercase hex characters; a null argument is concatenated as the text "null".
 */
package com.telravik.shop.kf53.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 上传接口的签名：md5(key + timestamp) 的小写十六进制串。
 */
public class SignUtils {

    public static String sign(String key, String timestamp) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest((key + timestamp).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed "ff", and
                // %02x pads small values, so 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
