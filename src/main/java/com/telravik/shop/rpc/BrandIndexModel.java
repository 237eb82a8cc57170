/*
 * Holds a brand index response: one brand, a list of brands and a list of recommended goods, each
 * with a plain getter and setter. The annotations describe a GET load named "brand" whose URL is
 * built from the query and ConstantConfig.BASE_QUERY.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.BrandIndexBrandBean;
import com.telravik.shop.rpc.bean.BrandIndexBrandListBean;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;

import java.util.List;

/**
 * The request name "brand" is the value that BrandIndexModel_.getRequest requires orderBy to
 * equal.
 */
@UseModel
@ServerModel(baseUrl="https://api.shop.example/", load=@ServerRequest(action="interface?action=brandindex&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", name = "brand", method=ServerRequest.RequestMethod.Get))
public class BrandIndexModel extends BaseModel {

    private BrandIndexBrandBean brand;

    private List<BrandIndexBrandListBean> brandList;

    private List<HomeGoodsItemsBean> recommendList;

    public BrandIndexBrandBean getBrand() {
        return brand;
    }

    public void setBrand(BrandIndexBrandBean brand) {
        this.brand = brand;
    }

    public List<BrandIndexBrandListBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandIndexBrandListBean> brandList) {
        this.brandList = brandList;
    }

    public List<HomeGoodsItemsBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<HomeGoodsItemsBean> recommendList) {
        this.recommendList = recommendList;
    }
}
