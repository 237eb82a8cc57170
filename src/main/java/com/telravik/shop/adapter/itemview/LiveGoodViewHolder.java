/*
 * Binds one live-shop goods row inside a horizontal swipe menu. It shows the title, description, a
 * styled price line, review counts, a 100 by 100 image, a recommended badge and an edit-mode
 * checkbox. setEditMode and setFrom must be called before setItem, because setItem reads both to
 * show the checkbox and to enable swiping. Taps on the checkbox and the swipe-menu button post
 * EventBus events carrying the goods id or the bean, and a tap on the row opens the goods detail
 * page. The click handlers read the liveGoodBean field at tap time, so they act on the most
 * recently bound bean.
 */
package com.telravik.shop.adapter.itemview;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.event.OgowEvent;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.StringUtils;
import com.ixririx.libs.views.ptr.swipe.SwipeHorizontalMenuLayout;
import com.telravik.shop.R;
import com.telravik.shop.activity.main.PreSaleDetailJsActivity_;
import com.telravik.shop.bean.LiveGoodBean;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.view.DrawableCenterTextView;

import org.greenrobot.eventbus.EventBus;

public class LiveGoodViewHolder extends BaseViewHolder implements View.OnClickListener {

    private SimpleDraweeView iv_lc_img;
    private TextView tv_lc_title;
    private TextView tv_lc_des;
    private TextView tv_lc_price;
    private TextView tv_lc_discuss;
    private LinearLayout ll_lc_content;
    private CheckBox cb_lc_choose;
    private boolean isEditMode = false;
    private LiveGoodBean liveGoodBean;
    private ImageButton ib_lc_good;
    private DrawableCenterTextView tv_right;
    private SwipeHorizontalMenuLayout mSML;

    public LiveGoodViewHolder(View itemView) {
        super(itemView);
        mParentView = itemView;

        cb_lc_choose = (CheckBox) itemView.findViewById(R.id.cb_lc_choose);
        iv_lc_img = (SimpleDraweeView) itemView.findViewById(R.id.iv_lc_img);
        ll_lc_content = (LinearLayout) itemView.findViewById(R.id.ll_lc_content);
        tv_lc_title = (TextView) itemView.findViewById(R.id.tv_lc_title);
        tv_lc_des = (TextView) itemView.findViewById(R.id.tv_lc_des);
        tv_lc_price = (TextView) itemView.findViewById(R.id.tv_lc_price);
        tv_lc_discuss = (TextView) itemView.findViewById(R.id.tv_lc_discuss);
        ib_lc_good = (ImageButton) itemView.findViewById(R.id.ib_lc_good);
        tv_right = (DrawableCenterTextView) itemView.findViewById(R.id.tv_right);
        mSML = (SwipeHorizontalMenuLayout)itemView.findViewById(R.id.sml);
        itemView.setOnClickListener(this);
    }

    public void setEditMode(boolean isEdit) {
        this.isEditMode = isEdit;
    }

    @Override
    public void setItem(Item item) {
        if (item != null) {
            liveGoodBean = (LiveGoodBean) item.getObj();
            if (liveGoodBean != null) {
                tv_lc_title.setText(liveGoodBean.getGoods_title());
                tv_lc_des.setText(liveGoodBean.getGoods_des());
                // Position of the decimal point inside the bare price, used to shrink the fraction
                // digits.
                int pos = liveGoodBean.getPrice().lastIndexOf(".");
                SpannableString spannablePrice = new SpannableString("¥" + liveGoodBean.getPrice() + " " + liveGoodBean.getScPrice());
                // Spans index the full text: the yuan sign, the price, a space and the original
                // price. With price "12.50" and original "15.00" the text is "¥12.50 15.00", and
                // red covers 0 to 6, that is the sign and the whole price.
                spannablePrice.setSpan(new ForegroundColorSpan(mParentView.getResources().getColor(R.color.color_ff3e3e)), 0, liveGoodBean.getPrice().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannablePrice.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (pos > 0) {
                    // The yuan sign shifts every price index by one, so pos + 1 is the point in
                    // the full text; with pos 2 this shrinks ".50" at 3 to 6. When there is no
                    // point, or it is the first character, the fraction stays full size.
                    spannablePrice.setSpan(new RelativeSizeSpan(0.7f), pos + 1, liveGoodBean.getPrice().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The original price is the last getScPrice().length() characters; in the example,
                // 7 to 12 is shrunk to 80 percent and struck through.
                spannablePrice.setSpan(new RelativeSizeSpan(0.8f), spannablePrice.length() - liveGoodBean.getScPrice().length(), spannablePrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannablePrice.setSpan(new StrikethroughSpan(), spannablePrice.length() - liveGoodBean.getScPrice().length(), spannablePrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_lc_price.setText(spannablePrice);

                // Shows the comment count, then the positive-rate percentage from getHpl.
                SpannableString spannableDiscuss = new SpannableString(liveGoodBean.getCommentCount() + "条评价" + "  " + "好评" + liveGoodBean.getHpl() + "%");
                tv_lc_discuss.setText(spannableDiscuss);

                ImageUtils.getInstance().loadResize(iv_lc_img, liveGoodBean.getDefault_img(), 100, 100);

                // isSelect keeps the checkbox state on each bean, so it survives view recycling.
                cb_lc_choose.setChecked(liveGoodBean.isSelect);

                if (liveGoodBean.isRecommend()) {
                    ib_lc_good.setVisibility(View.VISIBLE);
                } else {
                    ib_lc_good.setVisibility(View.GONE);
                }
            }
            if (isEditMode) {
                cb_lc_choose.setVisibility(View.VISIBLE);
            } else {
                cb_lc_choose.setVisibility(View.GONE);
            }
            // Swiping is on only outside edit mode, and only when the from tag is empty or
            // anything other than "from_user".
            if (!isEditMode && (StringUtils.isEmpty(getFrom()) || !getFrom().equals("from_user"))) {
                mSML.setSwipeEnable(true);
            } else {
                mSML.setSwipeEnable(false);
            }
            // Listeners are replaced on every bind; this one copies the checkbox's checked state
            // into the bean and posts the goods id.
            cb_lc_choose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (liveGoodBean == null) {
                        return;
                    }
                    if (!cb_lc_choose.isChecked()) {
                        liveGoodBean.isSelect = false;
                    } else {
                        liveGoodBean.isSelect = true;
                    }
                    EventBus.getDefault().post(new OgowEvent(OgowEvent.EVENT_CODE_LIVE_RECOMMEND_SELECT, liveGoodBean.getGoods_id()));
                }
            });
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is closed before posting, so the row returns to its normal
                    // position.
                    mSML.smoothCloseMenu();
                    EventBus.getDefault().post(new OgowEvent(OgowEvent.EVENT_CODE_LIVE_RECOMMEND, liveGoodBean));
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (liveGoodBean == null) {
            return;
        }
        Bundle b = new Bundle();
        // The goods id is passed once converted by str2int and once inside the detail URL; the
        // activity gets both in the Bundle stored under the extra "b".
        b.putInt("id", MsStringUtils.str2int(liveGoodBean.getGoods_id()));
        b.putString("url", "http://www.shop.example/appactivitynew/goodsDetail?id=" + liveGoodBean.getGoods_id());
        Intent intent = new Intent(mParentView.getContext(), PreSaleDetailJsActivity_.class);
        intent.putExtra("b", b);
        mParentView.getContext().startActivity(intent);
    }
}
