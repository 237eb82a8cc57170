/*
 * Shows one appraiser row with a head image, name and id, and opens that appraiser's detail page
 * when the row is tapped.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.utils.ImageUtils;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.rpc.bean.JdsListBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 鉴定师一览
 */

@EViewGroup(R.layout.item_professor_index_jds_list)
public class JdsIndexListItemView extends AutoRelativeLayout implements BaseAdapterItemViewInterface<JdsListBean> {

    @ViewById
    SimpleDraweeView jds_head;
    @ViewById
    TextView jds_id;
    @ViewById
    TextView jds_name;

    public JdsIndexListItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bindData(final JdsListBean jdsListBean) {
        // When the head URL is empty the image is cleared, so a recycled row does not keep the
        // previous head image.
        if (!TextUtils.isEmpty(jdsListBean.getHeadimgurl())) {
            ImageUtils.getInstance().load(jds_head, jdsListBean.getHeadimgurl());
        } else {
            jds_head.setImageURI((Uri) null);
        }
        jds_name.setText(jdsListBean.getName());
        jds_id.setText(jdsListBean.getUid());
        // The listener captures the bean passed to this bind, and each bind replaces it, so a
        // recycled row opens the appraiser it currently shows.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail route carries a fixed title and the bean's id as jdsid, so id 7 gives
                // a route ending in "&jdsid=7".
                ContainerActivity_.intent(getContext()).url("ylmg://professor_detail?title=鉴定师详情&jdsid="
                        + jdsListBean.getId()).start();
            }
        });
    }
}
