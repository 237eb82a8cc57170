/*
 * Header of a detail screen showing the bound JdsBean's avatar, name, id, description and
 * recommended-shop count, with a checkbox to follow or unfollow it. A tap while logged out posts
 * tag_check_login when checking, then waits for tag_check_login_result. With a user present, the
 * new state is sent at once through uploadFavJdsModelFromServer. Events tagged tag_is_fav set the
 * box from outside, and isUpdate makes the listener skip that one programmatic change so no
 * request is sent. ProfessorDetailHeaderView_ binds the views and performs the put.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.base.utils.SelectorFactory;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.picasso.transform.CircleTransform;
import com.telravik.shop.rpc.NoDataModel_;
import com.telravik.shop.rpc.bean.JdsBean;
import com.telravik.shop.rpc.bean.ProfessorDetailBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EViewGroup(R.layout.view_header_professor_detail)
public class ProfessorDetailHeaderView extends AutoLinearLayout implements BaseAdapterItemViewInterface<ProfessorDetailBean> {
    @ViewById
    ImageView jds_detail_head;
    @ViewById
    TextView jds_detail_name, jds_detail_id, jds_des, num_saller;
    @ViewById
    CheckBox cbAttion;
    JdsBean jdsBean;

    public ProfessorDetailHeaderView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    @AfterViews
    void initViews() {
        // The box shows the checked drawable while followed and the normal one otherwise.
        cbAttion.setBackgroundDrawable(SelectorFactory.newGeneralSelector()
                .setCheckedDrawable(getContext(), R.mipmap.bg_jds_attion_checked)
                .setDefaultDrawable(getContext(), R.mipmap.bg_jds_attion_normal)
                .create());

        cbAttion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Consumes the flag set by getCheckedData, so a change pushed from a tag_is_fav
                // event sends nothing, while the next user tap is handled normally.
                if (isUpdate) {
                    isUpdate = false;
                    return;
                }

                if (GlobalConfig.user == null) {  //当前未登录状态
                    // While logged out, only checking asks for login; unchecking does nothing.
                    if (isChecked)
                        EventBus.getDefault().post("tag_check_login");
                } else {
                    uploadFavJdsModelFromServer();
                }
            }
        });
    }

    /**
     * On success, the box's current state is sent; it was checked when login was asked for. On
     * failure, unchecking fires the listener, which with no user and an unchecked box does
     * nothing.
     */
    @Subscriber(tag = "tag_check_login_result")
    void getCheckLoginSuccess(boolean isSuccess){
        if(isSuccess)
            uploadFavJdsModelFromServer();
        else
            cbAttion.setChecked(false);
    }

    boolean isUpdate = false;
    @Subscriber(tag = "tag_is_fav")
    void getCheckedData(boolean isChecked) {
        // Only a real change sets isUpdate. If the box already matches, setChecked would not fire
        // the listener, and a flag left set would swallow the next user tap.
        if (cbAttion.isChecked() != isChecked) {
            isUpdate = true;
            cbAttion.setChecked(isChecked);
        }
    }

    @Override
    public void bindData(ProfessorDetailBean professorDetailBean) {
        this.jdsBean = professorDetailBean.getJds();
        // A bean without a jds leaves the previous header content in place.
        if (jdsBean != null) {
            if(!TextUtils.isEmpty(jdsBean.getHeadimgurl())){
                Picasso.with(getContext()).load(jdsBean.getHeadimgurl()).placeholder(R.mipmap.bg_img_default).transform(new CircleTransform()).into(jds_detail_head);
            }else{
                // The default image also goes through CircleTransform, so it is shaped like real
                // avatars.
                Picasso.with(getContext()).load(R.mipmap.bg_img_default).transform(new CircleTransform()).into(jds_detail_head);
            }
            jds_detail_name.setText(jdsBean.getName());
            // A uid of 42 shows as "ID: mg42".
            jds_detail_id.setText("ID: mg" + jdsBean.getUid());
            jds_des.setText(jdsBean.getDescr());
            num_saller.setText("共推荐商家（" + jdsBean.getNum() + "家）");
        }
    }

    @Model(async = true, lazy = true, orderBy = "favJds")
    @ServerModel
    NoDataModel_ favJdsModel;

    /**
     * Requires a logged-in user. Without a bound jdsBean nothing is sent and the box is set back.
     * The flag is 1 when checked and 2 when unchecked. The toast shows the server's reply message.
     */
    void uploadFavJdsModelFromServer() {
        favJdsModel = new NoDataModel_();
        favJdsModel.setUid(GlobalConfig.user.getUid());
        favJdsModel.setTicket(GlobalConfig.user.getTicket());
        final boolean uploadedChecked = cbAttion.isChecked();
        favJdsModel.setFlag(uploadedChecked ? 1 : 2);
        if (jdsBean == null) {
            // No jds is bound (the detail has not loaded or came without one). Posted, as this may
            // run inside the box's own listener, where setChecked would not fire it again.
            post(new Runnable() {
                @Override
                public void run() {
                    getCheckedData(!uploadedChecked);
                }
            });
            Action.$Toast("操作失败，请稍后重试");
            return;
        }
        favJdsModel.setJdsid(jdsBean.getId() + "");
        Action.$PutModel(favJdsModel);
        if (Action.$PutModel.Failed) {
            getCheckedData(!uploadedChecked);
            Action.$Toast("操作失败，请稍后重试");
        }
        Action.$Toast(favJdsModel.getMsg());
    }
}
