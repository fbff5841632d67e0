/*
 * Theme identifier constants, kept in a class that cannot be instantiated because its constructor
 * is private.
 */
package com.jalsatix.number.coloringlife.free;

public final class R$style {
    private R$style() {
    }

    public static int UnityThemeSelector_Translucent = 2131952158;
    public static int UnityThemeSelector = 2131952157;
    public static int BaseUnityTheme = 2131951846;
}
