package com.calsavex.ads;

import android.app.Activity;

/**
 * Stands in for display.io's ad activity, where an ad renders: the back key is left to the ad
 * while it handles back itself.
 */
public class AdActivity extends Activity {
    private boolean customBackHandling;

    public void setCustomBackHandling(boolean customBackHandling) {
        this.customBackHandling = customBackHandling;
    }

    @Override
    public void onBackPressed() {
        if (!customBackHandling) {
            super.onBackPressed();
        }
    }
}
