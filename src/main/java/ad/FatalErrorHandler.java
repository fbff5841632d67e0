package ad;

import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.h_2;

/**
 * Prevents the game from continuing in an undefined state.
 */
public abstract class FatalErrorHandler {

    /**
     * Logs the error message and asks the app to exit.
     */
    public static void exitWithError(String reason) {
        // The reason is logged before the exit request is made.
        LogUtil.logError(reason);
        h_2.getInstance().exitApp();
    }

}
