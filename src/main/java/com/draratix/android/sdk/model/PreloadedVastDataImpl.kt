/*
 * Supplies a concrete CacheController so the PreloadedVastData default methods can run unchanged.
 */
package com.draratix.android.sdk.model

import com.draratix.android.sdk.preload.CacheController

class PreloadedVastDataImpl(override val cacheController: CacheController): PreloadedVastData
