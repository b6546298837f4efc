/*
 * Compresses an image file into a JPEG at dest on a background thread. The public compress reads
 * the source dimensions and picks target dimensions and a size budget in KB from the aspect ratio
 * and the long side. The private compress then decodes a subsampled bitmap, and saveImage lowers
 * JPEG quality until the bytes fit the budget. The listener runs on the worker thread. Some small
 * images return early, with neither callback and no file written. The executor is shared static
 * state: it is created lazily and cleared by close.
 */
package com.nordetor.chat.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageCompressHelper {
    /**
     * Created on the first compress call; close shuts it down and sets it to null, so the next
     * compress creates a new pool.
     */
    private static ExecutorService executor;

    public interface OnCompletionListener {
        void onSuccess();

        void onFail();
    }

    public static void compress(final File source, final File dest, final OnCompletionListener listener) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    int[] size = getImageSize(source.getAbsolutePath());
                    int width = size[0];
                    int height = size[1];
                    // Odd dimensions are rounded up to even, e.g. 1081x1921 becomes 1082x1922.
                    int thumbWidth = width % 2 == 1 ? width + 1 : width;
                    int thumbHeight = height % 2 == 1 ? height + 1 : height;
                    // 短边作为宽，长边作为高
                    width = thumbWidth > thumbHeight ? thumbHeight : thumbWidth;
                    height = thumbWidth > thumbHeight ? thumbWidth : thumbHeight;

                    // scale is the short side over the long side, so it lies in (0, 1]; a
                    // 1080x1920 image gives 0.5625 and takes the second branch.
                    double scale = ((double) width / height);
                    long maxSizeKb = 0;
                    // Covers shapes from square down to just wider than 9:16; here the targets
                    // keep the even-rounded source size in the file's own orientation unless a
                    // case below replaces them.
                    if (scale <= 1 && scale > 0.5625) {
                        if (height < 1664) {
                            if (source.length() / 1024 < 150) {
                                // A small, light file is left alone: the method returns without
                                // writing dest or calling the listener.
                                return;
                            }
                            // Worked example: 1000x1500 gives 1500000 / 2768896 * 150, about 81
                            // KB, which is above the 60 KB floor.
                            maxSizeKb = (long) (width * height / Math.pow(1664, 2) * 150);
                            maxSizeKb = maxSizeKb < 60 ? 60 : maxSizeKb;
                        } else if (height >= 1664 && height < 4990) {
                            // Halves both sides; e.g. 2000x3000 becomes 1000x1500, with a budget
                            // of 1500000 / 6225025 * 300, about 72 KB.
                            thumbWidth = width / 2;
                            thumbHeight = height / 2;
                            maxSizeKb = (long) (thumbWidth * thumbHeight / Math.pow(2495, 2) * 300);
                            maxSizeKb = maxSizeKb < 60 ? 60 : maxSizeKb;
                        } else if (height >= 4990 && height < 10240) {
                            thumbWidth = width / 4;
                            thumbHeight = height / 4;
                            maxSizeKb = (long) (thumbWidth * thumbHeight / Math.pow(2560, 2) * 300);
                            maxSizeKb = maxSizeKb < 100 ? 100 : maxSizeKb;
                        } else {
                            // height is at least 10240 here, so multiple is at least 8; e.g.
                            // height 12800 divides both sides by 10.
                            int multiple = height / 1280 == 0 ? 1 : height / 1280;
                            thumbWidth = width / multiple;
                            thumbHeight = height / multiple;
                            maxSizeKb = (long) (thumbWidth * thumbHeight / Math.pow(2560, 2) * 300);
                            maxSizeKb = maxSizeKb < 100 ? 100 : maxSizeKb;
                        }
                    } else if (scale <= 0.5625 && scale > 0.5) {
                        if (height < 1280 && source.length() / 1024 < 200) {
                            return;
                        }
                        int multiple = height / 1280 == 0 ? 1 : height / 1280;
                        thumbWidth = width / multiple;
                        thumbHeight = height / multiple;
                        maxSizeKb = (long) (thumbWidth * thumbHeight / 3686400.0 * 400);
                        maxSizeKb = maxSizeKb < 100 ? 100 : maxSizeKb;
                    } else {
                        // Equivalent to ceil(width / 1280): 1000x3000 gives multiple 1 and a
                        // budget of about 3000000 / 4915200 * 500, roughly 305 KB.
                        int multiple = (int) Math.ceil(height / (1280.0 / scale));
                        thumbWidth = width / multiple;
                        thumbHeight = height / multiple;
                        maxSizeKb = (long) (thumbWidth * thumbHeight / (1280 * (1280 / scale)) * 500);
                        maxSizeKb = maxSizeKb < 100 ? 100 : maxSizeKb;
                    }
                    compress(source, dest, thumbWidth, thumbHeight, maxSizeKb);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onFail();
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Decodes file at a reduced sample size so that it fits roughly within width x height, then
     * hands the bitmap and the size budget to saveImage.
     */
    private static void compress(File file, File dest, int width, int height, long size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        int scale = 1;
        if (outWidth > width || outHeight > height) {
            int halfWidth = outWidth / 2;
            int halfHeight = outHeight / 2;
            // Doubles the power-of-two sample while both halved sides still exceed the targets;
            // e.g. 4000x3000 against 1000x750 stops at 2.
            while (halfHeight / scale > height && halfWidth / scale > width) {
                scale <<= 1;
            }
        }
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;

        // outWidth and outHeight still hold the full-size bounds from the first decode, so these
        // ratios are measured against the original image.
        int heightRatio = (int) Math.ceil(options.outHeight / (float) height);
        int widthRatio = (int) Math.ceil(options.outWidth / (float) width);
        // When either ratio exceeds 1, the larger ratio replaces the power-of-two value; in the
        // 4000x3000 example both ratios are 4, so inSampleSize becomes 4.
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                options.inSampleSize = heightRatio;
            } else {
                options.inSampleSize = widthRatio;
            }
        }
        options.inJustDecodeBounds = false;
        // If this decode returns null, bitmap.compress in saveImage throws, and the caller reports
        // onFail.
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        saveImage(dest, bitmap, size);
    }

    /**
     * @param file   目标位置
     * @param bitmap 生成的bitmap
     * @param size   目标文件大小上限（KB）
     */
    private static void saveImage(File file, Bitmap bitmap, long size) {
        int quality = 100;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(1024 * 100);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Quality drops in steps of 5 until the whole-KB size is within the budget; it stops at 5
        // even if the result is still larger.
        while (bytes.size() / 1024 > size && quality > 5) {
            bytes.reset();
            quality -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        // The encoded JPEG is already held in bytes, so the bitmap is released before the file
        // write.
        bitmap.recycle();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bytes.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
            // Surfaces as onFail, as no file was written.
            throw new RuntimeException(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            try {
                bytes.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * A bounds-only decode reads the width and height without allocating pixels.
     */
    private static int[] getImageSize(String photoPath) {
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }

    /**
     * shutdown lets queued tasks finish but rejects new ones on this pool.
     */
    public static void close() {
        if (executor != null) {
            executor.shutdown();
        }
        executor = null;
    }
}
