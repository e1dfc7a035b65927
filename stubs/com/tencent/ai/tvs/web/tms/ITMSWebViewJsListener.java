// Stand-in for the voice-assistant SDK's page bridge listener (no registry serves the SDK), written
// from its caller TMSWebView, which keeps one a bridge module and hands it the page's calls.
package com.tencent.ai.tvs.web.tms;

import org.json.JSONObject;

/** Answers a page's bridge call to one module; true when the call was handled. */
public interface ITMSWebViewJsListener {
    boolean onJsCall(String method, JSONObject params);
}
