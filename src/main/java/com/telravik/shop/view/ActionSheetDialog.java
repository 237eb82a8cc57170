package com.telravik.shop.view;

public class ActionSheetDialog {
}
