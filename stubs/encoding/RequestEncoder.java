package encoding;

import app.request.ConfigRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** Stands in for the config SDK's request encoder: the request as UTF-8 JSON. */
public final class RequestEncoder {
    public static byte[] encode(ConfigRequest request) {
        try {
            JSONObject json = new JSONObject()
                    .put("tag", request.getTag())
                    .put("entity", String.valueOf(request.getEntity()))
                    .put("settings", String.valueOf(request.getSettings()));
            JSONArray items = new JSONArray();
            for (Object item : request.getItems()) {
                items.put(String.valueOf(item));
            }
            return json.put("items", items).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
