package com.telravik.shop.bean.response;

public class ResponseLingExchangeBean {
}
