package com.telravik.shop.adapter;

public class CategoryFragmentPagerAdapter {
}
