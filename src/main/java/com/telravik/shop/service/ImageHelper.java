package com.telravik.shop.service;

public class ImageHelper {
}
