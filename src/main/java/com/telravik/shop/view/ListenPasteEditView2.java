package com.telravik.shop.view;

public class ListenPasteEditView2 extends android.widget.EditText {

    public ListenPasteEditView2(android.content.Context context) {
        super(context);
    }

    public ListenPasteEditView2(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
