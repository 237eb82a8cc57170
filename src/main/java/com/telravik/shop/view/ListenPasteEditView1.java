package com.telravik.shop.view;

public class ListenPasteEditView1 extends android.widget.EditText {

    public ListenPasteEditView1(android.content.Context context) {
        super(context);
    }

    public ListenPasteEditView1(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
