// Stand-in for Google Analytics v3's com.google.analytics.tracking.android.MapBuilder (not
// served): builds a plain map of an event's fields.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> mMap = new HashMap<>();

    private MapBuilder() {
    }

    /** label and value may be null; they are then left out. */
    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder();
        builder.mMap.put("hit", "event");
        builder.mMap.put("category", category);
        builder.mMap.put("action", action);
        if (label != null)
            builder.mMap.put("label", label);
        if (value != null)
            builder.mMap.put("value", value.toString());
        return builder;
    }

    public Map<String, String> build() {
        return new HashMap<>(mMap);
    }
}
