/*
 * Groups the GIF attribute ids into one array per view. Each index constant gives its attribute's
 * position in the matching array.
 */
package pl.droidsonroids.gif;

public final class R$styleable
{
    public static int GifTextureView_gifSource;
    public static int GifTextureView_isOpaque;
    public static int GifView_freezesAnimation;
    public static int GifView_loopCount;
    public static int[] GifTextureView;
    public static int[] GifView;
    
    static {
        // GifTextureView_isOpaque is 1 because R$attr.isOpaque is the second entry of
        // GifTextureView.
        R$styleable.GifTextureView_gifSource = 0;
        R$styleable.GifTextureView_isOpaque = 1;
        R$styleable.GifView_freezesAnimation = 0;
        R$styleable.GifView_loopCount = 1;
        // Reading R$attr first runs its static block, so the arrays get the assigned ids rather
        // than zeros.
        R$styleable.GifTextureView = new int[] { R$attr.gifSource, R$attr.isOpaque };
        R$styleable.GifView = new int[] { R$attr.freezesAnimation, R$attr.loopCount };
    }

    private R$styleable() {
    }
}
