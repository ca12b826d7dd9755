package com.selnotra.babynamestelugu.ProjectUtils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectMethods {

    /**
     * Base address of the names server: the system property "names.server", by default the
     * stand-in server of stubs/ on this machine.
     */
    public static final String SERVER = System.getProperty("names.server", "http://localhost:8089/");

    // Sheets: every header's names in one object.
    public static final String BoyNames = SERVER + "sheet/boy";
    public static final String GirlNames = SERVER + "sheet/girl";
    public static final String TwinNamesBoys = SERVER + "sheet/twinboys";
    public static final String TwinNamesGirls = SERVER + "sheet/twingirls";
    public static final String StarNamesBoy = SERVER + "sheet/starboy";
    public static final String StarNamesGirl = SERVER + "sheet/stargirl";

    // Header lists of the same sheets.
    public static final String BoyNames_Headers = SERVER + "headers/boy";
    public static final String GirlNames_Headers = SERVER + "headers/girl";
    public static final String TwinNamesBoys_Headers = SERVER + "headers/twinboys";
    public static final String TwinNamesGirls_Headers = SERVER + "headers/twingirls";
    public static final String StarNamesBoys_Headers = SERVER + "headers/starboy";
    public static final String StarNamesGirl_Headers = SERVER + "headers/stargirl";

    private static ProgressDialog progressDialog;

    /**
     * Both are normal permissions, granted at install, so checkPermissions finds nothing to
     * request for them.
     */
    public static String[] getRuntimePermissionsList() {
        return new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
    }

    /**
     * Requests those of the given permissions that are not granted yet.
     */
    public static void checkPermissions(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // Request code 1 comes back in the activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
    }

    public static boolean haveNetworkConnection(Context context) {
        // getActiveNetworkInfo gives null with no network, as the tests force with
        // setActiveNetworkInfo(null), and that counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows the one progress dialog, closing one that is still open.
     */
    public static void createProgress(Context context) {
        // Closing first keeps an earlier dialog from staying on screen with nothing left to
        // dismiss it.
        closeProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    public static void closeProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Dropping the reference makes repeated calls do nothing.
        progressDialog = null;
    }

    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }

    public static Cursor executeRawQuery(String query, SQLiteDatabase db) {
        // There are no bind arguments, so the query text must be complete. The caller owns the
        // returned Cursor and must close it.
        return db.rawQuery(query, null);
    }

    // The app's own address cipher is hidden code and is not rebuilt here: the addresses above
    // are plain, so both methods hand the text back unchanged.
    public static String encryptMessage(String message, String key) {
        return message;
    }

    public static String decryptMessage(String message) {
        return message;
    }
}
