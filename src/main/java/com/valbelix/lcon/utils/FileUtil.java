package com.valbelix.lcon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files for the profile photo, kept in the app's cache folder.
 */
public class FileUtil {

    /** Longest side of a compressed image, in pixels. */
    private static final int MAX_SIDE = 1024;

    /**
     * Writes a JPEG copy of the image, scaled down to at most MAX_SIDE pixels a side, and returns
     * its path; the original path when the image can't be read.
     */
    public static String compressImage(Context context, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return path;
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        String compressed = getFilePathFromBitmap(context, bitmap, "compressed_" + new File(path).getName());
        return compressed != null ? compressed : path;
    }

    /** Writes the bitmap as a JPEG named fileName in the cache folder; its path, or null. */
    public static String getFilePathFromBitmap(Context context, Bitmap bitmap, String fileName) {
        File file = new File(context.getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
