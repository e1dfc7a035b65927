package com.zenlanex.smart.gzlminiapp.core.api.js_engine;

/** A script whose compiled code the engine may cache and hand back on the next run. */
public interface FileJsScript extends JsScript {

    byte[] getCachedCode();

    void setCachedCode(byte[] cachedCode);
}
