/*
 * Static helpers for dialogs, connectivity and assets. One builds a title-less wait dialog that
 * back presses and outside taps can't dismiss. One reports connectivity as 0 or 1 and toasts when
 * offline. One parses a JSON array asset into a mutable list.
 */
package com.dalriro.tasker.utils;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utils {
    /**
     * These are private, so outside code sees only the raw return values 0 and 1.
     */
    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_CONNECTED = 1;

    /**
     * The caller sets the content (dialog_waiting) and shows it.
     */
    public static Dialog getDialogWaiting(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Tells the user when there is no connection; callers then show nothing more for it.
     */
    public static int checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no active network; a network that exists but
        // is not connected also counts as none.
        if (info == null || !info.isConnected()) {
            Toast.makeText(context, "Không có kết nối mạng", Toast.LENGTH_SHORT).show();
            return NETWORK_NONE;
        }
        return NETWORK_CONNECTED;
    }

    public static <T> List<T> addDataArrayFromAssetFileJson(Context context, String fileName, Class<T[]> type) throws IOException {
        InputStream inputStream = context.getAssets().open(fileName);
        try {
            T[] array = new Gson().fromJson(new InputStreamReader(inputStream, "UTF-8"), type);
            // The result is copied into an ArrayList because Arrays.asList is fixed-size, so
            // callers can add and remove items.
            return new ArrayList<>(Arrays.asList(array));
        } finally {
            // The stream is closed even when Gson throws on bad JSON.
            inputStream.close();
        }
    }
}
