/*
 * Stateless static helpers; the private constructor keeps the class from being instantiated.
 * isMeshAvailable reads MeshLibraryManager's singleton, so it is false before initInstance and
 * after onDestroy as well as while no bridge channel is ready.
 */
package com.valbelix.scanner.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;
import android.widget.Toast;

import com.valbelix.scanner.api.MeshLibraryManager;

/**
 * Small helpers of the scanner module: mesh, Bluetooth and network state, toasts, touch lock.
 */
public final class ApplicationUtils {

    private ApplicationUtils() {
    }

    /** True once the mesh library is set up and its channel to the bridge is ready. */
    public static boolean isMeshAvailable() {
        MeshLibraryManager manager = MeshLibraryManager.getInstance();
        return manager != null && manager.isChannelReady();
    }

    public static boolean isBluetoothEnabled() {
        // False on a device without a Bluetooth adapter as well as when it is off.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        // A null context counts as no network instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    /** Upper-case hex, two digits a byte, no separators. */
    public static String bytesToHexString(byte[] bytes) {
        // Null gives an empty string rather than throwing.
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking gives 0 to 255, so byte -1 prints as FF; e.g. {0x0A, -1} gives "0AFF".
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static void toast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void disableUserInteraction(Activity activity) {
        if (activity != null) {
            // The window ignores touches until enableUserInteraction clears the flag, so each
            // disable needs a matching enable or the screen stays locked.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public static void enableUserInteraction(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
