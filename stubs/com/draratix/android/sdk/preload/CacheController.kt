package com.draratix.android.sdk.preload

import com.draratix.android.sdk.model.Parameters

/**
 * Stands in for the ad SDK's preload cache: the cached ads by ad id, each giving its own
 * request parameters; kept in memory.
 */
class CacheController {
    val entries = LinkedHashMap<String, Parameters>()

    fun getAdCacheEntries(): Map<String, Parameters> = entries
}
