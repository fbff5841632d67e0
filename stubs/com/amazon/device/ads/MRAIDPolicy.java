package com.amazon.device.ads;

/** Stand-in for Amazon APS's MRAID policies. */
public enum MRAIDPolicy { AUTO_DETECT, CUSTOM, NONE }
