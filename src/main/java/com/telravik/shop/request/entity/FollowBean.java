package com.telravik.shop.request.entity;

import com.telravik.shop.request.entity.base.RbBean;

/**
 * Reply of liveAttention (follow / unfollow an anchor): state 0 means the anchor is now followed.
 */
public class FollowBean extends RbBean<FollowBean> {

    public FollowEntity data;

    public class FollowEntity {
        private int state;

        public int getState() {
            return state;
        }
    }
}
