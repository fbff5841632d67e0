/*
 * Builds request parameters from the ad cache held by cacheController by collecting each cache
 * entry's own parameters object into a JSON array under "preloaded_ads". The whole-cache path and
 * the single-ad path produce the same shape. When nothing is collected, both return an empty
 * object that has no "preloaded_ads" key.
 */
package com.draratix.android.sdk.model

import com.draratix.android.sdk.preload.CacheController
import org.json.JSONArray
import org.json.JSONObject

interface PreloadedVastData: Parameters {

    val cacheController: CacheController

    override suspend fun getParameters(): JSONObject? {
        val json = JSONObject()

        val preloadedAds = getAllPreloadParameters()

        if (preloadedAds.length() == 0) return json

        json.put("preloaded_ads", preloadedAds)
        return json
    }

    suspend fun getParametersForAdId(adId: String): JSONObject? {
        val json = JSONObject()

        val preloadedAds = getPreloadParametersForAdId(adId)

        if (preloadedAds.length() == 0) return json

        json.put("preloaded_ads", preloadedAds)
        return json
    }

    private suspend fun getPreloadParametersForAdId(adId: String): JSONArray {
        val jsonArray = JSONArray()
        // An unknown adId, or an entry whose getParameters gives null, leaves the array empty, so
        // getParametersForAdId returns an empty object.
        cacheController.getAdCacheEntries()[adId]?.getParameters()?.let {
            jsonArray.put(it)
        }

        return jsonArray
    }

    private suspend fun getAllPreloadParameters(): JSONArray {
        val jsonArray = JSONArray()

        // One element per cache entry with parameters; the map keys are not included.
        for ((_, cacheEntry) in cacheController.getAdCacheEntries()) {
            cacheEntry.getParameters()?.let { jsonArray.put(it) }
        }

        return jsonArray
    }
}
