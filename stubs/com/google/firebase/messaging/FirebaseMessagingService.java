// Stand-in for Firebase Cloud Messaging's service base class: a plain Service that gets no messages.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called for an incoming message; nothing to do here. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the messaging token changes; nothing to do here. */
    public void onNewToken(String token) {
    }
}
