/*
 * Holds the resource ids of the GIF view attributes, set when the class loads, for R$styleable to
 * read.
 */
package pl.droidsonroids.gif;

public final class R$attr
{
    public static int freezesAnimation = 2130968998;
    public static int gifSource;
    public static int isOpaque;
    public static int loopCount;
    
    static {
        R$attr.gifSource = 2130969000;
        R$attr.isOpaque = 2130969053;
        R$attr.loopCount = 2130969168;
    }

    /**
     * The private constructor means the class is only used through its static fields.
     */
    private R$attr() {
    }
}
