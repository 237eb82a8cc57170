package com.telravik.shop.view;

public class CheckSwitchButton extends android.widget.CheckBox {

    public CheckSwitchButton(android.content.Context context) {
        super(context);
    }

    public CheckSwitchButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
