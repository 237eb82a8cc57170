/*
 * Bridge handler that lets the page pick a phone contact and replies with its name and first phone
 * number. handle asks for the contacts permission; when it is granted, a pick intent is started
 * through the bridge with request code 48. onActivityResult then reads the chosen contact and
 * answers only if a number was found. A denied permission shows a toast and sends no reply.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;

import rx.functions.Action1;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class GetContactHandler extends BaseWVJBHandler{
    @Override
    public void handle(JSONObject jsonObject, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(jsonObject, responseCallback);
        checkReadContactPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, other request codes and null data send no reply.
        if (requestCode == 48 && resultCode == Activity.RESULT_OK && data != null){
            String[] contacts = getPhoneContacts(data.getData());
            // A contact without a phone number leaves index 1 null and is skipped. Spaces are
            // removed from the number, so "12 34" becomes "1234".
            if (contacts != null && contacts[1] != null){
                try {
                    JSONObject contact = new JSONObject();
                    // String.valueOf turns a null name into the text null instead of failing.
                    contact.put("name", String.valueOf(contacts[0]));
                    contact.put("mobile", contacts[1].replace(" ",""));
                    handlerCallBack(contact.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    void checkReadContactPermission(){
        // The context is cast to Activity, so this handler must be bound to an Activity context
        // for the permission request.
        new RxPermissions((Activity) context).request(Manifest.permission.READ_CONTACTS).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setData(ContactsContract.Contacts.CONTENT_URI);
                    mBridgeInterface.startActivityForResult(GetContactHandler.this, intent, 48);
                }else
                    Toast.makeText(context,"读取通讯录权限获取失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns a two-slot array with the display name at index 0 and the first phone number at
     * index 1, or null when the contact query returns no cursor.
     */
    String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phone rows are looked up by the contact's _ID, and only the first row is read, so a
            // contact with several numbers yields one.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);
            if (phone != null) {
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }
}
