package com.telravik.shop.adapter.base;

public class ViewHolder {
}
