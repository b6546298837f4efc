/*
 * Pairs a path with an avatarrealpath, set through the constructor or by direct field access.
 */
package com.nordetor.chat.bean;

public class ImageInfo {

    public String path;
    public String avatarrealpath;

    public ImageInfo(String path, String avatarrealpath) {
        this.path = path;
        this.avatarrealpath = avatarrealpath;
    }
}
