package com.valbelix.lcon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.valbelix.projectlevellib.util.PrefUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The cached profile picture, picked files, the cache folder and the help PDFs.
 */
public class FileUtils {

    /** Stores the picture, PNG in Base64, under PrefUtils.KEY_PROFILE_PIC. */
    public static void savePicInSharedPref(Bitmap bitmap, Context context) {
        new PrefUtils(context).save(PrefUtils.KEY_PROFILE_PIC, encode(bitmap));
    }

    /** The stored picture, or null when none is stored. */
    public static Bitmap getProfilePicAsBitmap(Context context) {
        String stored = new PrefUtils(context).getString(PrefUtils.KEY_PROFILE_PIC);
        if (stored.isEmpty()) return null;
        byte[] bytes = Base64.decode(stored, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Stores the picture when it differs from the stored one; true when it did. */
    public static boolean canUpdateTheProfilePic(Bitmap bitmap, Context context) {
        String encoded = encode(bitmap);
        if (encoded.equals(new PrefUtils(context).getString(PrefUtils.KEY_PROFILE_PIC))) return false;
        new PrefUtils(context).save(PrefUtils.KEY_PROFILE_PIC, encoded);
        return true;
    }

    public static Bitmap getBitmapFromFilePath(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** A file path for the picked content: its own for a file URI, else a copy in the cache. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            copy(in, file);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void deleteCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /** Copies the help PDFs from the app's assets to its files, where openPDF finds them. */
    public static void writePDFs(Context context) {
        try {
            String[] names = context.getAssets().list("");
            if (names == null) return;
            for (String name : names) {
                File target = new File(context.getFilesDir(), name);
                if (!name.endsWith(".pdf") || target.exists()) continue;
                try (InputStream in = context.getAssets().open(name)) {
                    copy(in, target);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String encode(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    private static void copy(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) deleteContents(file);
            file.delete();
        }
    }
}
