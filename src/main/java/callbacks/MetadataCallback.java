package callbacks;

import params.ParamMap;

/**
 * Hears a data file's custom metadata (f_2.fiStRSMd): ok and the values, or false and null.
 */
public interface MetadataCallback {
    void onResult(boolean ok, ParamMap data);
}
