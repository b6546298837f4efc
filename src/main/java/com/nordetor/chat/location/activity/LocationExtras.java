/*
 * Keys and fixed values for passing a picked location between screens, plus the two halves of a
 * static map image URL.
 */
package com.nordetor.chat.location.activity;

public interface LocationExtras {

    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";
    /**
     * 默认缩放等级
     */
    int DEFAULT_ZOOM_LEVEL = 15;

    /**
     * 缩放等级
     */
    String ZOOM_LEVEL = "zoom_level";
    String ADDRESS = "address";
    String IMG_URL = "img_url";

    /**
     * Ends inside the markers parameter after its last '|' separator, so text appended next
     * becomes the marker position; STATIC_MAP_URL_2 then resumes with '&'.
     */
    String STATIC_MAP_URL_1 = "http://maps.google.cn/maps/api/staticmap?size=200x100&zoom=13&markers=color:red|label:YourPosition|";
    String STATIC_MAP_URL_2 = "&maptype=roadmap&sensor=false&format=jpg";

    String CALLBACK = "callback";

}
