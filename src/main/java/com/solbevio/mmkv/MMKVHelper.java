package com.solbevio.mmkv;

import android.app.Activity;

import com.calratec.sdk.utils.LogUtil;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

import mmkv.MmkvHandler;

/**
 * Sets up the MMKV key-value store for the game activity, with a handler that sends MMKV's log to
 * the SDK's log and keeps what can be read of a damaged file.
 */
public class MMKVHelper {
    private static Activity mainActivity;

    private static final MmkvHandler HANDLER = new MmkvHandler() {
        @Override
        public void log(MMKVLogLevel level, String file, int line, String function, String message) {
            LogUtil.logDebug("mmkv " + level + " " + function + " " + message);
        }

        @Override
        public boolean isLogEnabled() {
            return true;
        }

        @Override
        public MMKVRecoverStrategic onCrcCheckFail(String mmapID) {
            return MMKVRecoverStrategic.OnErrorRecover;
        }

        @Override
        public MMKVRecoverStrategic onFileLengthError(String mmapID) {
            return MMKVRecoverStrategic.OnErrorRecover;
        }
    };

    public static void setMainActivity(Activity activity) {
        mainActivity = activity;
        LogUtil.logDebug("mmkv root " + MMKV.initialize(activity));
        MMKV.registerHandler(HANDLER);
    }
}
