/*
 * Lets the user search allies by typing. Each text change made while a network connection is
 * available builds a POST parameter list from the intent extras and the typed key, and interactive
 * sends it on a background thread. The reply returns through a Handler on the UI thread, which
 * parses it into jsonarray and installs a fresh SearchAllAdapter that reads the same jsonarray.
 * Tapping a row reads id and subscribe from jsonarray at that position and opens
 * AllyDetailActivity. The cancel image clears the text, which fires the watcher again and hides
 * the list.
 */
package com.telravik.shop.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAllyActivity extends OgowBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.listview_all_search)
    ListView listview_all_search;
    @Bind(R.id.search_edittext)
    EditText search_edittext;
    @Bind(R.id.cancel_image)
    ImageView cancel_image;
    @Bind(R.id.cancel_text)
    TextView cancel_text;

    /**
     * Built once in initView from PersonInfoHelper and reused in every search request.
     */
    NameValuePair uid ;
    private String userid;
    private String subscribe_intent;
    private String url_search= GlobelVariable.App_url+"myFriends";

    private String getMessage="";
    private String state="";
    /**
     * Counts requests sent; interactive compares each reply's captured number against it to decide
     * whether the reply is still current.
     */
    private int searchSeq;
    /**
     * Holds the list from the latest accepted reply; the adapter and onItemClick both index into
     * it, so it must match what the list shows.
     */
    JSONArray jsonarray;
    Bundle extras;
    List<NameValuePair> ally_search;
    NameValuePair act ;
    NameValuePair subscribe,key,page,page_count_num;
    //page=1&page_count_num=30&
    private Intent intent;

    protected int getLayoutId() {
        return R.layout.activity_search_all;
    }
    @Override
    protected void initViews() {
        super.initViews();
        initView();
    }
    private void initView(){
        // The extras supply the ally and subscribe values read on every keystroke.
        extras = getIntent().getExtras();
        uid = new BasicNameValuePair("uid" , PersonInfoHelper.getId());
        //打开输入法
        final Timer searchAllianceTimer = new Timer();
        searchAllianceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager immSerchAlliance = (InputMethodManager) search_edittext.getContext()

                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                immSerchAlliance.showSoftInput(search_edittext, 0);
                searchAllianceTimer.cancel();
            }
        }, 100);

        listview_all_search.setOnItemClickListener(this);
        // BackHelper is given cancel_text and this activity; the instance is not kept.
        new BackHelper(cancel_text, this);
        cancel_image.setOnClickListener(this);

        //设置输入框监听器
        searchlistener(search_edittext);
    }

    private void searchlistener(final EditText searchEdit){
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The network check comes first, so with no connection the list is left as it is
                // and only a short toast appears.
                if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
                    // Empty text hides the list instead of sending a request; clearing the field
                    // with cancel_image ends up here.
                    if(!s.toString().equals("")){
                        listview_all_search.setVisibility(View.VISIBLE);
                        act = new BasicNameValuePair("act" , extras.getString("ally"));
                        subscribe = new BasicNameValuePair("subscribe" , extras.getString("subscribe"));
                        key = new BasicNameValuePair("key", searchEdit.getText().toString());
                        // Only the first page, with 30 entries, is ever requested.
                        page = new BasicNameValuePair("page" , "1");
                        page_count_num = new BasicNameValuePair("page_count_num" ,"30");

                        // A new list on each keystroke lets a request still in flight keep its own
                        // parameters instead of sharing a list that is being refilled.
                        ally_search=new ArrayList<NameValuePair>();
                        ally_search.add(act);
                        ally_search.add(subscribe);
                        ally_search.add(key);
                        ally_search.add(uid);
                        ally_search.add(page);
                        ally_search.add(page_count_num);
                        // Every keystroke starts its own request thread. Replies are not ordered,
                        // so only the reply to the latest request sets jsonarray and the list.
                        interactive(url_search,ally_search);
                    }else {
                        listview_all_search.setVisibility(View.GONE);
                    }
                }else {
                    OgowUtils.toastShort("请打开网络连接");

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        // Only cancel_image has this activity registered as its click listener.
        switch (v.getId()){
            case R.id.cancel_image:
                search_edittext.setText("");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{
            Bundle bundle_detail= new Bundle();
            // Row positions map one-to-one to jsonarray entries, so position indexes it directly.
            userid = new JSONObject(jsonarray.getString(position)).getString("id");
            subscribe_intent=new JSONObject(jsonarray.getString(position)).getString("subscribe");
            Intent intent_detai = new Intent(this,AllyDetailActivity.class);
            bundle_detail.putString("id", userid);
            bundle_detail.putString("subscribe",subscribe_intent);
            intent_detai.putExtras(bundle_detail);
            startActivity(intent_detai);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }


    private void interactive(final String url,final List<NameValuePair> list){
        // Pre-increment makes the first request number 1. If keystrokes send requests 1, 2 and 3
        // and reply 2 arrives after 3, then seq 2 differs from searchSeq 3 and that reply is
        // ignored.
        final int seq = ++searchSeq;
        // The Handler attaches to the calling thread's looper; the watcher calls this on the UI
        // thread, so handleMessage can touch the views.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (seq != searchSeq) {
                    return;
                }
                String str = (String) msg.obj;
                Log.v("ally", str);
                // A reply of "1" counts as a network error: getMessage is set and the list keeps
                // its previous contents.
                if (str.equals("1")) {
                    getMessage="网络出错";

                }else {

                    try {
                        JSONObject mJsonObject = new JSONObject(str);
                        // optJSONArray returns null when "list" is absent or is not an array, and
                        // getCount treats that as zero rows.
                        jsonarray = mJsonObject.optJSONArray("list");

                        state = mJsonObject.optString("code");

                        getMessage=mJsonObject.optString("msg");
                        // The guard skips setting an adapter if the list view field has already
                        // been cleared.
                        if(listview_all_search!=null){
                            // A new adapter on each reply makes the list read jsonarray again from
                            // the start.
                            listview_all_search.setAdapter(new SearchAllAdapter());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        getMessage="网络出错";
                    }
                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer server = new LandServer();
                // doPost runs off the main thread, and its result string goes to the handler
                // unchanged.
                String result = server.doPost(url, list, getApplicationContext());
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();



    }
    /**
     * Holds no data of its own; every call reads the activity's current jsonarray.
     */
    class SearchAllAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // the response may carry no "list" array
            return jsonarray == null ? 0 : jsonarray.length();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchAllViewHolder holder;
            // Rows are recycled: a fresh row is inflated and its child views are cached in a
            // holder tag, and later calls reuse that holder.
            if(convertView==null){
                convertView=View.inflate(SearchAllyActivity.this, R.layout.ally_cared_item, null);
                holder= new SearchAllViewHolder();
                holder.cared_ally_name=(TextView)convertView.findViewById(R.id.cared_ally_name);
                holder.cared_ally_wechat=(TextView)convertView.findViewById(R.id.cared_ally_wechat);
                holder.search_image=(SimpleDraweeView)convertView.findViewById(R.id.ally_cared_image);
                convertView.setTag(holder);
            }else {
                holder=(SearchAllViewHolder)convertView.getTag();
            }
            try {
                JSONObject json = new JSONObject(jsonarray.getString(position));
                holder.cared_ally_name.setText(json.getString("nickname"));
                // The second line shows "wx" followed by the id; for example, id 42 shows as
                // "wx42".
                holder.cared_ally_wechat.setText("wx"+json.getString("id"));

                // The avatar is loaded from the entry's img_s value through ImageUtils into the
                // drawee view.
                ImageUtils.getInstance().load(holder.search_image,json.getString("img_s"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return convertView;
        }
        class SearchAllViewHolder{
            SimpleDraweeView search_image;
            TextView cared_ally_name;
            TextView cared_ally_wechat;
        }
    }

}
