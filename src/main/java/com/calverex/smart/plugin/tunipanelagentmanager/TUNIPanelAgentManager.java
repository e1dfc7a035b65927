/*
 * Lets a caller turn the panel's AI agent entry points on or off for the current activity. The
 * PanelCommonService is fetched once per instance. Each enablePanelAgent call first checks that an
 * activity and that service exist, and reports an error through onError if either is missing. It
 * then asks the service for the activity's AIAgentAddOn and maps the two bean flags onto the
 * add-on's hidden and disabled switches before reporting success.
 */
package com.calverex.smart.plugin.tunipanelagentmanager;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.panel.common.api.PanelCommonService;
import com.calverex.smart.panel.common.api.addon.AIAgentAddOn;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunipanelagentmanager.bean.AgentEnableBean;

public class TUNIPanelAgentManager extends ThingBaseUniPlugin implements ITUNIPanelAgentManagerSpec {

    /**
     * Resolved once at construction, by class name, through the micro-service lookup. It can be
     * null, so enablePanelAgent checks it before use.
     */
    @Nullable
    private final PanelCommonService panelCommonService = (PanelCommonService) com.calverex.smart.api.service.MicroServiceManager.b().a(PanelCommonService.class.getName());


    public TUNIPanelAgentManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @WorkerThread
    public void enablePanelAgent(@NonNull AgentEnableBean agentEnableBean, ITUNIChannelCallback<ThingPluginResult> onResult,
                                 ITUNIChannelCallback<ThingPluginResult> onError) {
        Activity activity = getActivity();
        if (activity == null) {
            TUNIResultUtil.sendPluginError(onError, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        if (panelCommonService == null){
            TUNIResultUtil.sendPluginError(onError, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        // A missing add-on is not an error: the flags are skipped and success is still reported.
        AIAgentAddOn addOn = panelCommonService.getAddOn(activity, AIAgentAddOn.class);
        if (addOn != null) {
            // 注意参数反转，addOn 表示隐藏
            addOn.setAgentHidden(!Boolean.TRUE.equals(agentEnableBean.enableDrop));
            addOn.setAgentDisabled(!Boolean.TRUE.equals(agentEnableBean.enableFloat));
        }
        StringBuilder builder = new StringBuilder();
        builder.append("enablePanelAgent enableDrop=").append(agentEnableBean.enableDrop);
        builder.append(",enableFloat=").append(agentEnableBean.enableFloat);
        TUNIResultUtil.sendSuccess(onResult);
    }
}
