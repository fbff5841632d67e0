/*
 * Combines several Parameters sources into one JSON object by passing each source's result, in
 * argument order, through JSONUtils.merge.
 */
package com.draratix.android.sdk.model

import org.json.JSONObject

class QueryParameters(private vararg val parameters: Parameters): Parameters {

    override suspend fun getParameters(): JSONObject {
        val jsonObject = JSONObject()

        parameters.forEach {
            val data = it.getParameters()

            JSONUtils.merge(jsonObject, data)
        }

        return jsonObject
    }
}
