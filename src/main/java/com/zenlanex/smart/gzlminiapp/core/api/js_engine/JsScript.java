package com.zenlanex.smart.gzlminiapp.core.api.js_engine;

/** A script that the mini-app's JS engine runs: its text and the path (or tag) it comes from. */
public interface JsScript {

    String getScriptContent();

    String getScriptPath();
}
