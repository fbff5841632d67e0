/*
 * Wraps the single request context string in a JSON object under the key "context".
 */
package com.draratix.android.sdk.model

import org.json.JSONObject

class ContextParameters(private val requestContext: String): Parameters {

    override suspend fun getParameters(): JSONObject {
        val jsonObject = JSONObject()

        jsonObject.put("context", requestContext)

        return jsonObject
    }
}
