package com.draratix.android.sdk.model

import org.json.JSONObject

object JSONUtils {
    /** Copies every key of [source] into [target]; a key already there takes the later value. */
    fun merge(target: JSONObject, source: JSONObject?) {
        source?.keys()?.forEach { target.put(it, source.get(it)) }
    }
}
