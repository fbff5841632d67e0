package com.tencent.mmkv;

/**
 * Stand-in for MMKV's log levels (the ones the stand-in store logs at).
 */
public enum MMKVLogLevel {
    LevelInfo,
    LevelWarning,
    LevelError
}
