package tracking.events;

import com.solrenia.seach.App;

import app.util.AnalyticsEvents;

/**
 * Records an analytics event from places that hold no context.
 */
public class EventRecorder {

    public static void record(String event) {
        AnalyticsEvents.logEvent(App.getContext(), event);
    }
}
