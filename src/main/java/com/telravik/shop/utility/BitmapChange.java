package com.telravik.shop.utility;

public class BitmapChange {
}
