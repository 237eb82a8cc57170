package com.telravik.shop.rpc.bean;

/**
 * 首页鉴定师推荐（jdstj）；首页按 frame 显示该版块，不读取这里的内容
 */
public class HomeAssayerBean {
}
