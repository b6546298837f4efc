/*
 * Home page response: data holds one banner list and four user lists that all share
 * RecommendListBean as their element type.
 */
package com.nordetor.chat.bean;

import java.util.List;

public class HomeRecommendResult extends BaseResult{

    public DataBean data;

    public static class DataBean {
        public List<RecommendListBean> newBozhuList;
        public List<RecommendListBean> newChatList;
        public List<BannerBean> banner;
        public List<RecommendListBean> activeList;
        public List<RecommendListBean> recommendList;

        /**
         * A banner image string paired with its banner_link.
         */
        public static class BannerBean {

            public String banner;
            public String banner_link;
        }

        /**
         * Compact profile used by all four lists, so a field change here affects every one of
         * them.
         */
        public static class RecommendListBean {

            public String id;
            public String nick_name;
            public String avatar_url;
            public String avatar_url_flag;
            public String self_desc;
            public String header_default;
        }
    }
}
