/**
 * Plain stand-in for the ad SDK's template event hub: keeps one callback per trace id; publish
 * hands each event, with the trace id it is for, to every registered callback. A reward event
 * carries a RewardEvent. It emits nothing of its own.
 */
package com.qq.e.comm.plugin.template;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class TemplateEventHub {
    private static final TemplateEventHub INSTANCE = new TemplateEventHub();
    private final Map<String, EventCallback> callbacks = new LinkedHashMap<>();

    public static TemplateEventHub getInstance() {
        return INSTANCE;
    }

    public void register(String traceId, EventCallback callback) {
        callbacks.put(traceId, callback);
    }

    public void publish(String traceId, int eventType, Object data) {
        for (EventCallback callback : new ArrayList<>(callbacks.values())) {
            callback.onEvent(traceId, eventType, data);
        }
    }

    public interface EventCallback {
        void onEvent(String traceId, int eventType, Object data);
    }

    public static class RewardEvent {
        public final String transId;
        public final String extra;

        public RewardEvent(String transId, String extra) {
            this.transId = transId;
            this.extra = extra;
        }
    }
}
