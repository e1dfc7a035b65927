/*
 * Starts an activity in a new task with clear-top; the new-task flag lets callers pass a context
 * that is not an Activity.
 */
package com.calverex.smart.google.comment.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public class ActivityUtil {


    public static void startActivityNewTask(Context context, Intent intent) {
        // setFlags replaces any flags the intent already carried.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ContextCompat.startActivity(context, intent, null);
    }



}
