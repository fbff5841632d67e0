/*
 * Wraps one pair in a new ParamMap, handing value then key to put.
 */
package ads.max;

import params.ParamMap;

public abstract class ParamHelper {

    public static ParamMap createParams(String value, String key) {
        ParamMap params = new ParamMap();
        params.put(value, key);
        return params;
    }
}
