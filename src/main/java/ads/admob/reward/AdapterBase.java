/*
 * Abstract base for the rewarded adapters, adding a shared static map and lock object to
 * ManagedAdInstance.
 */
package ads.admob.reward;

import android.app.Activity;

import ads.ManagedAdInstance;

import java.util.HashMap;

public abstract class AdapterBase extends ManagedAdInstance {
    public static HashMap cache = new HashMap();

    public static final Object cacheLock = new Object();

    public AdapterBase(String unitId, Activity host) {
        super(unitId, host);
    }
}
