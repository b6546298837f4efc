/*
 * Data holds a message, big_gift_price and four categories (voice, video, big gift and small
 * gift), each a platform and member string pair.
 */
package com.nordetor.chat.bean;

public class DividedIntoConfigResult extends BaseResult{

    public Data data;


    public static class Data {
        public String msg;
        public Voice voice;
        public Video video;
        public BigGift big_gift;
        public String big_gift_price;
        public SmallGift small_gift;

        /**
         * The four nested types share the same fields yet are distinct, so none can stand in for
         * another.
         */
        public static class Voice {
            public String platform;
            public String member;
        }

        public static class Video {
            public String platform;
            public String member;
        }

        public static class BigGift {
            public String platform;
            public String member;
        }

        public static class SmallGift {
            public String platform;
            public String member;
        }
    }
}
