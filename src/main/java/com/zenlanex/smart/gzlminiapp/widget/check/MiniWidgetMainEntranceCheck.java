/*
 * Runs the entrance checks required before a mini widget launches, as a linked chain of
 * BaseEntranceCheck steps. The offline check and the framework check always come first. If app
 * info was given, a parallel i18n and package check built from that info follows. Otherwise a
 * preview/develop check precedes a parameterless parallel check. The chain's CheckAction is
 * returned to the caller, and results are delivered through the optional callback.
 */
package com.zenlanex.smart.gzlminiapp.widget.check;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.check.GZLOfflineCheck;
import com.zenlanex.smart.gzlminiapp.core.check.MiniAppFrameworkCheck;
import com.zenlanex.smart.gzlminiapp.core.check.ParallelI18nAndPackageCheck;
import com.zenlanex.smart.gzlminiapp.core.check.PreviewDevelopCheck;

/**
 * 小组件检查
 */
public class MiniWidgetMainEntranceCheck extends BaseEntranceCheck {
    @Nullable
    private MiniAppInfo miniAppInfo;

    public MiniWidgetMainEntranceCheck(@Nullable MiniAppInfo miniAppInfo) {
        this.miniAppInfo = miniAppInfo;
    }

    /**
     * The chain is rebuilt on every call. The null test on miniAppInfo decides which tail is
     * attached, and performCheck is then run on the object returned by the first setNext call.
     */
    @Override
    public CheckAction checkStep(CheckBuilder checkBuilder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        BaseEntranceCheck baseEntranceCheck = new GZLOfflineCheck().setNext(new MiniAppFrameworkCheck());
        GZLLog.debug("MiniWidgetMainEntranceCheck","------MiniWidgetMainEntranceCheck by alex ");
        if (miniAppInfo != null) {
            baseEntranceCheck.setNext(new ParallelI18nAndPackageCheck(miniAppInfo));
        } else {
            baseEntranceCheck.setNext(new PreviewDevelopCheck()).setNext(new ParallelI18nAndPackageCheck());
        }
        return baseEntranceCheck.performCheck(checkBuilder, callback);
    }
}
