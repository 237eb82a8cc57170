/*
 * Vertical search bar view whose layout is inflated and whose EditText is bound by the generated
 * subclass. Once the field is bound, pressing the keyboard's search action hides the soft keyboard
 * and routes to a professor list URL that carries the typed keyword. The keyword is
 * percent-encoded twice before it is appended, so "a b" becomes "a%20b" and then "a%2520b" in the
 * query.
 */
package com.telravik.shop.fragment.goods.view;

import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.fragment.hybrid.model.OpenActivityModel;
import com.telravik.shop.router.UrlRouter;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_professor_index_search)
public class ProfessorIndexSearchView extends AutoLinearLayout {
    public ProfessorIndexSearchView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }
    @ViewById
    EditText searchInput;

    /**
     * The generated subclass calls this after searchInput is bound; calling it earlier would
     * dereference a null field.
     */
    @AfterViews
    void setupSearchListener() {
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true; any other action returns
                // false so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    OpenActivityModel openActivityModel = new OpenActivityModel("ylmg://professor_list?title=鉴定师&type=list&gridRow=1&keyword=" + Uri.encode(Uri.encode(searchInput.getText().toString())));
                    UrlRouter.open(getContext(), openActivityModel);
                    return true;
                }
                return false;
            }
        });
    }
}
