/*
 * Builds and shows the shake page's explanation dialog from a shakeInfo. The constructor flattens
 * the data into an ordered list of typed explainInfo rows and then calls showDialog. showDialog
 * creates the dialog, keeps it in the static ShakeActivity.dialog_shake so the close icon can
 * dismiss it, and passes the dialog's container to addView. addView inflates one view per row
 * according to its type code. Goods rows open a store page in PublicJsActivity, and the red-packet
 * row asks the owning ShakeActivity to share, so the Context must be a ShakeActivity for that
 * button.
 */
package com.telravik.shop.activity.shake;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ixririx.libs.utils.ImageUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.main.PublicJsActivity;
import com.telravik.shop.view.CYTextView3;

import java.util.ArrayList;

/**
 * 摇一摇说明 dialog
 *
 */
public class DialogExplain {

    private static final String TAG = "DialogExplain";

    Context mContext;
    /**
     * Rows in display order, built once in the constructor; addView walks the list front to back,
     * so the order added here is the order on screen.
     */
    ArrayList<explainInfo> items;
    shakeInfo mshakeInfo;

    private LayoutInflater mInflater;

    /**
     * Rows are added in this order: title 1, one type 3 row per description line, title 2, then
     * the red packet (6), each flash-sale item (5) and each half-price item (4). With two
     * description lines, one red packet, one flash-sale item and no half-price goods, the list is
     * 1,3,3,2,6,5. The dialog is shown as soon as construction ends, so creating an instance is
     * enough to display it.
     */
    public DialogExplain(Context mContext, shakeInfo mshakeInfo) {
        this.mContext = mContext;
        this.mshakeInfo = mshakeInfo;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<explainInfo>();
        items.add(new explainInfo(1));// 活动说明标题
        // A null or empty description list adds no text rows, but the type 1 title above is still
        // shown.
        if(mshakeInfo.shake_description!=null && mshakeInfo.shake_description.size()>0){
            ArrayList<String> textArr = mshakeInfo.shake_description;
            for (int i = 0; i < textArr.size(); i++) {
                items.add(new explainInfo(3,textArr.get(i)));
            }
        }
        // This title is added even when shake_prize_list is null and no prize rows follow it.
        items.add(new explainInfo(2));// 摇一摇大奖提前看
        if (mshakeInfo.shake_prize_list != null) {
            if (mshakeInfo.shake_prize_list.shake_prize_redpacket != null) {
                items.add(new explainInfo(6,mshakeInfo.shake_prize_list.shake_prize_redpacket));
            }
            if (mshakeInfo.shake_prize_list.shake_prize_ms!=null&&mshakeInfo.shake_prize_list.shake_prize_ms.size()>0) {
                ArrayList<shakeInfo.goodsMs> Ms = mshakeInfo.shake_prize_list.shake_prize_ms;
                for (int i = 0; i < Ms.size(); i++) {
                    items.add(new explainInfo(5, Ms.get(i)));
                }
            }
            if (mshakeInfo.shake_prize_list.shake_prize_halfoff!=null&&mshakeInfo.shake_prize_list.shake_prize_halfoff.size()>0) {
                ArrayList<shakeInfo.goodsHalfoff> halfoff = mshakeInfo.shake_prize_list.shake_prize_halfoff;
                for (int i = 0; i < halfoff.size(); i++) {
                    items.add(new explainInfo(4, halfoff.get(i)));
                }
            }
        }
        showDialog();
    }

