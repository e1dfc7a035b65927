/*
 * Callback that receives each reported issue as a non-null JSON object.
 */
package com.tuya.smart.apm.api;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import org.json.JSONObject;

@Keep
public interface IIssueReporter {

    void reportIssue(@NonNull JSONObject issueJson);
}
