package com.telravik.shop.bean.response;

public class ResponseLingQuanRecordsBean {
}
