/*
 * Renders one live-stream card from a HomeLiveBean and makes it clickable. bindData fills the
 * image, the three texts and the status badge, then installs a fresh click listener that captures
 * the bound bean. Clicking requires a logged-in user (GlobalConfig.user), a StartRong instance and
 * a network connection, and only then opens a chat-room conversation keyed by the bean's data
 * value.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.ixririx.libs.utils.OgowUtils;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.rongyun.httpService.StartRong;
import com.telravik.shop.rpc.bean.HomeLiveBean;
import com.telravik.shop.utility.NetworkUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import io.rong.imlib.model.Conversation;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_home_live_new_layout)
public class HomeHeaderLiveItemNewView extends AutoRelativeLayout implements BaseAdapterItemViewInterface<HomeLiveBean> {
    @ViewById
    ImageView imgLive, imgLiveAlive;

    @ViewById
    TextView tvLiveTitle, tvLiveAddress, tvLiveTips;


    public HomeHeaderLiveItemNewView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bindData(final HomeLiveBean homeLiveBean) {
        String url = homeLiveBean.getImg();
        // A null or empty url skips loading and clears the image a reused row showed before.
        if(!TextUtils.isEmpty(url)){
            Picasso.with(getContext()).load(url).into(imgLive);
        } else {
            Picasso.with(getContext()).cancelRequest(imgLive);
            imgLive.setImageDrawable(null);
        }
        tvLiveTitle.setText(homeLiveBean.getTitle());
        tvLiveAddress.setText(homeLiveBean.getArea());
        tvLiveTips.setText(homeLiveBean.getSubtitle());


        // Only status 2 selects bg_index_live_back; every other value, including 0 and 1, selects
        // bg_index_live_alive.
        if (homeLiveBean.getStatus() == 2) {
            imgLiveAlive.setImageResource(R.mipmap.bg_index_live_back);
        } else {
            imgLiveAlive.setImageResource(R.mipmap.bg_index_live_alive);
        }

        // A new listener replaces the old one on every bind, so a reused card always acts on the
        // bean it currently shows.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no logged-in user the click routes to the login container page instead of
                // the chat room.
                if (GlobalConfig.user == null) {
                    Routers.open(getContext(), "ylmg://container?url=ylmg://user_login");
                } else {
                    // If StartRong has no instance the click does nothing, with no toast or login
                    // prompt.
                    if (StartRong.getInstance() != null) {
                        // The room id is "chatroom" plus the data value, so data 15 gives
                        // "chatroom15", and the same value is passed again as a string in the last
                        // argument; with no connection only a short toast is shown.
                        if(NetworkUtils.checkNetworkConnection(getContext().getApplicationContext()))
                        StartRong.getInstance().startConversationWithValue(getContext(),
                                Conversation.ConversationType.CHATROOM, "chatroom" + homeLiveBean.getData(), "聊天室", "innerlivejoin", "", homeLiveBean.getData() + "");
                        else OgowUtils.toastShort("当前无网络连接");
                    }
                }
            }
        });
    }
}
