/*
 * Presenter for a subject page that reuses the banner header and list of SimpleImageHeaderPresent
 * but loads a subject model keyed by sid.
 */
package com.telravik.shop.fragment.goods;

import android.os.Bundle;

import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.rpc.SubjectModel_;

import org.androidannotations.annotations.EBean;

import static com.ixrilix.declex.Action.*;

/**
 * 单品 专题
 */
@EBean
public class SubjectImageHeaderPresent extends SimpleImageHeaderPresent {


    /**
     * Read from the bundle after the parent's fields; fills the sid slot of the subject query.
     */
    String sid;

    @ServerModel
    @Model(query = "sid={sid}", orderBy = "subject", async = true, lazy = true)
    SubjectModel_ subjectModel;


    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        sid = bundle.getString("sid");
    }


    /**
     * Replaces the classify load: on code 1 it sets the banner, list and title from the subject,
     * and leaves currentPage and the load-more flag untouched.
     */
    @Override
    public void loadDataList() {


        $LoadModel(subjectModel);

        if ($LoadModel.Failed) {
            goodsView.onLoadDataComplete();
            $Toast(R.string.toast_error_message);
        }


        goodsView.onLoadDataComplete();

        if (subjectModel.getCode() == 1) {


            loadImage(subjectModel.getSubject().getBanner());
            goodsView.setDataList(subjectModel.getList());
            goodsView.setTitle(subjectModel.getSubject().getTitle());
        } else {
            $Toast(subjectModel.getMsg());
        }


    }

}
