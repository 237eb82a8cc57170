/*
 * Renders one list row from a JdsListBean: the head image, name, an "ID:" line, a count line and a
 * description. Tapping the row opens ContainerActivity_ with a router URL that carries the bean's
 * id. bindData replaces the row's click listener on every call, so a reused row always opens the
 * item it currently shows.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.rpc.bean.JdsListBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_jds_list)
public class ProfessorListItemView extends AutoLinearLayout implements BaseAdapterItemViewInterface<JdsListBean> {


    @ViewById
    ImageView professor_head;
    @ViewById
    TextView professor_name;
    @ViewById
    TextView professor_id;
    @ViewById
    TextView count_tj;

    @ViewById
    TextView professor_des;

    public ProfessorListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.setBackgroundColor(Color.WHITE);
        if (getParent() instanceof AbsListView) {
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        }
    }



    @Override
    public void bindData(final JdsListBean jdsListBean) {
        if (!TextUtils.isEmpty(jdsListBean.getHeadimgurl())) {
            Picasso.with(getContext()).load(jdsListBean.getHeadimgurl())
                    .placeholder(R.mipmap.bg_img_default)
                    .into(professor_head);

        } else {
            // An empty head image URL still goes through Picasso with the default resource, which
            // replaces any earlier request still pending on this reused image view.
            Picasso.with(getContext()).load(R.mipmap.bg_img_default)
                    .into(professor_head);
        }

        professor_name.setText(jdsListBean.getName());
        professor_id.setText("ID:" + jdsListBean.getUid());
        // The count is wrapped in fixed Chinese text; a num of 5 displays as 推荐5家.
        count_tj.setText("推荐" + jdsListBean.getNum() + "家");
        professor_des.setText(jdsListBean.getDescr());

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is concatenated straight into the query; an id of 12 ends the URL with
                // jdsid=12.
                ContainerActivity_.intent(getContext())
                        .url("ylmg://professor_detail?title=鉴定师详情&jdsid="+jdsListBean.getId())
                        .start();
            }
        });

    }



}
