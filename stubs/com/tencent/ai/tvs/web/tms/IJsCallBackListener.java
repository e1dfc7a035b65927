// Stand-in for the voice-assistant SDK's page callback (no registry serves the SDK), written from its
// caller TMSWebView, which hands it the result code of the page's "callback" bridge call.
package com.tencent.ai.tvs.web.tms;

/** Gets the result code that the page sends back for a call. */
public interface IJsCallBackListener {
    void onCallback(int result);
}
