package com.tencent.mmkv;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

import mmkv.MmkvHandler;

/**
 * Stand-in for Tencent's MMKV key-value store: a small working store of string values.
 * initialize makes its folder under the app's files and returns the path. Each store keeps its
 * values in a file there, beside a ".crc" file with the data's length and CRC-32, rewritten on
 * each change. On load, a wrong length or CRC asks the registered handler (the program's
 * mmkv.MmkvHandler) whether to keep what can be read or to discard the data (the choice without
 * a handler). The store logs through the handler when the handler enables it.
 */
public class MMKV {
    private static final Map<String, MMKV> stores = new HashMap<>();
    private static File rootDir;
    private static MmkvHandler handler;

    private final String mmapID;
    private final Map<String, String> values = new LinkedHashMap<>();

    public static synchronized String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        stores.clear();
        return rootDir.getAbsolutePath();
    }

    public static synchronized void registerHandler(MmkvHandler mmkvHandler) {
        handler = mmkvHandler;
    }

    public static synchronized MMKV defaultMMKV() {
        return stores.computeIfAbsent("mmkv.default", MMKV::new);
    }

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
        load();
    }

    public synchronized boolean encode(String key, String value) {
        values.put(key, value);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(values.size());
            for (Map.Entry<String, String> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                out.writeUTF(e.getValue());
            }
            byte[] data = bytes.toByteArray();
            Files.write(new File(rootDir, mmapID).toPath(), data);
            ByteArrayOutputStream meta = new ByteArrayOutputStream();
            DataOutputStream metaOut = new DataOutputStream(meta);
            metaOut.writeLong(data.length);
            metaOut.writeLong(crc(data));
            Files.write(new File(rootDir, mmapID + ".crc").toPath(), meta.toByteArray());
            return true;
        } catch (IOException e) {
            log(MMKVLogLevel.LevelError, "encode", "write failed: " + e);
            return false;
        }
    }

    public synchronized String decodeString(String key, String defaultValue) {
        return values.getOrDefault(key, defaultValue);
    }

    private void load() {
        File file = new File(rootDir, mmapID);
        if (!file.exists()) {
            return;
        }
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            DataInputStream meta = new DataInputStream(new ByteArrayInputStream(
                    Files.readAllBytes(new File(rootDir, mmapID + ".crc").toPath())));
            MMKVRecoverStrategic choice = MMKVRecoverStrategic.OnErrorRecover;
            if (data.length != meta.readLong()) {
                choice = handler == null ? MMKVRecoverStrategic.OnErrorDiscard : handler.onFileLengthError(mmapID);
            } else if (crc(data) != meta.readLong()) {
                choice = handler == null ? MMKVRecoverStrategic.OnErrorDiscard : handler.onCrcCheckFail(mmapID);
            }
            if (choice == MMKVRecoverStrategic.OnErrorDiscard) {
                log(MMKVLogLevel.LevelWarning, "load", mmapID + " damaged: data discarded");
                return;
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            for (int n = in.readInt(); n > 0; n--) {
                values.put(in.readUTF(), in.readUTF());
            }
            log(MMKVLogLevel.LevelInfo, "load", mmapID + ": " + values.size() + " values");
        } catch (IOException e) {
            log(MMKVLogLevel.LevelWarning, "load", mmapID + ": kept " + values.size() + " values, then " + e);
        }
    }

    private static long crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    private static void log(MMKVLogLevel level, String function, String message) {
        if (handler != null && handler.isLogEnabled()) {
            handler.log(level, "MMKV.java", 0, function, message);
        }
    }
}
