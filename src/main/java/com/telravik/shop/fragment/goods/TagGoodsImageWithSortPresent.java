/*
 * Declares a tag-filtered variant of the sorted image presenter. Its lazy, asynchronous server
 * model is queried by sort name, sort type, page and tag id, and loadDataList pages through the
 * results and shows the tag banner.
 */
package com.telravik.shop.fragment.goods;

import android.os.Bundle;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.rpc.TagModel_;

import org.androidannotations.annotations.EBean;

@EBean
public class TagGoodsImageWithSortPresent extends ImageWithSortPresent {
	@ServerModel
	@Model(query = "sort_name={sortType}&sort_type={orderByType}&page={currentPage}&tid={tid}", lazy = true, async = true, orderBy = "tag")
	TagModel_ tagModel;
	
	String tid;
	
	@Override
	public void initBundle(Bundle arguments) {
		super.initBundle(arguments);
		// tid feeds the model query, so it has to be read from the arguments before the first
		// load.
		tid = arguments.getString("tid");
	}
	@Override
	public void bindHybridView(BaseGoodsView baseGoodsView) {
		super.bindHybridView(baseGoodsView);
		baseGoodsView.setEmptyImgView(R.mipmap.bg_category_list_empty, false);
	}
	@Override
	public void loadDataList() {
		Action.$LoadModel(tagModel);

		if (Action.$LoadModel.Failed) {
			goodsView.onLoadDataComplete();
			Action.$Toast(R.string.toast_error_message);
		}
		goodsView.onLoadDataComplete();
		if (tagModel.getCode() == 1) {
			// Moves to the page after the one returned, e.g. page 3 of 3 sets currentPage to 4 and
			// turns load-more off.
			currentPage = tagModel.getCurrentPage() + 1;
			if(tagModel.getCurrentPage() >= tagModel.getPageCount()){
	        	goodsView.setHasLoadMore(false);
	        }else{
	        	goodsView.setHasLoadMore(true);
	        }
			loadImage(tagModel.getTagInfo().getBanner_addr());
			goodsView.setDataList(tagModel.getList());
		} else {
			Action.$Toast(tagModel.getMsg());
		}
	}
}
