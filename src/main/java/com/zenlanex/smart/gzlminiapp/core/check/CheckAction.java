package com.zenlanex.smart.gzlminiapp.core.check;

/** What a launch check decides: go on to the next check, wait for a callback, or end the chain. */
public enum CheckAction {
    TO_NEXT,
    WAITING,
    SUCCESS,
    FAIL
}
