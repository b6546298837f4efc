package com.nordetor.chat.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nordetor.chat.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares a picture for upload: a JPEG copy at most MAX_SIDE px on its long side, written to the
 * app's cache directory.
 */
public class ImageFile {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Runs on the calling thread. If the picture cannot be decoded or written, the original file
     * is returned so the upload still has something to send.
     */
    public static File saveBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return new File(path);
        }
        // Power-of-two sampling first (cheap on memory), then an exact scale down to MAX_SIDE.
        int sample = 1;
        while (longSide / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new File(path);
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            float scale = (float) MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        FileOutputStream out = null;
        try {
            File file = File.createTempFile("img_", ".jpg", cacheDir());
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return new File(path);
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static File cacheDir() {
        File dir = AppApplication.context.getExternalCacheDir();
        return dir != null ? dir : AppApplication.context.getCacheDir();
    }
}
