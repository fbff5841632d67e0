/*
 * Keeps per-key string, int and boolean settings in untyped maps for subclasses to read and set; a
 * missing int reads as 0 and a missing boolean as false.
 */
package com.calsavex.ads.ads.components;

import java.util.HashMap;

public abstract class ComponentProperties {
    protected HashMap stringValues = new HashMap();
    protected HashMap intValues = new HashMap();
    protected HashMap boolValues = new HashMap();

    public int getInt(String key) {
        return intValues.containsKey(key) ? (int) intValues.get(key) : 0;
    }

    protected boolean hasInt(String key) {
        return intValues.containsKey(key);
    }


    protected boolean getBoolean(String key) {
        // The containsKey check runs first, so an absent key never reaches the cast.
        return boolValues.containsKey(key) && (boolean) (boolValues.get(key));
    }


    public void setBoolean(String key,Boolean val) {
        boolValues.put(key, val);
    }

    public void setInt(String key,int val) {
        intValues.put(key, val);
    }

}
