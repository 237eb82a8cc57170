package com.telravik.shop.view;

public class PasswordInputView extends android.widget.EditText {

    public PasswordInputView(android.content.Context context) {
        super(context);
    }

    public PasswordInputView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
