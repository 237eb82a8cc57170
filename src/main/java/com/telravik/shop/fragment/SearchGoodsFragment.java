/*
 * Drives a goods search screen: a text box whose non-empty edits reload server suggestions into a
 * list, rows of tappable tags for recommended and recent keywords, and a jump to a result screen
 * for the chosen keyword. initViews wires the input and list once the views exist; onResume then
 * rebuilds the history tags from a JSON list kept in preferences under "SearchKey", clears the
 * input and loads the recommendations. Each path that picks a keyword (the keyboard search key, a
 * suggestion, a tag) ends in setInfo, which opens the result route and moves the keyword to the
 * front of the stored history through addHotKey. addTip lays tags out by measured width, so dm
 * must be filled by initViews before it runs.
 */
package com.telravik.shop.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.PreferencesUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.base.BaseFragment;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.adapter.SearchListAdapter;
import com.telravik.shop.rpc.SearchBeforeModel_;
import com.telravik.shop.rpc.SearchModel_;
import com.telravik.shop.rpc.bean.SearchBean;
import com.telravik.shop.rpc.bean.SearchDataBean;
import com.telravik.shop.rpc.bean.item.SearchItemBean;
import com.telravik.shop.service.PersonInfoHelper;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@Router("search_goods")
@EFragment(R.layout.fragment_search_goods)
public class SearchGoodsFragment extends BaseFragment {


    @ViewById
    RecyclerViewFinal recyclerView_search_tip;

    @StringRes
    String toast_error_message;

    @Bean
    SearchListAdapter searchListAdapter;

    /**
     * The query template names {uid}, {type} and {key}, the same names as the fields uid, type and
     * key declared below.
     */
    @Model(async = true, lazy = true, orderBy = "search", query = "uid={uid}&type={type}&key={key}")
    @ServerModel
    SearchModel_ searchModel;

    @Model(async = true, lazy = true, orderBy = "search_before")
    @ServerModel
    SearchBeforeModel_ searchBeforeModel;

    @ViewById
    AutoLinearLayout llayout_recommend;

    @ViewById
    AutoLinearLayout llayout_history;

    @ViewById
    Button search_btn_back;
    @ViewById
    EditText search_et_input;
    @ViewById
    AutoRelativeLayout rlayout_history;
    @ViewById
    TextView text_clear_history;
    /**
     * Shared with the button listeners in historyClear, which dismiss it; each historyClear call
     * replaces it with a new dialog.
     */
    AlertDialog dialog = null;

    /**
     * Last non-empty input text, stored by the text watcher just before each suggestion load.
     */
    String key;
    /**
     * 当前行的词条布局
     */
    LinearLayout llayoutSubTitle;
    /**
     * Filled in initViews; addTip reads widthPixels and density from it to turn dp sizes into
     * pixels and to find the usable row width.
     */
    DisplayMetrics dm;
    /**
     * Sent as the type value of the suggestion query and never changed here.
     */
    String type = "2";
    /**
     * Logged-in user id, or an empty string when PersonInfoHelper's code is not "1"; set on each
     * initViews.
     */
    String uid;

