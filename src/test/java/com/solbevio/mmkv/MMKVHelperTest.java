/*
 * Checks that MMKV values written in one launch are read back after the next launch. It also
 * checks that cutting one byte from the default store file keeps the first value and loses the
 * second.
 */
package com.solbevio.mmkv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalsatix.number.coloringlife.free.UnityPlayerActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class MMKVHelperTest {
    private static UnityPlayerActivity launch() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume().get();
    }

    @Test
    public void valuesOutliveARestartAndACutFileKeepsWhatCanBeRead() throws Exception {
        UnityPlayerActivity activity = launch();
        MMKV.defaultMMKV().encode("level", "12");
        MMKV.defaultMMKV().encode("palette", "warm");

        launch();
        assertEquals("12", MMKV.defaultMMKV().decodeString("level", null));
        assertEquals("warm", MMKV.defaultMMKV().decodeString("palette", null));

        File file = new File(activity.getFilesDir(), "mmkv/mmkv.default");
        try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
            // Dropping the last byte breaks palette, the entry written last, so the next launch
            // meets a length mismatch.
            data.setLength(data.length() - 1);
        }
        launch();
        // MMKVHelper's handler answers the length error with "recover": the whole first value stays.
        assertEquals("12", MMKV.defaultMMKV().decodeString("level", null));
        assertNull(MMKV.defaultMMKV().decodeString("palette", null));
    }
}
