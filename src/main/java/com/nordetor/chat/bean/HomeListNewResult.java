/*
 * Typed shape of the homeListNew reply: a data object holding banner entries and home sections,
 * each section holding its member rows. The classes have getters but no constructors or setters,
 * so nothing here fills the fields. Any list or string may be null when the reply lacks it.
 */
package com.nordetor.chat.bean;

import java.util.List;

/**
 * Reply of homeListNew: the banner entries and the home sections, each with a few members.
 */
public class HomeListNewResult extends BaseResult {

    /**
     * Null until filled; getData returns it as it is, so callers must check it before reading
     * banner or list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Either list may be null rather than empty, so loops over getBanner or getList need a
         * null check first.
         */
        private List<BannerBean> banner;
        private List<ListBeanX> list;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public static class BannerBean {
            /** Image path relative to the host. */
            private String banner;
            /** Page to open on a tap; "" for none. */
            private String banner_link;

            public String getBanner() {
                return banner;
            }

            public String getBanner_link() {
                return banner_link;
            }
        }

        /**
         * One home section; title, type and flag open its full list.
         */
        public static class ListBeanX {
            private String title;
            private String type;
            private String flag;
            /**
             * Members shown inside this section on the home page; may be null like any other field
             * here.
             */
            private List<ListBean> list;

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getFlag() {
                return flag;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One member row in a section, with every field kept as a string, ids included.
             */
            public static class ListBean {
                private String id;
                private String nick_name;
                private String self_desc;
                private String avatar_url;
                /**
                 * Kept as text, so any check on this flag compares strings, not numbers.
                 */
                private String avatar_url_flag;
                private String header_default;

                public String getId() {
                    return id;
                }

                public String getNick_name() {
                    return nick_name;
                }

                public String getSelf_desc() {
                    return self_desc;
                }

                public String getAvatar_url() {
                    return avatar_url;
                }

                public String getAvatar_url_flag() {
                    return avatar_url_flag;
                }

                public String getHeader_default() {
                    return header_default;
                }
            }
        }
    }
}
