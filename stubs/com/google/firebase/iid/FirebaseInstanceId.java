// Stand-in for a push SDK (its registry is not reachable): no push service runs on this device.
package com.google.firebase.iid;

/** The push token of this install; there is none without the push service. */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
