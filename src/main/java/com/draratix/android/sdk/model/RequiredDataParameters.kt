/*
 * Exposes a fixed string map as request parameters, with one JSON key per map entry.
 */
package com.draratix.android.sdk.model

import org.json.JSONObject

class RequiredDataParameters(private val requiredDataMap: Map<String, String>): Parameters {
    override suspend fun getParameters(): JSONObject {
        return JSONObject(requiredDataMap)
    }
}
