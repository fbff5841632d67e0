package com.draratix.android.sdk.model

import org.json.JSONObject

/** One source of ad request parameters. */
interface Parameters {
    suspend fun getParameters(): JSONObject?
}
