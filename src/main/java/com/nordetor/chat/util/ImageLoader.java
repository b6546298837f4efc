/*
 * Static helpers that load images into ImageView through Picasso, turning relative paths into URLs
 * on a fixed host and falling back to the default_avatar drawable. A path starting with "." has
 * that dot replaced by the host prefix; other non-empty strings load as given. Several overloads
 * attach the Transformation from transformation(), which scales the decoded bitmap down to the
 * view's current width and keeps the aspect ratio. Both loadBigImage variants, the three-argument
 * loadImageUri and the sized four-string loadImage load without it.
 */
package com.nordetor.chat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nordetor.chat.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.umeng.socialize.utils.Log;

public class ImageLoader {

    private ImageLoader() {
        // Throwing here stops the class from being instantiated, even through reflection.
        throw new IllegalArgumentException("none of initialization");
    }

    public static void loadImage(String uri, Context mContext,
                                 ImageView imageview) {
        // An empty or null uri shows the default avatar directly, with no transform and no
        // placeholder.
        if (TextUtils.isEmpty(uri)) {
            Picasso.with(mContext).load(R.drawable.default_avatar)
                    .into(imageview);
        } else {
            // e.g. "./a.jpg" becomes the host prefix followed by "/a.jpg".
            if (uri.startsWith(".")) {

                uri = "http://www.image-host.example"
                        + (!TextUtils.isEmpty(uri) ? uri.substring(1) : "");
            }
            Picasso.with(mContext).load(uri)
                    .transform(transformation(imageview))
                    .error(R.drawable.default_avatar)
                    .placeholder(R.drawable.default_avatar).into(imageview);
        }
    }

    /**
     * Loads a drawable resource, which still passes through the width-fitting transform.
     */
    public static void loadImage(int resId, Context mContext,
                                 ImageView imageview) {
        Picasso.with(mContext).load(resId).transform(transformation(imageview))
                .error(R.drawable.default_avatar)
                .placeholder(R.drawable.default_avatar).into(imageview);
    }

    public static void loadBigImage(String uri, Context mContext,
                                    ImageView imageview) {
        if (TextUtils.isEmpty(uri)) {
            Picasso.with(mContext).load(R.drawable.default_avatar)
                    .into(imageview);
        } else {
            if (uri != null && uri.startsWith(".")) {

                uri = "http://www.image-host.example"
                        + (!TextUtils.isEmpty(uri) ? uri.substring(1) : "");
            }
            Picasso.with(mContext).load(uri)
                    .error(R.drawable.default_avatar)
                    .placeholder(R.drawable.default_avatar).into(imageview);
        }
    }

    /**
     * def is used as placeholder and error image only for a non-empty uri; an empty uri still
     * shows default_avatar.
     */
    public static void loadImage(String uri, Context mContext,
                                 ImageView imageview, int def) {
        if (TextUtils.isEmpty(uri)) {
            Picasso.with(mContext).load(R.drawable.default_avatar)
                    .into(imageview);
        } else {
            if (uri != null && uri.startsWith(".")) {

                uri = "http://www.image-host.example"
                        + (!TextUtils.isEmpty(uri) ? uri.substring(1) : "");
            }
            Picasso.with(mContext).load(uri).transform(transformation(imageview))
                    .error(def).placeholder(def).into(imageview);
        }
    }

    /**
     * filespath wins over headerDefault, and the first character of either is always dropped. Only
     * a non-empty filespath is loaded; otherwise default_avatar shows.
     */
    public static void loadImage(Context mContext, ImageView imageview,
                                 String filespath, String headerDefault) {
        String url = "";
        if (!TextUtils.isEmpty(filespath)) {
            url = "http://www.image-host.example" + filespath.substring(1);
        } else {
            if (!TextUtils.isEmpty(headerDefault)) {
                url = "http://www.image-host.example" + headerDefault.substring(1);
            } else {
                url = "http://www.image-host.example";
            }
        }
        if (TextUtils.isEmpty(filespath)) {
            Picasso.with(mContext).load(R.drawable.default_avatar)
                    .into(imageview);
        } else {
            Picasso.with(mContext).load(url).error(R.drawable.default_avatar)
                    .transform(transformation(imageview))
                    .placeholder(R.drawable.default_avatar).into(imageview);
        }
    }

