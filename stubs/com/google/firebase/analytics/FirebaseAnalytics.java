/* Stand-in for Firebase Analytics: records events in memory and logs them and user properties; nothing is sent. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One instance per process. setUserProperty only logs, logEvent records the event; getEvents reads
 * the events back.
 */
public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private final List<Event> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /** Sets a user property: only logged, as nothing reads it back. */
    public void setUserProperty(String name, String value) {
        Log.d(TAG, "user property " + name + "=" + value);
    }

    /** Logs an event with its parameters (copied, so later changes to the bundle do not show). */
    public synchronized void logEvent(String name, Bundle params) {
        events.add(new Event(name, params != null ? new Bundle(params) : new Bundle()));
        Log.d(TAG, "event " + name + " " + params);
    }

    public synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public static class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
