/*
 * Callback contract for MMKV storage: it receives native log lines with their source location,
 * reports whether logging is wanted, and picks a recover strategy for a given mmapID after a CRC
 * or file-length error.
 */
package mmkv;

import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

public interface MmkvHandler {
    void log(MMKVLogLevel level,
             String file,
             int line,
             String function,
             String message);

    boolean isLogEnabled();

    MMKVRecoverStrategic onCrcCheckFail(String mmapID);

    MMKVRecoverStrategic onFileLengthError(String mmapID);
}
