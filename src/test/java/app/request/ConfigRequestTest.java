/*
 * Checks that a request built by ConfigRequest.RequestBuilder keeps its item list when the builder
 * later gains items, and that toBytes gives UTF-8 JSON with tag, entity, settings and items in
 * that key order.
 */
package app.request;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ConfigRequestTest {
    @Test
    public void buildsAnEncodableRequestThatLaterItemsLeaveAlone() throws Exception {
        ConfigRequest.RequestBuilder builder = ConfigRequest.builder().setTag("t1")
                .setEntity(new RequestEntity("app")).setSettings(new RequestSettings("fast"))
                .addItem(new RequestItem("colors"));
        ConfigRequest request = builder.build();
        builder.addItem(new RequestItem("later"));
        // The earlier request still holds one item after "later" is added, while a fresh build
        // holds two.
        assertEquals(1, request.getItems().size());
        assertEquals(2, builder.build().getItems().size());

        JSONObject json = new JSONObject(new String(request.toBytes(), StandardCharsets.UTF_8));
        assertEquals("{\"tag\":\"t1\",\"entity\":\"app\",\"settings\":\"fast\",\"items\":[\"colors\"]}", json.toString());
    }
}
