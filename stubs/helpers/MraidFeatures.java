package helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

/** Stands in for display.io's MRAID feature checks, asked of the device. */
public final class MraidFeatures {
    public static boolean supportsCalendar(Context context) {
        Intent intent = new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event");
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean supportsStorePicture(Context context) {
        return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean supportsInlineVideo(Activity activity, WebView webView) {
        return webView != null && webView.isHardwareAccelerated();
    }

    public static boolean supportsLocation(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static boolean granted(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
