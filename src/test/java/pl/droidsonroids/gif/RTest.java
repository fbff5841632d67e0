package pl.droidsonroids.gif;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RTest {
    @Test
    public void styleableIndicesPointAtTheirAttributes() {
        assertEquals(R$attr.gifSource, R$styleable.GifTextureView[R$styleable.GifTextureView_gifSource]);
        assertEquals(R$attr.isOpaque, R$styleable.GifTextureView[R$styleable.GifTextureView_isOpaque]);
        assertEquals(R$attr.freezesAnimation, R$styleable.GifView[R$styleable.GifView_freezesAnimation]);
        assertEquals(R$attr.loopCount, R$styleable.GifView[R$styleable.GifView_loopCount]);
    }
}
