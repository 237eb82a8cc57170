package com.telravik.shop.kf53.util;

import java.util.UUID;

/**
 * 53KF 长连接的运行状态。clientId 写入每个包头，必须正好 36 个 UTF-8 字节（UUID 字符串）。
 */
public class Config {

    /** 当前是否已连上服务器 */
    public static volatile boolean connected = false;

    /** 置为 true 后连接断开不再重连 */
    public static volatile boolean stopped = false;

    /** 本进程的客户端 id */
    public static String clientId = UUID.randomUUID().toString();
}
