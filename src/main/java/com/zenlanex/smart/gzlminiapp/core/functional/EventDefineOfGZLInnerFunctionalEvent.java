package com.zenlanex.smart.gzlminiapp.core.functional;

import com.calverex.android.eventbus.ThingLiveData;
import com.zenlanex.smart.gzlminiapp.core.app.FunctionResultBean;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;

/**
 * A function app of a mini app was loaded (or failed to load): its key in the result.
 */
public interface EventDefineOfGZLInnerFunctionalEvent {
    ThingLiveData<GZLCheckResult<FunctionResultBean>> c();
}
