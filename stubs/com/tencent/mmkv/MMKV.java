package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for Tencent's MMKV key-value store: initialize makes its folder under the app's
 * files and returns the path.
 */
public class MMKV {
    private static File rootDir;

    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        return rootDir.getAbsolutePath();
    }
}
