/* Stand-in for Umeng analytics (com.umeng.umsdk:common): the served jar's MobclickAgent fails bytecode
   verification on the JVM (missing stack map frames), so this one records events in memory and logs them. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static final List<String[]> events = new ArrayList<>();

    private MobclickAgent() {
    }

    /** Records event with its label value; an empty label is refused, as the SDK does. */
    public static void onEvent(Context context, String eventId, String label) {
        if (label == null || label.isEmpty()) {
            Log.w(TAG, "event " + eventId + " has an empty label");
            return;
        }
        synchronized (events) {
            events.add(new String[]{eventId, label});
        }
        Log.d(TAG, "event " + eventId + " " + label);
    }

    /** The recorded events as {eventId, label} pairs, oldest first. */
    public static List<String[]> getEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }
}
