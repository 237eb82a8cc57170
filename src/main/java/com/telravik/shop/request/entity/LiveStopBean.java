/*
 * RbBean response whose data holds total_quan, total_jifen and total_user, each kept as a string.
 */
package com.telravik.shop.request.entity;

import com.telravik.shop.request.entity.base.RbBean;

public class LiveStopBean extends RbBean<LiveStopBean> {
    public LiveStopEntity data;

    public class LiveStopEntity {
        public String total_quan;
        public String total_jifen;
        public String total_user;
    }
}
