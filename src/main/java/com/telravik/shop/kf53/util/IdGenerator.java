package com.telravik.shop.kf53.util;

import java.util.UUID;

/**
 * 包 id 生成器。包头按 36 字节写 id，UUID 字符串正好 36 个字符。
 */
public class IdGenerator {

    public static String nextId() {
        return UUID.randomUUID().toString();
    }

    /** 预先生成一个包 id（图片上传完成后用它发送） */
    public static String generateId() {
        return nextId();
    }
}
