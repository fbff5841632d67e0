package com.solbevio.GDPRTcf;

import static org.junit.Assert.assertEquals;

import com.jalsatix.number.coloringlife.free.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GDPRTcfToolsTest {
    @Test
    public void givesTheStoredTcfStringBlankWhenNoneIsStored() {
        Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume();
        // The preference keys are blank hidden strings; no consent platform has stored a string.
        assertEquals("", GDPRTcfTools.getTcfString());
    }
}
