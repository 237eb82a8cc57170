/*
 * Displays one comment tag as a checkbox label. Both bindData overloads set only the text, so a
 * reused view keeps its previous checked state.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.CheckBox;

import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.CommentTagBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_comment_tags)
public class WriteCommentTagsItemView extends AutoLinearLayout {

    @ViewById
    CheckBox text;


    public WriteCommentTagsItemView(@NonNull Context context) {
        super(context);

    }

    public void bindData(CommentTagBean bean) {
        text.setText(bean.getTags());
    }
    /**
     * Lets callers show a plain tag string without wrapping it in a CommentTagBean.
     */
    public void bindData(String bean) {
        text.setText(bean);
    }
}
