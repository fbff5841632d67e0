/*
 * Icon identifier constants, and onCreate copies app_icon into MJSDK.notifyIcon.
 */
package com.jalsatix.number.coloringlife.free;

public final class R$mipmap {
    private R$mipmap() {
    }

    public static int app_icon_round = 2131689473;
    public static int app_icon = 2131689472;
}
