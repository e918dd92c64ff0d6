// Stand-in for Firebase Cloud Messaging's RemoteMessage: a message with a notification body, or
// with none (a null body), as a data-only message has.
package com.google.firebase.messaging;

public class RemoteMessage {

    /** The notification part of a message. */
    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    private final Notification notification;

    public RemoteMessage(String notificationBody) {
        this.notification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public Notification getNotification() {
        return notification;
    }
}
