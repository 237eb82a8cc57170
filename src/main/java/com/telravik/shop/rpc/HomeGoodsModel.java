/*
 * Describes a home-page goods payload: a banner string, an item count and a list of
 * HomeGoodsItemsBean, with getters and setters that a JSON mapper can fill. The class annotations
 * declare seven named GET requests against one base URL, each embedding ConstantConfig.BASE_QUERY
 * through a braced placeholder, and liveProduct also takes a {query} placeholder for caller
 * parameters. The nested GoodsType enum lets callers test whether a string is one of its constant
 * names.
 */
package com.telravik.shop.rpc;

import android.text.TextUtils;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;

import java.util.List;

/**
 * Each request name is the request type a caller passes to pick a URL; HomeGoodsModel_.getRequest
 * builds the same URLs as literal strings, so an action changed here has to be changed there too.
 */
@UseModel
@ServerModel(
        baseUrl = "https://api.shop.example/",
        load = {
                @ServerRequest(
                        name = "jdstj",
                        method = ServerRequest.RequestMethod.Get,
                        action = "site/indexlike?type=jdstj&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"
                ),
                @ServerRequest(
                        name = "jpys",
                        method = ServerRequest.RequestMethod.Get,
                        action = "site/indexlike?type=jpys&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"
                ),
                @ServerRequest(
                        name = "qcsm",
                        method = ServerRequest.RequestMethod.Get,
                        action = "site/indexlike?type=qcsm&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"
                ),
                @ServerRequest(
                        name = "mrxp",
                        method = ServerRequest.RequestMethod.Get,
                        action = "site/indexlike?type=mrxp&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"
                ),
                @ServerRequest(
                        name = "sbjf",
                        method = ServerRequest.RequestMethod.Get,
                        action = "interface?action=home_sbjf&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"
                ),
                @ServerRequest(
                        name = "yymg",
                        method = ServerRequest.RequestMethod.Get,
                        action = "interface?action=home_yymg&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"
                ),
                @ServerRequest(
                        name = "liveProduct",
                        method = ServerRequest.RequestMethod.Get,
                        action = "interface?action=liveGoodslist&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"
                )
        }
)
public class HomeGoodsModel extends BaseModel {

    // banner, count and list are the only fields of this class, and they are what HomeGoodsModel_
    // writes to and reads from JSON; its field-list filter applies to these three names.
    private String banner;
    private int count;
    private List<HomeGoodsItemsBean> list;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public List<HomeGoodsItemsBean> getList() {
        return list;
    }

    public void setList(List<HomeGoodsItemsBean> list) {
        this.list = list;
    }

    // The constants overlap with the request names but are not the same set: lgzb, llqtj, bktj and
    // guide have no request, and liveProduct has no constant.
    public enum GoodsType {
        lgzb, llqtj, jdstj, qcsm, jpys, mrxp, bktj, sbjf, yymg,guide;

        /**
         * Scans values() in order and compares each name with TextUtils.equals, so the match is
         * case-sensitive: "jpys" gives true, "JPYS" false, and null gives false because no name is
         * null.
         */
        public static boolean contains(String test) {
            for (GoodsType c : GoodsType.values()) {
                if (TextUtils.equals(c.name(), test)) {
                    return true;
                }
            }
            return false;
        }
    }
}
