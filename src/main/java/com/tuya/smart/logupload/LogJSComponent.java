/*
 * Exposes a JavaScript bridge component named "plugin.log". Its upload call turns a JSON object
 * from the page into a Feedback and sends it, together with extra info from LogUtils, through
 * DotDog.upload without a callback. toFeedback falls back to a LogUtils default feedback when the
 * content key is absent. When parsing fails, the upload still goes out, just without the feedback
 * entry.
 */
package com.tuya.smart.logupload;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.tuya.loguploader.init.DotDog;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import unnamed.LogUtils;

public class LogJSComponent extends JSComponent {

  public LogJSComponent(HybridContext context) {
    super(context);
  }

  @JavascriptInterface
  public void upload(Object params) {
    // Non-JSON arguments are ignored and nothing is uploaded.
    if (!(params instanceof JSONObject)) {
      return;
    }

    JSONObject paramJSON = (JSONObject) params;
    HashMap<String, Serializable> args = new HashMap<>();

    Feedback feedback = toFeedback(paramJSON);
    // A null feedback, as after a JSON error, leaves the key out, while the extra info is sent
    // regardless.
    if (feedback != null) {
      args.put("feedback", feedback);
    }

    args.put("extra", LogUtils.buildExtraInfo(mContext));
    DotDog.upload(mContext, args, null);
  }

  @Override
  public String getName() {
    return "plugin.log";
  }

  private Feedback toFeedback(JSONObject jsonObject) {

    if (!jsonObject.has("content")) {
      return LogUtils.createFeedback("feedback");
    }
    Feedback feedback = new Feedback();
    try {
      feedback.content = jsonObject.getString("content");
      if (jsonObject.has("occurTime")) {
        long occurTimeValue = jsonObject.getLong("occurTime");
        // Page timestamps are taken as milliseconds and stored in whole seconds, so 12345 becomes
        // 12.
        feedback.occurTime = occurTimeValue / 1000L;
      } else {
        feedback.occurTime = System.currentTimeMillis() / 1000L;
      }
      if (jsonObject.has("contact")) {
        feedback.contact = jsonObject.getString("contact");
        // An empty contact is replaced by the account from LogUtils, while an absent contact key
        // keeps the empty default.
        if (TextUtils.isEmpty(feedback.contact)) {
          feedback.contact = LogUtils.getUserAccount();
        }
      }
      if (jsonObject.has("hdId")) {
        feedback.hdId = jsonObject.getString("hdId");
      }
      if (jsonObject.has("hdType")) {
        feedback.hdType = jsonObject.getInt("hdType");
      }
      if (jsonObject.has("fbCategoryIds")) {
        JSONArray ids = jsonObject.getJSONArray("fbCategoryIds");

        feedback.categoryIds = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
          int id = ids.getInt(i);
          feedback.categoryIds.add(id);
        }
      }
      if (jsonObject.has("images")) {
        JSONArray items = jsonObject.getJSONArray("images");
        feedback.images = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
          try {
            URL url = new URL(items.getString(i));
            feedback.images.add(url.getProtocol() + "://" + url.getHost() + url.getPath());
          } catch (MalformedURLException e) {
            e.printStackTrace();
          }
        }
      }
    } catch (JSONException e) {
      // Any JSON error, including one inside the ids or images loops, discards the partly built
      // feedback.
      e.printStackTrace();
      return null;
    }
    return feedback;
  }
}