    @AfterViews
    void initViews() {
        // Only a code of exactly "1" takes the stored id; any other code sends an empty uid.
        if (PersonInfoHelper.getCode().equals("1"))
            uid = PersonInfoHelper.getId();
        else uid = "";
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView_search_tip.setLayoutManager(manager);
        recyclerView_search_tip.setAdapter(searchListAdapter);
        search_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // Filled here, before onResume's getHistory calls addTip, which needs real width and
        // density values.
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        search_et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves text reloads suggestions for the whole current text;
                // clearing the box, including the setText("") in onResume, hides the list instead
                // of loading.
                if (s.length() > 0) {
                    key = search_et_input.getText().toString();
                    updateSearchFromServer();
                    recyclerView_search_tip.setVisibility(View.VISIBLE);
                } else {
                    recyclerView_search_tip.setVisibility(View.GONE);
                }
            }
        });
        search_et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, but true is returned for every
                // action, so no action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) search_et_input.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getActivity().getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Only an exactly empty string is rejected here; whitespace-only text goes on
                    // to setInfo.
                    if (search_et_input.getText().toString().equals("")) {
                        OgowUtils.toastLong("请输入关键字！");
                    } else {
                        setInfo(search_et_input.getText().toString());
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // History is rebuilt on every resume, so keywords recorded by setInfo before leaving
        // appear when the user comes back.
        getHistory();
        search_et_input.setText("");
        // The keyboard is requested once, 500 ms later, on the Timer's own thread; the timer
        // cancels itself after that single run, and the null checks skip the request when the view
        // is gone.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                if (search_et_input != null && search_et_input.getContext() != null) {
                    InputMethodManager inputManager = (InputMethodManager) search_et_input.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(search_et_input, 0);
                }
                timer.cancel();
            }
        }, 500);
        // Recommendation tags reload on every resume as well.
        updateSearchBeforeFromServer();
    }

    /**
     * Parses the stored history JSON as a list of SearchItemBean and shows it as tags, or hides
     * both history containers when the list is null, empty, or llayout_history is unbound.
     * Malformed JSON is only logged and leaves visibility as it was.
     */
    void getHistory() {
        String searchkey = PreferencesUtils.getString(
                getContext(), "SearchKey");
        Gson gson = new Gson();
        Type myClass = new TypeToken<ArrayList<SearchItemBean>>() {
        }.getType();
        try {
            ArrayList<SearchItemBean> items = gson.fromJson(searchkey, myClass);
            if (items != null && items.size() > 0 && llayout_history != null) {
                //有搜索记录
                addTip(llayout_history, items, true);
                rlayout_history.setVisibility(View.VISIBLE);
                llayout_history.setVisibility(View.VISIBLE);
            } else {
                rlayout_history.setVisibility(View.GONE);
                llayout_history.setVisibility(View.GONE);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Click
    void text_clear_history() {
        historyClear();
    }

    /**
     * Loads suggestions for key, then fills the list when the response code is 1 or toasts the
     * server message otherwise. A failed load toasts the error text and still goes on to read the
     * model's code. Each successful load installs a new item click listener bound to that load's
     * list, so a clicked position indexes the same list the adapter was given.
     */
    void updateSearchFromServer() {
        Action.$LoadModel(searchModel);
        if (Action.$LoadModel.Failed) {
            Action.$Toast(toast_error_message);
        }
        if (searchModel.getCode() == 1) {
            final List<SearchDataBean> list = searchModel.getData();
            searchListAdapter.setList(list);
            recyclerView_search_tip.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                    String searchKey = list.get(position).getGoods_name();
                    search_et_input.setText(searchKey);
                    setInfo(searchKey);
                }
            });
        } else {
            Action.$Toast(searchModel.getMsg());
        }
    }

    /**
     * Lays out recommended keywords as tags when the data holds at least one item and
     * llayout_recommend is bound; a code other than 1 toasts the server message.
     */
    void updateSearchBeforeFromServer() {
        Action.$LoadModel(searchBeforeModel);
        if (Action.$LoadModel.Failed) {
            Action.$Toast(toast_error_message);
        }
        if (searchBeforeModel.getCode() == 1) {
            SearchBean searchBean = searchBeforeModel.getData();
            if (searchBean != null && searchBean.getSearch_recommend() != null
                    && searchBean.getSearch_recommend().size() > 0 && llayout_recommend != null) {
                // Passed true, so tapping a recommendation also records it in history, just like a
                // history tag.
                addTip(llayout_recommend, searchBean.getSearch_recommend(), true);
            }
        } else {
            Action.$Toast(searchBeforeModel.getMsg());
        }
    }

    /**
     * 按行添加词条
     */
    public void addTip(LinearLayout layout, List<SearchItemBean> items, final boolean isHis) {
        // Clearing first keeps the per-resume calls from stacking duplicate tags in the same
        // container.
        if (layout != null)
            layout.removeAllViews();
        // Rows added after the first; once three extra rows exist, the first tag that would
        // overflow ends the method, so at most four rows show and later items are dropped.
        int sub = 0;
        //屏幕宽度
        int screenWidth = dm.widthPixels;
        //布局宽度
        int displayWidth = screenWidth - (int) (14 * dm.density);
        //截止目前当前行的宽度总和，当大于屏幕宽度的时候，将进行换行
        int subTitleWidthCount = 0;
        // The first row is added before the loop, so an empty item list still leaves one empty row
        // in the container.
        llayoutSubTitle = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (6 * dm.density);
        llayoutSubTitle.setLayoutParams(params);
        llayoutSubTitle.setOrientation(LinearLayout.HORIZONTAL);
        llayoutSubTitle.setGravity(Gravity.CENTER);
        layout.addView(llayoutSubTitle);
        for (int n = 0; n < items.size(); n++) {
            final TextView textSort = new TextView(getContext());
            LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsText.leftMargin = (int) (10 * dm.density);
            textSort.setLayoutParams(paramsText);
            textSort.setBackgroundResource(R.drawable.tag_gray_bg);
            textSort.setPadding(
                    (int) (10 * dm.density),
                    (int) (6 * dm.density),
                    (int) (10 * dm.density),
                    (int) (6 * dm.density)
            );
            textSort.setTextColor(
                    getContext().getResources().getColor(R.color.textColorLeft)
            );
            textSort.setSingleLine();
            textSort.setEllipsize(TextUtils.TruncateAt.END);
            textSort.setGravity(Gravity.CENTER);
            // The tag shows the item's field; the click handler reads the keyword back from this
            // text.
            textSort.setText(items.get(n).getField().toString());
            textSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String keyword = textSort.getText().toString();
                    // addHotKey removes an existing equal entry before inserting, so calling it
                    // here and again inside setInfo leaves the keyword once, at the front.
                    if (isHis) {
                        //添加记录
                        addHotKey(keyword);
                    }
                    setInfo(keyword);
                }
            });
            // UNSPECIFIED specs give the tag's natural single-line width before it is attached to
            // any parent.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textSort.measure(w, h);
            // Width counted with the 10 dp left margin. Example at density 2 on a 720 px screen:
            // usable width 720 - 28 = 692; tags measuring 150 px count 170 each, so four fit (680)
            // and the fifth opens a new row.
            int textSortMeasuredWidth = textSort.getMeasuredWidth() + (int) (10 * dm.density);
            // When the row sum plus this tag passes displayWidth, a new row is opened and the sum
            // restarts from zero before the tag is placed.
            if (subTitleWidthCount + textSortMeasuredWidth > displayWidth) {
                if (sub >= 3) {
                    return;
                }
                llayoutSubTitle = new LinearLayout(getContext());
                LinearLayout.LayoutParams paramsNew = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsNew.topMargin = (int) (6 * dm.density);
                llayoutSubTitle.setLayoutParams(paramsNew);
                llayoutSubTitle.setOrientation(LinearLayout.HORIZONTAL);
                llayoutSubTitle.setGravity(Gravity.CENTER);
                layout.addView(llayoutSubTitle);
                subTitleWidthCount = 0;
                sub++;
            }
            // The tag goes into whichever row is current after the overflow check.
            llayoutSubTitle.addView(textSort);
            subTitleWidthCount += textSortMeasuredWidth;
        }
    }

    /**
     * Moves key to the front of the stored history: the first entry with an equal field is
     * removed, the new entry goes in at index 0, and the list is written back to preferences as
     * JSON. A missing or empty stored list starts a new one-item list.
     */
    public void addHotKey(String key) {
        String searchkey = PreferencesUtils.getString(
                getContext(), "SearchKey");
        SearchItemBean searchItemBean = new SearchItemBean(key);
        Gson gson = new Gson();
        Type myClass = new TypeToken<ArrayList<SearchItemBean>>() {
        }.getType();
        ArrayList<SearchItemBean> searchItems = null;
        try {
            searchItems = gson.fromJson(searchkey, myClass);
            if (searchItems != null && searchItems.size() > 0) {
                for (int i = 0; i < searchItems.size(); i++) {
                    if (searchItems.get(i).getField().equals(key)) {
                        searchItems.remove(i);
                        break;
                    }
                }
                searchItems.add(0, searchItemBean);
            } else {
                searchItems = new ArrayList<>();
                searchItems.add(searchItemBean);
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // An unreadable history starts again with this key.
            searchItems = new ArrayList<>();
            searchItems.add(searchItemBean);
        }
        //判断一下当前列表数量
        if (searchItems.size() == 21) {
            // Each call adds at most one entry, so trimming at 21 drops the last, oldest entry and
            // keeps the history at 20.
            searchItems.remove(20);
        }
        // Each entry is rebuilt from its field with the one-argument constructor before
        // serializing.
        List<SearchItemBean> jsonlist = new ArrayList<>();
        for (SearchItemBean itemData : searchItems) {
            SearchItemBean p = new SearchItemBean(itemData.getField());
            jsonlist.add(p);
        }
        String json = new Gson().toJson(jsonlist);
        PreferencesUtils.putString(getContext(), "SearchKey", json);
    }

    /**
     * Asks for confirmation in a dialog two thirds of the screen wide and one sixth high; only the
     * confirm button writes an empty string to "SearchKey" and hides the history containers, so
     * the next getHistory finds no items.
     */
    void historyClear() {
        dialog = new AlertDialog.Builder(getContext()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_prompt_login);
        window.setGravity(Gravity.CENTER);
        window.setLayout(ScreenUtil.getScreenWidth(getContext()) * 2 / 3, ScreenUtil.getScreenHeight(getContext()) / 6);
        TextView tip = (TextView) window.findViewById(R.id.tv_prompt_login);
        Button bt_cancel_prom = (Button) window.findViewById(R.id.bt_cancel_prom);
        Button bt_ensure_pro = (Button) window.findViewById(R.id.bt_ensure_pro);
        tip.setText("您是否确认清空最近搜索？");
        bt_cancel_prom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        bt_ensure_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtils.putString(v.getContext(), "SearchKey", "");
                llayout_history.setVisibility(View.GONE);
                rlayout_history.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
    }

    /**
     * 封装跳转
     */

    public void setInfo(String s) {
        // Opens the result screen for s (encoded twice, as ContainerActivity decodes its url once
        // before the route reads title). The history records s.
        if (TextUtils.isEmpty(s))
            Toast.makeText(getContext(), "请输入关键字！", Toast.LENGTH_SHORT).show();
        else {
            // Example of the double encoding: a space becomes %20 after one pass and %2520 after
            // the second.
            ContainerActivity_.intent(getContext()).url("ylmg://goods_show_linear?title=" + Uri.encode(Uri.encode(s)) + "&gridRow=2&headerType=type_search_result").start();
            // An empty keyword adds nothing to the history.
            if (!TextUtils.isEmpty(s)) {
                addHotKey(s);
            }
        }
    }
}
