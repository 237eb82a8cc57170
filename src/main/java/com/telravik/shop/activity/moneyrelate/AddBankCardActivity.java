/*
 * Collects a name and a card id, and shows the submit button as enabled only while both fields
 * contain text. When both inputs pass CheckUtils validation it opens AddSelectBankActivity. Text
 * watchers attached in initView refresh the static length and value fields and toggle each field's
 * clear button. changeTrueColor reads those lengths to set isClickable, which onClick checks
 * before validating anything. A touch outside the focused EditText hides the soft keyboard.
 */
package com.telravik.shop.activity.moneyrelate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.CheckUtils;

public class AddBankCardActivity  extends OgowBaseActivity implements  View.OnClickListener{

    /**
     * Holds the most recently initialised instance. init assigns it and nothing in this class
     * clears it.
     */
    public static AddBankCardActivity instanceCash = null;


    @Bind(R.id.submit_next_addcard)
    Button submit_next_addcard;

    @Bind(R.id.add_bank_card_back)
    Button add_bank_card_back;

    @Bind(R.id.edit_card_name)
    EditText edit_card_name;

    @Bind(R.id.edit_card_id)
    EditText edit_card_id;

    @Bind(R.id.imgbtn_del)
    LinearLayout imgbtn_del;

    @Bind(R.id.imgbtn_del2)
    LinearLayout imgbtn_del2;

    /**
     * Character counts of the two fields. They are static, so all instances share them, and
     * changeTrueColor treats zero in either one as incomplete.
     */
    private static int edit_card_name_text;
    private static int edit_card_id_text;
    /**
     * Only changeTrueColor changes this, so it stays false until a text change finds both fields
     * non-empty.
     */
    private Boolean isClickable = false;

    /**
     * Latest text of each field, refreshed on every change of that field. onClick passes these
     * values to CheckUtils.
     */
    public static String edit_card_name_value,edit_card_id_value;
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void init(){
        super.init();
        instanceCash = this;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initView();
    }

    private void initView() {
        imgbtn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_card_name.setText("");
            }
        });
        imgbtn_del2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_card_id.setText("");
            }
        });
        // Seeds the shared counts from the fields' current text, so the counts do not keep values
        // left by an earlier instance.
        edit_card_name_text = edit_card_name.getText().length();
        edit_card_id_text = edit_card_id.getText().length();
        new BackHelper(add_bank_card_back, this);
        // The type argument 1 or 2 picks which clear button afterTextChanged shows or hides.
        // onTextChanged picks the field by view id instead.
        passwordlistener(edit_card_name, 1);
        passwordlistener(edit_card_id, 2);
        submit_next_addcard.setOnClickListener(this);
    }
    private void passwordlistener(final EditText v, final int type) {
        v.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                switch (v.getId()) {
                    case R.id.edit_card_name:
                        edit_card_name_text = edit_card_name.getText().length();
                        edit_card_name_value = edit_card_name.getText().toString();
                        changeTrueColor();
                        break;
                    case R.id.edit_card_id:
                        edit_card_id_text = edit_card_id.getText().length();
                        edit_card_id_value = edit_card_id.getText().toString();
                        changeTrueColor();
                        break;
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty field shows its clear button and an empty one hides it. For example,
                // deleting the last character of the name sets len to 0 and hides imgbtn_del.
                int len = s.length();
                if (type == 1) {
                    if (len > 0) {
                        imgbtn_del.setVisibility(View.VISIBLE);
                    } else {
                        imgbtn_del.setVisibility(View.GONE);
                    }
                } else if (type == 2) {
                    if (len > 0) {
                        imgbtn_del2.setVisibility(View.VISIBLE);
                    } else {
                        imgbtn_del2.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    /**
     * 传确定变色
     */
    private void changeTrueColor() {
        // Both counts must be non-zero. With a 3-character name and an empty card id, the button
        // gets grey styling and isClickable becomes false.
        if (edit_card_name_text == 0 || edit_card_id_text == 0) {
            submit_next_addcard.setBackgroundColor(getResources().getColor(R.color.grey3));
            submit_next_addcard.setTextColor(getResources().getColor(R.color.grey2));
            submit_next_addcard.setBackgroundResource(R.drawable.linid_bind);
            isClickable = false;
        } else {
            submit_next_addcard.setBackgroundColor(getResources().getColor(R.color.orange));
            submit_next_addcard.setTextColor(Color.WHITE);
            submit_next_addcard.setBackgroundResource(R.drawable.button2);
            isClickable = true;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_next_addcard:
                // Taps are ignored until both fields hold text. A result from CheckUtils.isIDCard
                // equal to the empty string counts as a pass; any other result is itself shown as
                // the toast text. The branches cover, in order: both checks passing, only the name
                // failing, only the card id failing, and both failing.
                if(isClickable){
                    if(CheckUtils.isIDCard(edit_card_id_value).equals("") && CheckUtils.checkNameChese(edit_card_name_value)){
                        intent = new Intent (this,AddSelectBankActivity.class);
                        startActivity(intent);
                    }else if(CheckUtils.isIDCard(edit_card_id_value).equals("") && !CheckUtils.checkNameChese(edit_card_name_value)){
                        OgowUtils.toastShort("请输入正确的姓名");
                    }else if(!CheckUtils.isIDCard(edit_card_id_value).equals("") && CheckUtils.checkNameChese(edit_card_name_value)){
                        OgowUtils.toastShort(CheckUtils.isIDCard(edit_card_id_value));
                    }else{
                        OgowUtils.toastShort("请检查输入信息是否正确");
                    }
                }
                break;

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down, the keyboard is hidden when the focused view is an EditText and the
        // touch lands outside it. The event is still dispatched normally, so the tapped view
        // receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Events the window does not consume fall through to the activity's own onTouchEvent.
        return onTouchEvent(ev);
    }
    /**
     * Returns true only when v is an EditText and the touch lies strictly outside its window
     * bounds; a null or non-EditText view gives false. Example: a field at left 40 and top 200,
     * 300 wide and 100 high, spans x 40 to 340 and y 200 to 300. A touch at (100, 250) gives false
     * and one at (100, 350) gives true. A touch exactly at x 40 also gives true, because the
     * comparisons are strict.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);


            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
