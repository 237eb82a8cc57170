package com.telravik.shop.activity.rongyun.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseFragmentActivity;
import com.telravik.shop.activity.personal.MessageCenterActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表界面。
 */
public class RongYunActivity extends OgowBaseFragmentActivity implements View.OnClickListener {
    private Fragment mConversationList, mConversationFrament;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * Backing list for the pager adapter; getCount and getItem read it directly, and it holds a
     * single page, the conversation list.
     */
    private List<Fragment> mList = new ArrayList<Fragment>();
    @Override
    protected int getLayoutId() {
        return R.layout.conversation_rongyun_fragment;
    }

    ViewPager mViewPager;
    @Override
    protected void initViews() {
        super.initViews();
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mConversationList = initConversationList();

        mList.add(mConversationList);

        // FragmentPagerAdapter keeps created fragments in the fragment manager, so getItem is
        // called only for a page that has not been created yet.
        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }
        };
        mViewPager.setAdapter(mFragmentPagerAdapter);
    }
    private Fragment initConversationList() {
        if (mConversationFrament == null) {
            ConversationListFragment listFragment = ConversationListFragment.getInstance();
            // Each conversation type's name from getName becomes a query key with the value
            // "false"; the list reads these keys to decide which types to show and whether to
            // group them.
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//设置公共服务号会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//设置订阅号会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                    .build();
            listFragment.setUri(uri);


            // The listener is registered on the RongIM singleton rather than on the fragment, so
            // it stays in effect until onDestroy clears it.
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
                    // Returning false from the portrait and long-click callbacks leaves those
                    // gestures to the kit's default handling.
                    @Override
                    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
                        return false;
                    }

                    @Override
                    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {
                        return false;
                    }

                    @Override
                    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                        return false;
                    }

                    @Override
                    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                        boolean isDealt = false;

                        String targetId = uiConversation.getConversationTargetId();
                        // Only target id "23" is intercepted; returning true tells the kit the tap
                        // is handled, so the kit does not open the conversation itself.
                        if ("23".equals(targetId)) {
                            //拦截23，跳转到消息中心
                            Intent intent = new Intent(RongYunActivity.this,MessageCenterActivity.class);
                            startActivity(intent);
                            // Unread status is cleared by hand because the conversation is never
                            // opened here, so its unread count would otherwise remain.
                            RongIM.getInstance().clearMessagesUnreadStatus(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), null);
                            isDealt = true;
                        }
                        return isDealt;
                    }
                });
            }
            return listFragment;
        } else {
            return mConversationFrament;
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the singleton no longer holds a listener that refers
        // to this finished activity.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().setConversationListBehaviorListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // btnBack finishes the screen; any other id routed here does nothing.
            case R.id.btnBack:
                this.finish();
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the screen and consumes the key; repeats from a held
        // key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
