/*
 * RbBean response whose data holds one LiveDataEntity: anchor and title strings, push and play
 * urls, counters, timestamps, message texts and a latest_user list of LatestUserBean entries.
 */
package com.telravik.shop.request.entity;

import com.telravik.shop.request.entity.base.RbBean;

import java.util.List;

public class LiveJoinBean extends RbBean<FollowBean> {

    public LiveDataEntity data;

    /**
     * An inner, not static, class, so creating one directly with new needs an enclosing
     * LiveJoinBean instance; LatestUserBean has the same rule.
     */
    public class LiveDataEntity {

        public String anchor_id;
        public String master_avatar;
        public String master_name;
        public String live_title;
        public String push_url;
        public int online_total;
        public String url;
        public String latest_msg;
        public String common_msg;
        public String common_msg2;
        public List<LatestUserBean> latest_user;
        public long live_time;
        public String serve_time;
        public String create_time;
        public int is_huifang;
        public int user_jifen;
        public int state;
        public int left_minutes;
        public String share_title;

        public class LatestUserBean {
            public String nickname;
            public String img_s;
        }
    }
}