    public void showDialog() {
        // Each call creates a new dialog and overwrites the static reference, so dismissing
        // through ShakeActivity.dialog_shake only reaches the most recent dialog.
        ShakeActivity.dialog_shake = new AlertDialog.Builder(mContext).create(); // 创建对话框
        // The dialog is shown before its window content is set, so this layout replaces the
        // AlertDialog's default content instead of being replaced by it; the views below are
        // looked up only after setContentView.
        ShakeActivity.dialog_shake.show();
        Window window = ShakeActivity.dialog_shake.getWindow(); // 得到对话框
        window.setContentView(R.layout.dialog_shake_explain); // 为对话框设置布局
        window.setGravity(Gravity.CENTER);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);// 设置对话框的大小
        // 初始化控件
        ImageView imgDismiss = (ImageView) window.findViewById(R.id.imgDismiss);
        imgDismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the static field at tap time, so it dismisses whichever dialog that field
                // holds then.
                ShakeActivity.dialog_shake.dismiss();
            }
        });
        LinearLayout llayout_explain = (LinearLayout) window
                .findViewById(R.id.llayout_explain);
        addView(llayout_explain);
    }

    /**
     * Rebuilds the container from items, emptying it first so a repeated call does not stack
     * duplicate rows. Rows are inflated without a parent, so their root layout_ attributes are not
     * applied and the LinearLayout's default params are used on addView.
     */
    protected void addView(LinearLayout llayoutsort) {
        llayoutsort.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final explainInfo item = items.get(i);
            // Stays null for any type code not handled below, and such rows are skipped when views
            // are added.
            View vItem = null;
            switch (item.type) {
                case 1:
                    // Types 1 and 2 share this title layout and differ only in icon, text and
                    // which of view2 or view1 is made visible.
                    vItem = mInflater.inflate(R.layout.item_explain_title, null);
                    ImageView img_no = (ImageView) vItem.findViewById(R.id.img_no);
                    img_no.setImageDrawable(mContext.getResources().getDrawable(R.drawable.explain));
                    View view2 = vItem.findViewById(R.id.view2);
                    view2.setVisibility(View.VISIBLE);
                    TextView textContent = (TextView) vItem.findViewById(R.id.textContent);
                    textContent.setText("活动说明");
                    break;
                case 2:// 摇一摇大奖提前看
                    vItem = mInflater.inflate(R.layout.item_explain_title, null);
                    ImageView img_no2 = (ImageView) vItem.findViewById(R.id.img_no);
                    img_no2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.eye_see));
                    View view1 = vItem.findViewById(R.id.view1);
                    view1.setVisibility(View.VISIBLE);
                    TextView textContent2 = (TextView) vItem.findViewById(R.id.textContent);
                    textContent2.setText("摇一摇大奖提前看");
                    break;
                case 3://活动说明文本
                    vItem = mInflater.inflate(R.layout.item_explain_text, null);
                    CYTextView3 text = (CYTextView3) vItem.findViewById(R.id.text);
                    text.SetText(item.context);
                    break;
                case 4:// 半价抢
                    vItem = mInflater.inflate(R.layout.item_explain_goods, null);
                    SimpleDraweeView img_icon3 = (SimpleDraweeView) vItem
                            .findViewById(R.id.img_icon);
                    ImageUtils.getInstance().load(img_icon3, item.mgoodsHalfoff.goods_img);
                    TextView textTitle3 = (TextView) vItem.findViewById(R.id.textTitle);
                    textTitle3.setText(item.mgoodsHalfoff.goods_name);
                    TextView textMoney2 = (TextView) vItem.findViewById(R.id.textMoney);
                    // Prices are shown as received with the ¥ sign prefixed, so goods_price "19.9"
                    // becomes ¥19.9; nothing is parsed or formatted.
                    textMoney2.setText("¥" + item.mgoodsHalfoff.goods_price);
                    TextView textMoneyType2 = (TextView) vItem.findViewById(R.id.textMoneyType);
                    // The discount is wrapped as a 折 label, so a discount of "5" is shown as (5折).
                    textMoneyType2.setText("(" + item.mgoodsHalfoff.discount + "折)");
                    TextView textContent5 = (TextView) vItem.findViewById(R.id.textContent);
                    textContent5.setText("¥" + item.mgoodsHalfoff.goods_scprice);
                    // OR-ing in the strike-through flag keeps the paint's existing flags while
                    // crossing out goods_scprice, the second price shown beside goods_price.
                    textContent5.getPaint().setFlags(textContent5.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    Button btn3 = (Button) vItem.findViewById(R.id.btn);
                    btn3.setText("进店逛");
                    btn3.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String id = item.mgoodsHalfoff.seller_info.seller_id;
                            String name = item.mgoodsHalfoff.seller_info.store_name;
                            String shakeGoodsType = item.mgoodsHalfoff.shakeGoodsType;
                            // The store page opens only when the seller id is non-empty; otherwise
                            // the tap does nothing.
                            if(!TextUtils.isEmpty(id)){
                                sellerInfo msellerInfo = new sellerInfo();
                                msellerInfo.id = id;
                                // Marks the visit as coming from the shake page and carries the
                                // item's shakeGoodsType along.
                                msellerInfo.isShake = "1";
                                msellerInfo.shakeGoodsType = shakeGoodsType;
                                Bundle b = new Bundle();
                                // PublicJsActivity receives these keys in a bundle under the extra
                                // "b": id is -1, detail is the store name, and url is
                                // storeinfo.html with the seller id, so seller 42 gives
                                // storeinfo.html?id=42.
                                b.putInt("id", -1);
                                b.putString("detail", name);
                                b.putString("url", "storeinfo.html?id=" + id);
                                // Gson omits null fields by default, so this JSON holds only id,
                                // isShake and shakeGoodsType when it is non-null, because the
                                // other fields are never set here.
                                b.putString("param", new Gson().toJson(msellerInfo));
                                Intent intent = new Intent(mContext,
                                        PublicJsActivity.class);
                                intent.putExtra("b", b);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    break;
                // Flash-sale rows reuse the goods layout but label the price with a fixed (秒杀) tag
                // instead of a discount, and their button builds the same store-page bundle.
                case 5:// 秒杀
                    vItem = mInflater.inflate(R.layout.item_explain_goods, null);
                    SimpleDraweeView img_icon2 = (SimpleDraweeView) vItem
                            .findViewById(R.id.img_icon);
                    ImageUtils.getInstance().load(img_icon2, item.mGoodsMs.goods_img);
                    TextView textTitle2 = (TextView) vItem.findViewById(R.id.textTitle);
                    textTitle2.setText(item.mGoodsMs.goods_name);
                    TextView textContent4 = (TextView) vItem.findViewById(R.id.textContent);
                    textContent4.setText("¥" + item.mGoodsMs.goods_scprice);
                    textContent4.getPaint().setFlags(textContent4.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    TextView textMoney = (TextView) vItem.findViewById(R.id.textMoney);
                    textMoney.setText("¥" + item.mGoodsMs.goods_price);
                    TextView textMoneyType = (TextView) vItem.findViewById(R.id.textMoneyType);
                    textMoneyType.setText("(秒杀)");
                    Button btn2 = (Button) vItem.findViewById(R.id.btn);
                    btn2.setText("进店逛");
                    btn2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = item.mGoodsMs.seller_info.seller_id;
                            String name = item.mGoodsMs.seller_info.store_name;
                            String shakeGoodsType = item.mGoodsMs.shakeGoodsType;
                            if(!TextUtils.isEmpty(id)){
                                sellerInfo msellerInfo = new sellerInfo();
                                msellerInfo.id = id;
                                msellerInfo.isShake = "1";
                                msellerInfo.shakeGoodsType = shakeGoodsType;
                                Bundle b = new Bundle();
                                b.putInt("id", -1);
                                b.putString("detail", name);
                                b.putString("url", "storeinfo.html?id=" + id);
                                b.putString("param", new Gson().toJson(msellerInfo));
                                Intent intent = new Intent(mContext,
                                        PublicJsActivity.class);
                                intent.putExtra("b", b);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    break;
                case 6://红包
                    vItem = mInflater.inflate(R.layout.item_explain_red, null);
                    SimpleDraweeView img_icon = (SimpleDraweeView) vItem
                            .findViewById(R.id.img_icon);
                    ImageUtils.getInstance().load(img_icon, item.mRedPacket.img);
                    TextView textTitle = (TextView) vItem.findViewById(R.id.textTitle);
                    textTitle.setText(item.mRedPacket.title);
                    AutofitTextView textContent3 = (AutofitTextView) vItem.findViewById(R.id.textContent);
                    textContent3.setText(item.mRedPacket.description);
                    Button btn = (Button) vItem.findViewById(R.id.btn);
                    btn.setText("  分享  ");
                    btn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ShakeActivity)mContext).showShare(item.mRedPacket.share_txt,item.mRedPacket.share_txt,item.mRedPacket.share_url);
                        }
                    });
                    break;
            }
            if (vItem != null)
                llayoutsort.addView(vItem);
        }
    }

    /**
     * Payload for the store page, serialized to JSON by the goods buttons; it is separate from
     * shakeInfo.sellerInfo, which carries the seller data received with each prize.
     */
    class sellerInfo {
        public String id;
        public String seller_id;
        public String store_name;
        public String icon;
        public String isShake;
        public String shakeGoodsType;
    }

    /**
     * One dialog row, where type selects the layout in addView (1 and 2 titles, 3 description
     * text, 4 half-price, 5 flash-sale, 6 red packet). Each constructor sets only the payload
     * field that type reads and leaves the others null.
     */
    class explainInfo {
        public int type;
        public String context;
        public shakeInfo.redPacket mRedPacket;
        public shakeInfo.goodsMs mGoodsMs;
        shakeInfo.goodsHalfoff mgoodsHalfoff;
        explainInfo(int type) {
            this.type = type;
        }

        explainInfo(int type,String context) {
            this.type = type;
            this.context = context;
        }

        explainInfo(int type,shakeInfo.redPacket mRedPacket) {
            this.type = type;
            this.mRedPacket = mRedPacket;
        }

        explainInfo(int type,shakeInfo.goodsMs mGoodsMs) {
            this.type = type;
            this.mGoodsMs = mGoodsMs;
        }

        explainInfo(int type,shakeInfo.goodsHalfoff mgoodsHalfoff) {
            this.type = type;
            this.mgoodsHalfoff = mgoodsHalfoff;
        }
    }
}
