package com.tencent.mmkv;

/**
 * Stand-in for MMKV's choice after a damaged file: drop its data or keep what can be read.
 */
public enum MMKVRecoverStrategic {
    OnErrorDiscard,
    OnErrorRecover
}
