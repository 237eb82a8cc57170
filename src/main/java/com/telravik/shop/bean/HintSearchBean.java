package com.telravik.shop.bean;

public class HintSearchBean {
}
