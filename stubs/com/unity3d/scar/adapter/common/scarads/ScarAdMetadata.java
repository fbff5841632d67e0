package com.unity3d.scar.adapter.common.scarads;

/** Stands in for Unity Ads SCAR's ad metadata: the placement and the query of the ad. */
public interface ScarAdMetadata {
    String getPlacementId();

    String getQueryId();
}
