package com.zenlanex.smart.gzlminiapp.core.api.js_engine;

/** The engine that runs a mini app's logic layer; NONE leaves it to the web view. */
public enum JSEngineType {
    NONE,
    J2V8,
    WrapperV8,
    QuickJS,
    IDE
}
