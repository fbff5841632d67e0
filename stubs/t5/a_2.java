package t5;

import android.app.Activity;

/** Stands in for Unity Ads SCAR's loaded-ad interface: a full-screen ad that can be shown. */
public interface a_2 {
    void show(Activity activity);
}