    public static void loadBigImage(Context mContext, ImageView imageview,
                                    String filespath, String headerDefault) {
        String url = "";
        if (!TextUtils.isEmpty(filespath)) {
            url = "http://www.image-host.example" + filespath.substring(1);
        } else {
            if (!TextUtils.isEmpty(headerDefault)) {
                url = "http://www.image-host.example" + headerDefault.substring(1);
            } else {
                url = "http://www.image-host.example";
            }
        }
        // Same URL choice as the loadImage overload above, but the full-size image is loaded
        // without the width transform.
        if (TextUtils.isEmpty(filespath)) {
            Picasso.with(mContext).load(R.drawable.default_avatar)
                    .into(imageview);
        } else {
            Picasso.with(mContext).load(url).error(R.drawable.default_avatar)
                    .placeholder(R.drawable.default_avatar).into(imageview);
        }
    }

    /**
     * Unlike the two four-string variants above, this one always issues a network load. When both
     * paths are empty it requests the bare host prefix and shows default_avatar on error. e.g.
     * headerDefault ".d.png" gives the prefix plus "d.png".
     */
    public static void loadImage(Context mContext, ImageView imageview,
                                 String filespath, String headerDefault, int width, int height) {
        String url = "";
        if (!TextUtils.isEmpty(filespath)) {
            url = "http://www.image-host.example" + filespath.substring(1);
        } else {
            if (!TextUtils.isEmpty(headerDefault)) {
                url = "http://www.image-host.example" + headerDefault.substring(1);
            } else {
                url = "http://www.image-host.example";
            }
        }
        Picasso.with(mContext).load(url).error(R.drawable.default_avatar)
                .resize(width, height)
                .placeholder(R.drawable.default_avatar).into(imageview);
    }

    /**
     * Both resize and the width-fitting transform apply to the request.
     */
    public static void loadImageUri(Context mContext, ImageView imageview,
                                    String uri, int width, int height) {
        if (TextUtils.isEmpty(uri)) {
            Picasso.with(mContext).load(R.drawable.default_avatar)
                    .into(imageview);
        } else {
            if (uri != null && uri.startsWith(".")) {

                uri = "http://www.image-host.example"
                        + (!TextUtils.isEmpty(uri) ? uri.substring(1) : "");
            }
            Picasso.with(mContext).load(uri).transform(transformation(imageview))
                    .error(R.drawable.default_avatar)
                    .resize(width, height)
                    .placeholder(R.drawable.default_avatar).into(imageview);
        }
    }

    /**
     * Loads the image at full size, with no transform and no resize.
     */
    public static void loadImageUri(Context mContext, ImageView imageview,
                                    String uri) {
        if (TextUtils.isEmpty(uri)) {
            Picasso.with(mContext).load(R.drawable.default_avatar)
                    .into(imageview);
        } else {
            if (uri.startsWith(".")) {

                uri = "http://www.image-host.example"
                        + (!TextUtils.isEmpty(uri) ? uri.substring(1) : "");
            }
            Picasso.with(mContext).load(uri).error(R.drawable.default_avatar)
                    .placeholder(R.drawable.default_avatar).into(imageview);
        }
    }

    /***
     * 转化本地图片
     ***/
    public static void loadLocalImage(Context mContext, ImageView imageview,
                                      int resid) {
        // The same request as loadImage(int, Context, ImageView); only the order of the builder
        // calls differs.
        Picasso.with(mContext).load(resid).error(R.drawable.default_avatar)
                .transform(transformation(imageview))
                .placeholder(R.drawable.default_avatar).into(imageview);

    }

    /**
     * Scales to the width of mImg, the view this load fills, read when the transform runs.
     */
    private static Transformation transformation(final ImageView mImg) {
        return new Transformation() {

            @Override
            public Bitmap transform(Bitmap source) {
                // Read when Picasso runs the transform, so a view that has not been laid out yet
                // reports 0, and the source is then returned unchanged at the zero-height check.
                int desiredWidth = mImg.getWidth();
                Log.i("source.getHeight()=" + source.getHeight()
                        + ",source.getWidth()=" + source.getWidth()
                        + ",desiredWidth=" + desiredWidth);
                // Only scales down: a source narrower than the view is returned as it is.
                if (source.getWidth() == 0 || source.getWidth() < desiredWidth) {
                    return source;
                }
                // 按宽度缩放，计算新高度
                double rate = (double) source.getHeight()
                        / source.getWidth();
                // e.g. a 2000x1500 source in a 500-pixel-wide view gives rate 0.75 and a 500x375
                // result.
                int desiredHeight = (int) (desiredWidth * rate);
                if (desiredHeight == 0 || desiredWidth == 0) {
                    return source;
                }

                Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth,
                        desiredHeight, false);
                // Picasso expects a transform to recycle its input when it returns a new bitmap;
                // when createScaledBitmap hands back the same object, recycling it would destroy
                // the result.
                if (result != source) {
                    source.recycle();
                }
                return result;
            }

            @Override
            public String key() {
                // Returns the same literal for every instance; the view width is not part of it.
                return "transformation" + " desiredWidth";
            }

        };
    }

}
