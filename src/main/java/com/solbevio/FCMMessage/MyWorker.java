/*
 * A WorkManager worker whose doWork decodes a string, ignores the result and returns success, so a
 * scheduled run never fails or retries.
 */
package com.solbevio.FCMMessage;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import strings.StringDecoder;

public class MyWorker extends Worker {

    private static final String TAG = StringDecoder.decode("", "");

    public MyWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    @NonNull
    public Result doWork() {
        StringDecoder.decode("", "");

        return Result.success();
    }
}
