package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * A mini app's function pages wait for their logic script: a page adds a listener, which hears once
 * the script is loaded (at once when it already is).
 */
public interface IFunctionPageJSLifeCycle {

    interface OnFunctionLogicJSLoadedListener {
        void onLoaded();
    }

    void addFunctionLogicLoadedListener(OnFunctionLogicJSLoadedListener listener);

    void removeFunctionLogicLoadedListener(OnFunctionLogicJSLoadedListener listener);

    boolean isFunctionLogicLoaded();

    void onFunctionLogicLoaded();
}
