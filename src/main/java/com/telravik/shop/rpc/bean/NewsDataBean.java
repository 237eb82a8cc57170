/*
 * Declares a local-database model with four text columns. Its all field is stored under the column
 * name allTitle.
 */
package com.telravik.shop.rpc.bean;

import com.activeandroid.annotation.Column;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.telravik.shop.rpc.BaseModel;

@LocalDBModel
public class NewsDataBean extends BaseModel {

    /**
     * Queries and where clauses passed to the generated lookups must name this column allTitle,
     * not all.
     */
    @Column(name = "allTitle")
    String all;//系统、优惠消息标题


    @Column
    String sys;//系统、优惠

    @Column
    String yh;//系统、优惠

    @Column
    String yhtitle;//系统、优惠消息标题

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public String getYh() {
        return yh;
    }

    public void setYh(String yh) {
        this.yh = yh;
    }

    public String getYhtitle() {
        return yhtitle;
    }

    public void setYhtitle(String yhtitle) {
        this.yhtitle = yhtitle;
    }
}
