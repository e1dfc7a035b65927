/*
 * Receives Firebase Cloud Messaging messages, logs each data payload, wraps it in a PushMessage
 * and hands it to the push manager singleton for handling.
 */
package com.tuya.smart.fcmpush.service;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;

import unnamed.FcmPushManager;
import unnamed.PushMessage;

public class MyFcmListenerService extends FirebaseMessagingService {

    public static final String TAG = "MyFcmListenerService";

    public static HashMap<String, Long> pushTimeMap = new HashMap<>();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "FCM message received" + remoteMessage.getData().toString());
        // Only the sender and the data map are carried over, so notification fields are not passed
        // on.
        PushMessage push = new PushMessage(remoteMessage.getFrom(), remoteMessage.getData());
        FcmPushManager.getInstance().handleMessage(push);
    }
}
