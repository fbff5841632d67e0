package com.amazon.device.ads;

/** Stand-in for the mediation networks Amazon APS knows. */
public enum DTBAdNetwork { MAX, GOOGLE_AD_MANAGER, OTHER }
