/*
 * Builds image URLs for a resizing service and keeps a screen width value; getScreenWidth returns
 * 512 until initScreenSize has run with a context.
 */
package com.fg.dota.util;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.WindowManager;

public class ImageUtils {

    /**
     * The key joins the lowercased type, pk and width, so NEWS, 42 and 512 give news_42_512; the
     * original URL is percent-encoded as a query value.
     */
    public static String getCompressorImageUrl(ImageType imageType, long pk, int width, String originalImageUrl) {
        String key = String.format("%s_%d_%d", imageType.name().toLowerCase(), pk, width);
        return String.format("%s/compressor/?image_url=%s&width=%d&key=%s", "https://images.example", Uri.encode(originalImageUrl), width, key);
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    private static int screenWidth = 512;

    public static void initScreenSize(@NonNull Context context) {
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        ImageUtils.screenWidth = size.x;
    }

    public enum ImageType {
        NEWS,
        YOUTUBE,
        STREAM
    }
}
