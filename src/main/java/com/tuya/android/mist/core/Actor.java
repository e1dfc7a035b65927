/*
 * Keeps a template model together with the monitor parameters read from its implementation, and
 * turns click events carrying a String into URL execution. setTemplate is where monitorParams is
 * filled, so the no-argument constructor leaves both fields null until it is called. onClick gives
 * the environment the first chance to handle the URL and only falls back to the client info
 * provider when no environment is given or it declines.
 */
package com.tuya.android.mist.core;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;

import java.util.Map;

@Deprecated
public class Actor {
    TemplateModel model;
    Map<String,String> monitorParams;

    public Actor() {}
    public Actor(TemplateModel model) {
        AppMethodBeat.i(90699);
        setTemplate(model);
        AppMethodBeat.o(90699);
    }



    public Map<String, String> getMonitorParams() {
        return monitorParams;
    }

    public TemplateModel getTemplate() {
        return this.model;
    }
    TemplateModel getTemplateImpl() {
        AppMethodBeat.i(90700);
        if (model != null)
        {
            TemplateModel retTemplate = model.getImplement();
            AppMethodBeat.o(90700);
            return  retTemplate;
        }else {
            AppMethodBeat.o(90700);
            return  null;
        }

    }
    public void setTemplate(TemplateModel model) {
        AppMethodBeat.i(90701);
        this.model = model;
        if (model != null) {
            TemplateModelImpl implement = (TemplateModelImpl) model.getImplement();
            if (implement != null)
                this.monitorParams = implement.obtainMonitorParams();
        }
        AppMethodBeat.o(90701);
    }

    public void onClick(Env env, MistNode node,Object obj) {
        AppMethodBeat.i(90702);
        if (obj instanceof String) {
            // A false return from onExecuteUrl means the environment did not handle the URL, so
            // the client info provider executes it with the node's context instead.
            if (env == null || !env.onExecuteUrl(node,(String) obj, getMonitorParams())) {
                MistCore.getInstance().getConfig().getClientInfoProvider().executeUrl(node.getContext(), (String) obj);
            }
        }
        AppMethodBeat.o(90702);
    }

    @Deprecated
    public final void onBindData(String viewId, MistNode node, Map<String, Object> bindData) {
    }
}
