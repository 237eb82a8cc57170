/*
 * Serializable RbBean response whose data field carries a created stream's ids, keys, titles,
 * timestamps, urls and a nested set of host addresses. Every nested class implements Serializable
 * as well, because Java serialization of this object walks the whole data tree and a nested class
 * without it would make writing fail with NotSerializableException.
 */
package com.telravik.shop.request.entity;

import com.telravik.shop.request.entity.base.RbBean;

import java.io.Serializable;

public class CreateStreamBean extends RbBean<CreateStreamBean> implements Serializable{


    public DataBean data;

    public static class DataBean implements Serializable {
        public String createdAt;
        public boolean disabled;
        public String id;
        /**
         * disabledTill is an int, while createdAt, updatedAt and create_time are kept as strings.
         */
        public int disabledTill;
        /**
         * Groups addresses under play, live, playback and publish; each group holds only string
         * fields named by transport, such as rtmp, http or hls.
         */
        public HostsBean hosts;
        public String publishSecurity;
        public String hub;
        public String updatedAt;
        public String publishKey;
        public String title;
        public String url;
        public String live_id;
        public String chatroom_id;
        public String push_url;
        public String live_title;
        public String share_title;
        public String create_time;

        public static class HostsBean implements Serializable {

            public PlayBean play;
            public LiveBean live;
            public PlaybackBean playback;
            public PublishBean publish;

            public static class PlayBean implements Serializable {

                public String rtmp;
                public String http;
            }

            public static class LiveBean implements Serializable {

                public String http;
                public String hdl;
                public String rtmp;
                public String snapshot;
                public String hls;
            }

            public static class PlaybackBean implements Serializable {

                public String hls;
                public String http;
            }

            public static class PublishBean implements Serializable {

                public String rtmp;
            }
        }
    }
}
