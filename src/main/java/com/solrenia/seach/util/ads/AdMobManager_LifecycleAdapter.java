/*
 * Forwards ON_START events from a lifecycle to AdMobManager.onStart and ignores every other event.
 */
package com.solrenia.seach.util.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AdMobManager_LifecycleAdapter implements GeneratedAdapter {

    public final AdMobManager mReceiver;

    public AdMobManager_LifecycleAdapter(AdMobManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // With no logger, the call is made directly. With a logger, the call runs only when the
        // logger approves the name "onStart" with call type 1.
        boolean hasLogger = logger != null;
        if (onAny) {
            // Calls made for any-event observers are skipped.
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
    }
}
