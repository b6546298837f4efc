/*
 * Drops subscription events that are older than the newest one already seen for the same event
 * type and publisher account. A single shared instance keeps a map from that pair to the latest
 * publish time. Results therefore depend on every earlier call, not just the current list.
 */
package com.nordetor.chat.event;

import com.netease.nimlib.sdk.event.model.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 针对事件订阅的处理
 */
public class EventFilter {

    private Map<KeyModel, Long> timeFilter = new HashMap<>();

    private EventFilter() {
    }

    public static EventFilter getInstance() {
        return Instance.instance;
    }

    /**
     * Returns null, not an empty list, for null or empty input. An event whose time equals the
     * stored one passes. For example, with 100 stored, 90 is dropped, 100 and 120 are kept, and
     * 120 becomes the stored time.
     */
    public List<Event> filterOlderEvent(List<Event> events){
        if(events == null || events.isEmpty()) {
            return null;
        }

        List<Event> result = new ArrayList<>();
        for(Event event : events) {
            KeyModel keyModel = new KeyModel(event.getEventType(), event.getPublisherAccount());
            long eventTime = event.getPublishTime();
            if(timeFilter.containsKey(keyModel)) {
                long lastEventTime = timeFilter.get(keyModel);
                if(eventTime < lastEventTime) {
                    continue;
                }
            }

            timeFilter.put(keyModel, eventTime);
            result.add(event);
        }
        return result;
    }

    private static class KeyModel {
        private int eventType;
        private String id = "";

        public KeyModel(int eventType, String id) {
            this.eventType = eventType;
            this.id = id;
        }

        @Override
        public int hashCode() {
            if(id == null) {
                return eventType;
            } else {
                return eventType + id.hashCode() *32;
            }
        }
        @Override
        public boolean equals(Object obj) {
            boolean ret = false;
            if(obj != null && obj instanceof KeyModel) {
                KeyModel km = (KeyModel) obj;
                if (eventType == km.eventType) {
                    // Two keys with null ids match when their event types match.
                    if(id == null) {
                        if(km.id == null) {
                            ret = true;
                        }
                    } else {
                        ret = id.equals(km.id);
                    }
                }
            }
            return ret;
        }
    }

    /**
     * The holder class creates the instance the first time getInstance reads it, and the JVM's
     * class initialization makes that happen once.
     */
    private static class Instance {
        private static EventFilter instance = new EventFilter();
    }
}
