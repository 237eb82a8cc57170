/*
 * Shows a paged list of allies fetched from the myFriends endpoint with subscribe fixed at 0, and
 * opens a detail screen when a row is tapped. initView requests page 1. Pull-to-refresh and
 * load-more each wait two seconds on mHandler; then Refresh resets the page counter i to 1 and
 * onLoad raises it, and both go through NetworkConnection to interactive. interactive posts on a
 * worker thread, and its handler either replaces jsonarray for page 1 or appends to it, while
 * onRequestFailed rolls i back when a later page fails. AllFalseViewAdapter and onItemClick both
 * read rows straight from the shared jsonarray.
 */
package com.telravik.shop.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.StringUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.friend.AllyDetailActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.MsStringUtils;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllyFalseFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    SimpleDraweeView ally_false_image;
    ImageView ally_phone;
    /**
     * Request parameters, rebuilt on every NetworkConnection call.
     */
    NameValuePair uid, subscribe, act, page;
    /**
     * Extras of the hosting activity's intent, read once in initView; NetworkConnection sends its
     * "ally" value as the act parameter.
     */
    Bundle b;
    private TextView progressbar_text_care;
    private XListView income_list;
    private int one_ally;
    private int countally;
    private LinearLayout incomeFrag_false;
    private Intent intent;
    private AllFalseViewAdapter allFalseViewAdapter;
    private View all_false_view;
    private Handler mHandler;
    private ImageView img_no_ally_false;
    /**
     * Set by the response handler and read by onRequestFailed, which toasts message.
     */
    private String message = "", state = "";
    /**
     * Page number of the newest request, starting at 1; onLoad raises it before sending, and the
     * failure paths lower it again so that a failed page is asked for again next time.
     */
    private int i = 1;
    private StringUtils utils = new StringUtils();
    List<NameValuePair> ally_falsefrag;
    /**
     * Rows shown by the adapter and read by onItemClick. A page-1 response replaces it and later
     * pages extend it in place; it stays null until the first successful response, which is also
     * when the adapter is attached.
     */
    JSONArray jsonarray;
    private String url_myally = GlobelVariable.App_url + "myFriends";
    String userid, subscribe_intent;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_allally_manage, container, false);
        initView();
        return mView;
    }

    private void initView() {
        b = getActivity().getIntent().getExtras();
        incomeFrag_false = (LinearLayout) mView.findViewById(R.id.incomeFrag_false);
        income_list = (XListView) mView.findViewById(R.id.ally_false_list);
        img_no_ally_false = (ImageView) mView.findViewById(R.id.img_no_ally_false);
        img_no_ally_false.setVisibility(View.GONE);
        // Load-more starts enabled; the first response turns it off when the server reports the
        // last page.
        income_list.setPullLoadEnable(true);
        income_list.setXListViewListener(this);
        income_list.setOnItemClickListener(this);
        income_list.setOnItemClickListener(this);
        allFalseViewAdapter = new AllFalseViewAdapter();
        mHandler = new Handler();
        // Requests the first page as soon as the views exist.
        NetworkConnection(1);

    }

    /**
     * Builds the request for page i; the parameter hides the page field. Nothing happens once the
     * fragment is detached. With no network a toast is shown, no request is sent and a load-more
     * page is not counted.
     */
    private void NetworkConnection(int i) {
        if (getActivity() != null) {
            ally_falsefrag = new ArrayList<NameValuePair>();
            uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
            subscribe = new BasicNameValuePair("subscribe", "0");
            act = new BasicNameValuePair("act", b.getString("ally"));
            page = new BasicNameValuePair("page", i + "");
            ally_falsefrag.add(act);
            ally_falsefrag.add(subscribe);
            ally_falsefrag.add(uid);
            ally_falsefrag.add(page);
            if (NetworkUtils.checkNetworkConnection(getActivity()
                    .getApplicationContext())) {
                // Both branches pass the page number as count, so interactive replaces the list
                // for page 1 and appends for any other page.
                if (i == 1) {
                    interactive(url_myally, ally_falsefrag, 1);
                } else {
                    interactive(url_myally, ally_falsefrag, i);
                }
            } else {
                OgowUtils.toastShort("请打开网络连接");
                // Undoes the increment from onLoad only when this call is for the newest page; for
                // example, i went from 2 to 3 and page 3 can't be sent, so i returns to 2 and the
                // next load-more asks for page 3 again.
                if (i > 1 && this.i == i) {
                    this.i--;
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            Bundle b = new Bundle();
            // Click positions are taken as one above the jsonarray index, so position 1 opens
            // element 0; the row's id and subscribe are both passed to AllyDetailActivity.
            userid = new JSONObject(jsonarray.getString(position - 1)).getString("id");
            subscribe_intent = new JSONObject(jsonarray.getString(position - 1)).getString("subscribe");
            Intent intent = new Intent(getActivity(), AllyDetailActivity.class);
            b.putString("id", userid);
            b.putString("subscribe", subscribe_intent);
            intent.putExtras(b);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts params to url on a worker thread. The Handler belongs to the calling thread's looper,
     * so the reply is handled there. A count of 1 replaces the list and any other count appends to
     * it.
     */
    private void interactive(final String url,
                             final List<NameValuePair> params, final int count) {
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String str = (String) msg.obj;
                System.out.println("fa///：" + str);
                Log.v("ally", str);
                // A raw result of "1" from doPost is handled as a failed request instead of being
                // parsed as JSON.
                if (str.equals("1")) {
                    message = "网络出错";
                    onRequestFailed(count);
                } else {
                    try {
                        JSONObject mJsonObject = new JSONObject(str);
                        state = mJsonObject.getString("code");
                        message = mJsonObject.getString("msg");

                        // Only code "1" changes the list; other codes show message.
                        if (state.equals("1")) {
                            incomeFrag_false.setVisibility(View.GONE);
                            // Both page fields arrive as strings and are compared as numbers.
                            // Equal values switch load-more off, and a lower currentPage keeps it
                            // on; a currentPage above pageCount leaves the setting unchanged.
                            double currentPage = MsStringUtils.str2double(mJsonObject.getString("currentPage"));
                            double pageCount = MsStringUtils.str2double(mJsonObject.getString("pageCount"));
                            if (count == 1) {
                                jsonarray = null;
                                jsonarray = mJsonObject.getJSONArray("list");
                                one_ally = mJsonObject.getJSONArray("list")
                                        .length();
                                if (currentPage == pageCount) {
                                    // An empty first page that is also the last shows
                                    // img_no_ally_false and hides the list.
                                    if (one_ally == 0) {
                                        income_list.setPullLoadEnable(false);
                                        img_no_ally_false
                                                .setVisibility(View.VISIBLE);
                                        income_list.setVisibility(View.GONE);
                                    } else {
                                        income_list.setPullLoadEnable(false);
                                        img_no_ally_false
                                                .setVisibility(View.GONE);
                                    }
                                } else if (currentPage < pageCount) {
                                    income_list.setPullLoadEnable(true);
                                    img_no_ally_false.setVisibility(View.GONE);
                                }
                                // Setting the adapter again makes the list re-read jsonarray from
                                // the top after a refresh.
                                income_list.setAdapter(allFalseViewAdapter);
                            } else {
                                countally = mJsonObject.getJSONArray("list")
                                        .length();
                                if (currentPage == pageCount) {
                                    income_list.setPullLoadEnable(false);
                                    img_no_ally_false.setVisibility(View.GONE);
                                } else if (currentPage < pageCount) {
                                    income_list.setPullLoadEnable(true);
                                    img_no_ally_false.setVisibility(View.GONE);
                                }
                                // Appends the new page one item at a time to the existing array,
                                // so the adapter sees the rows after notifyDataSetChanged; for
                                // example, 10 rows plus a 10-row page gives getCount 20.
                                for (int j = 0; j < mJsonObject.getJSONArray(
                                        "list").length(); j++) {
                                    jsonarray.put(mJsonObject.getJSONArray(
                                            "list").get(j));
                                }
                                allFalseViewAdapter.notifyDataSetChanged();
                            }

                        } else {
                            onRequestFailed(count);
                        }
                    } catch (JSONException e) {
                        message = "网络出错";
                        e.printStackTrace();
                        onRequestFailed(count);
                    }
                }
            }
        };

        // Captured before the worker thread starts; the worker uses only this context, the url and
        // the params.
        final Context appContext = getActivity().getApplicationContext();
        new Thread(new Runnable() {
            public void run() {
                LandServer server = new LandServer();
                String result = server.doPost(url, params, appContext);
                Message msg = new Message();
                msg.obj = result;

                // Handing the result back through the handler keeps all view updates on the thread
                // that called interactive.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Shows message, then rolls i back if the failed request was the newest load-more page; for
     * example, i is 4 and page 4 fails, so i becomes 3 and the next load-more asks for page 4
     * again. A failed page 1 never changes i.
     */
    private void onRequestFailed(int count) {
        OgowUtils.toastShort(message);
        if (count > 1 && i == count) {
            i--;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Waits two seconds on the handler created in initView, then reloads page 1.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Refresh();
            }
        }, 2000);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Waits two seconds on the same handler, then requests the next page.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onLoad();
            }
        }, 2000);
    }

    /**
     * 加载下一页
     */
    protected void onLoad() {
        incomeFrag_false.setVisibility(View.GONE);
        // The counter is raised before the request, so NetworkConnection and the response handler
        // see the same page number.
        i++;
        NetworkConnection(i);
        // The refresh and load-more indicators stop as soon as the request is sent, not when its
        // response arrives.
        income_list.stopRefresh();
        income_list.stopLoadMore();
    }

    /**
     * 重新加载第一页
     */
    protected void Refresh() {
        incomeFrag_false.setVisibility(View.GONE);
        income_list.stopRefresh();
        income_list.stopLoadMore();
        // Resetting i makes later load-more calls continue from page 2.
        i = 1;
        NetworkConnection(1);

    }

    /**
     * Adapter over jsonarray; getItem and getItemId return null and 0, so rows are read from
     * jsonarray by position, as onItemClick does.
     */
    class AllFalseViewAdapter extends BaseAdapter {

        TextView false_ally_name, false_ally_wechat, textLastTime;

        @Override
        public int getCount() {
            // Needs jsonarray to be set; the adapter is attached to the list only after the first
            // page has been stored.
            return jsonarray.length();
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A new row view is inflated on every call without reusing convertView, so the fields
            // above point at the most recently built row.
            all_false_view = View.inflate(getActivity(), R.layout.ally_cared_item,
                    null);
            false_ally_name = (TextView) all_false_view
                    .findViewById(R.id.cared_ally_name);
            false_ally_wechat = (TextView) all_false_view
                    .findViewById(R.id.cared_ally_wechat);
            ally_false_image = (SimpleDraweeView) all_false_view
                    .findViewById(R.id.ally_cared_image);
            ally_phone = (ImageView) all_false_view
                    .findViewById(R.id.ally_phone);
            textLastTime = (TextView) all_false_view.findViewById(R.id.textLastTime);

            // A missing key throws JSONException, which leaves the rest of that row's views
            // unfilled.
            try {
                // A nickname holding the literal text "null" is shown as blank.
                if (new JSONObject(jsonarray.getString(position))
                        .getString("nickname").equals("null")) {
                    false_ally_name.setText("");
                } else {
                    false_ally_name.setText(new JSONObject(jsonarray
                            .getString(position)).getString("nickname"));
                }
                false_ally_wechat.setText(new JSONObject(jsonarray
                        .getString(position)).getString("name"));
                if (new JSONObject(jsonarray.getString(position))
                        .getString("nickname").equals("null")) {
                    false_ally_name.setText("");
                } else {
                    false_ally_name.setText(new JSONObject(jsonarray
                            .getString(position)).getString("nickname"));
                }
                ImageUtils.getInstance().load(ally_false_image,new JSONObject(jsonarray
                        .getString(position)).getString("img_s"));
                String is_active = new JSONObject(jsonarray
                        .getString(position)).getString("is_active");
                // "1" and "0" choose between the two phone icons; "-1" and any other value hide
                // the icon but keep its space.
                if (is_active.equals("1")) {
                    ally_phone.setImageDrawable(getResources().getDrawable(
                            R.drawable.phone2));
                    ally_phone.setVisibility(View.VISIBLE);
                } else if (is_active.equals("0")) {
                    ally_phone.setImageDrawable(getResources().getDrawable(
                            R.drawable.phone));
                    ally_phone.setVisibility(View.VISIBLE);
                } else if (is_active.equals("-1")) {
                    ally_phone.setVisibility(View.INVISIBLE);
                } else {
                    ally_phone.setVisibility(View.INVISIBLE);
                }
                String latest_login = new JSONObject(jsonarray
                        .getString(position)).getString("latest_login");
                textLastTime.setText(utils.getString(latest_login));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return all_false_view;
        }

    }
}
