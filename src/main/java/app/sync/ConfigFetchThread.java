/*
 * Polls shared state in f_2, h_2 and MJSDK about once a second on a thread named MJCFbT, then
 * passes an upper-cased country code to h_2.nCkFiT and ends. It first calls f_2.iFiTCDFF and
 * f_2.iFiTGDFF, then loops while MJSDK.getIsUseFiC() is true or MJSDK.getFiTLS() is non-empty. An
 * interrupt during any sleep ends the thread without calling nCkFiT.
 */
package app.sync;

import android.content.Context;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.f_2;
import com.facebook.m.t.s.h_2;

public final class ConfigFetchThread extends Thread {

    @Override
    public final void run() {
        super.run();
        setName("MJCFbT");
        f_2.iFiTCDFF();
        f_2.iFiTGDFF();
        while (MJSDK.getIsUseFiC() || !MJSDK.getFiTLS().isEmpty()) {
            // With getFFiT() not 1 and an empty getFiTLS(), a value of 0 ends the thread and -1
            // sleeps a second. Any other value loops again at once, without sleeping.
            if (1 != f_2.getFFiT() && MJSDK.getFiTLS().isEmpty()) {
                if (f_2.getFFiT() == 0) {
                    return;
                }
                if (-1 == f_2.getFFiT()) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            } else if (-1L == h_2.getFhC()) {
                // A getFhC() of -1 keeps the thread waiting one second per pass.
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                // A getIsNeUr() of -1 ends the thread after a one-second sleep, so nCkFiT is never
                // called on this run.
                if (-1 == MJSDK.getIsNeUr()) {
                    try {
                        LogUtil.logWarnFormat("-1 new user not set, please set!!!");
                        Thread.sleep(1000L);
                        return;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                String countryCode;
                // Example: getFhC() 1 with getNtC() "us" sends "US". Any other value takes the
                // current activity's locale country, or "" with no activity.
                if (1L == h_2.getFhC()) {
                    countryCode = h_2.getNtC();
                } else {
                    Context currentActivity = MJSDK.currentActivity;
                    if (currentActivity != null) {
                        countryCode = currentActivity.getApplicationContext().getResources().getConfiguration().locale.getCountry();
                    } else {
                        countryCode = "";
                    }
                }
                // Falls back to the locale's country when no code is available.
                if (countryCode == null || countryCode.length() <= 0) {
                    Context currentActivity = MJSDK.currentActivity;
                    if (currentActivity != null) {
                        countryCode = currentActivity.getApplicationContext().getResources().getConfiguration().locale.getCountry();
                    }
                }
                // A null code (getNtC gives null and there is no current activity) is sent as "",
                // like an empty one.
                h_2.nCkFiT(countryCode == null ? "" : countryCode.toUpperCase());
                // Only this path reaches nCkFiT, and it always ends the loop afterwards.
                return;
            }
        }
    }
}
