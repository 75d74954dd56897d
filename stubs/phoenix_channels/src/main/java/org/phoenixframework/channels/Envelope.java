/*
 * Stand-in for the Phoenix-channels client library's Envelope (the library is not served by the
 * registries here); written for this project from the token SDK's calls. One message of a
 * channel: topic, event, payload and reference.
 */
package org.phoenixframework.channels;

import org.json.JSONObject;

public class Envelope {
    private final String topic;
    private final String event;
    private final JSONObject payload;
    private final String ref;

    public Envelope(String topic, String event, JSONObject payload, String ref) {
        this.topic = topic;
        this.event = event;
        this.payload = payload == null ? new JSONObject() : payload;
        this.ref = ref;
    }

    public String getTopic() {
        return topic;
    }

    public String getEvent() {
        return event;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public String getRef() {
        return ref;
    }
}
