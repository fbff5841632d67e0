package ads.max;

import params.ParamMap;

public abstract class ParamHelper {

    /**
     * Builds a map holding just one key and value pair.
     */
    public static ParamMap createParams(String key, String value) {
        ParamMap params = new ParamMap();
        params.put(key, value);
        return params;
    }
}
