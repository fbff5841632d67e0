/*
 * Holds one immutable config request, made of an entity, a list of items, settings and a tag, and
 * turns it into bytes through RequestEncoder. Instances come from RequestBuilder, which collects
 * values through chained setters and copies the item list on build.
 */
package app.request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import encoding.RequestEncoder;

public final class ConfigRequest {
    /**
     * Built from a fresh builder, so it has null entity and settings, no items and an empty tag.
     */
    private static final ConfigRequest DEFAULT = new RequestBuilder().build();
    private final RequestEntity entity;
    private final List items;
    private final RequestSettings settings;
    private final String tag;

    /**
     * Stores the list as given, so callers in this package must pass one they will not change
     * later; build passes an unmodifiable copy.
     */
    ConfigRequest(RequestEntity entity, List items, RequestSettings settings, String tag) {
        this.entity = entity;
        this.items = items;
        this.settings = settings;
        this.tag = tag;
    }

    public static RequestBuilder builder() {
        return new ConfigRequest.RequestBuilder();
    }

    public String getTag() {
        return this.tag;
    }

    public RequestSettings getSettings() {
        return this.settings;
    }

    /**
     * A list from build is unmodifiable, so adding or removing items throws
     * UnsupportedOperationException.
     */
    public List getItems() {
        return this.items;
    }

    public RequestEntity getEntity() {
        return this.entity;
    }

    public byte[] toBytes() {
        return RequestEncoder.encode(this);
    }

    public static final class RequestBuilder {
        private RequestEntity entity = null;
        private List items = new ArrayList();
        private RequestSettings settings = null;
        private String tag = "";

        /**
         * Package-private, so code outside the package starts from builder().
         */
        RequestBuilder() {
        }

        public ConfigRequest.RequestBuilder addItem(RequestItem item) {
            this.items.add(item);
            return this;
        }

        public ConfigRequest build() {
            // A read-only copy, so items added to this builder later stay out of requests already built.
            return new ConfigRequest(this.entity, Collections.unmodifiableList(new ArrayList(this.items)), this.settings, this.tag);
        }

        /**
         * Any value, including null, replaces the empty default; entity and settings likewise stay
         * null unless they are set.
         */
        public ConfigRequest.RequestBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public ConfigRequest.RequestBuilder setSettings(RequestSettings settings) {
            this.settings = settings;
            return this;
        }

        public ConfigRequest.RequestBuilder setEntity(RequestEntity entity) {
            this.entity = entity;
            return this;
        }
    }
}
