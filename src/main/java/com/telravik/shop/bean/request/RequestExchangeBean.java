package com.telravik.shop.bean.request;

public class RequestExchangeBean {
}
