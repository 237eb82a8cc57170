/*
 * Drives a search screen built around a floating search bar. Typing stores the keyword and
 * schedules a delayed server lookup whose results fill the suggestion list. Picking a suggestion,
 * submitting a query or tapping a history or hot tag records the term in the local database and
 * opens the result screen with it. Search history is reloaded on every resume, newest first, and a
 * clear button deletes all of it.
 */
package com.telravik.shop.fragment.search;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.base.BaseFragment;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.rpc.SearchLiveBeforeModel;
import com.telravik.shop.rpc.bean.SearchLiveBeforeBean;
import com.telravik.shop.rpc.bean.SearchLiveBeforeBean_;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_search_layout)
@Router("search_live")
public class SearchLiveFragment extends BaseFragment {

    @ViewById
    View historyLayout;

    @ViewById
    TagContainerLayout historyTags,hotTags;

    @ViewById
    FloatingSearchView floating_search_view;

    String keyword ;

    @StringRes
    String progress_message;


    /**
     * Rows load from the local database ordered by updateTime, newest first, so the tags added in
     * loadHistoryModel follow that order.
     */
    @LocalDBModel
    @Model(async=true,orderBy = "updateTime desc")
    List<SearchLiveBeforeBean> historyItems;

    /**
     * Lazy, with its query taken from keyword, so keyword must be assigned before each load.
     */
    @Model(async = true,lazy=true,query = "{keyword}",orderBy = "liveSearchBefore")
    @ServerModel
    SearchLiveBeforeModel searchModel;

    @AfterViews
    void initViews(){
        floating_search_view.setShowSearchKey(true);
        floating_search_view.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // Going from non-empty to empty clears the suggestions without a request; a change
                // from empty to empty still falls through and queries with "".
                if(!oldQuery.equals("") && newQuery.equals("")){
                    floating_search_view.clearSuggestions();
                }else{
                    keyword = newQuery;
                    updateSearchLiveBeforeFromServer();
                }
            }
        });

        floating_search_view.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                floating_search_view.setSearchBarTitle(searchSuggestion.getBody());
                saveOrUpdateLocal(searchSuggestion.getBody());
                openSearchResult(searchSuggestion.getBody());
            }
            @Override
            public void onSearchAction(String currentQuery) {
                saveOrUpdateLocal(currentQuery);
                openSearchResult(currentQuery);
            }
        });

        floating_search_view.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
            }

            @Override
            public void onFocusCleared() {
                // Losing focus resets the bar title, so a chosen term is only shown while the bar
                // is focused.
                floating_search_view.setSearchBarTitle("");
            }
        });

        floating_search_view.setOnBindSuggestionCallback(new SearchSuggestionsAdapter.OnBindSuggestionCallback() {
            @Override
            public void onBindSuggestion(View suggestionView, ImageView leftIcon, TextView textView, SearchSuggestion item, int itemPosition) {
                leftIcon.setImageResource(R.mipmap.icon_index_search);
                leftIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                textView.setText(item.getBody());
                textView.setTextSize(15);
            }
        });

        floating_search_view.setOnHomeActionClickListener(new FloatingSearchView.OnHomeActionClickListener() {
            @Override
            public void onHomeClicked() {
                // Home pops this fragment instead of clearing the query.
                pop();
            }
        });

        historyTags.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // A tapped history tag is saved again, which refreshes its updateTime and moves it
                // to the front on the next reload.
                saveOrUpdateLocal(text);
                floating_search_view.setSearchBarTitle(text);
                openSearchResult(text);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });


        hotTags.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                saveOrUpdateLocal(text);
                floating_search_view.setSearchBarTitle(text);
                openSearchResult(text);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
    }

    @Click
    void historyClear(){
        // Deletes every history row, not only the visible tags, and then hides the empty section.
        new Delete().from(SearchLiveBeforeBean_.class).execute();
        historyTags.removeAllTags();
        historyLayout.setVisibility(View.GONE);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume shows terms saved just before the result screen opened once the user
        // comes back here.
        loadHistoryModel();
    }

    void loadHistoryModel(){
        Action.$LoadModel(historyItems);
        // A null or empty result hides the whole history section instead of showing an empty tag
        // area.
        if(historyItems==null || historyItems.size()==0){
            historyLayout.setVisibility(View.GONE);
        }else{
            historyLayout.setVisibility(View.VISIBLE);
            // Tags are cleared before being re-added, so repeated resumes don't duplicate them.
            historyTags.removeAllTags();
            for(SearchLiveBeforeBean bean : historyItems){
                historyTags.addTag(bean.getBody());
            }
        }
    }

    /**
     * Each call runs on the UI thread 1.5 seconds later; every keystroke schedules its own call,
     * and the model reflects the keyword at the time it runs.
     */
    @UiThread(delay = 1500)
    void updateSearchLiveBeforeFromServer(){
        floating_search_view.showProgress();
        Action.$LoadModel(searchModel);
        if(Action.$LoadModel.Failed){
            Action.$Toast(R.string.toast_error_message); // 加载错误的提示
            // The view may be gone by the time the delayed call finishes, so the method stops
            // before touching it.
            if(floating_search_view==null){
                return;
            }
            floating_search_view.hideProgress();
        }
        if(floating_search_view!=null) {
            floating_search_view.hideProgress();
            // Suggestions are swapped only for code 1; other codes leave the previous list in
            // place.
            if(searchModel!=null && searchModel.getCode() == 1){
                floating_search_view.swapSuggestions(searchModel.getData());
            }
        }
    }

    void saveOrUpdateLocal(String name){
        // Terms are matched on the exact live_title value, so each distinct text has at most one
        // row created here.
        SearchLiveBeforeBean_  bean = (SearchLiveBeforeBean_) new Select().from(SearchLiveBeforeBean_.class).where("live_title = ?",name).executeSingle();
        if(bean==null){
            SearchLiveBeforeBean_ beanNew = new SearchLiveBeforeBean_();
            beanNew.setLiveTitle(name);
            beanNew.save();
        }else{
            // Updating only the timestamp moves an existing term to the top of the newest-first
            // history.
            new Update(SearchLiveBeforeBean_.class).set("updateTime = ?", System.currentTimeMillis()).where("live_title = ?",name).execute();
        }
    }

    void openSearchResult(String key){
        // The term is encoded twice: "a b" becomes "a%20b" and then "a%2520b", so the receiving
        // screen must decode twice.
        ContainerActivity_.intent(this).url("ylmg://search_live_result?title="+Uri.encode(Uri.encode(key))).start();
    }
}
