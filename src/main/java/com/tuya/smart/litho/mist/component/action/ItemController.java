/*
 * Dispatches named actions for one MistComponentItem and applies state updates to it. Four
 * built-in actions (updateState, openUrl, openPage, alert) are registered in its
 * ComponentActionManager at construction. invokeAction first looks a type up there. Otherwise it
 * calls a public method of the same name taking (ComponentEvent, Object) on the runtime class, so
 * subclasses can add handlers as plain methods. Built-in actions call back into the controller or
 * into the ClientInfoProvider from MistCore's config. Exceptions during dispatch are logged rather
 * than thrown.
 */
package com.tuya.smart.litho.mist.component.action;

import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.litho.ComponentContext;
import com.tuya.smart.litho.mist.MistComponentItem;
import com.tuya.smart.litho.mist.api.Config;
import com.tuya.smart.litho.mist.api.MistCore;
import com.tuya.smart.litho.mist.template.TemplateObject;
import com.tuya.smart.litho.mist.util.KbdLog;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ItemController {
    private static final String TAG = ItemController.class.getSimpleName();
    protected MistComponentItem mMistComponentItem;

    public ItemController(MistComponentItem component) {
        mMistComponentItem = component;
        registerAction(new UpdateStateAction());
        registerAction(new OpenUrlAction());
        registerAction(new OpenPageAction());
        registerAction(new AlertAction());
    }

    /**
     * Field initializers run before the constructor body, so the manager already exists when the
     * constructor registers the built-in actions.
     */
    private ComponentActionManager mComponentActionManager = new ComponentActionManager();

    private void registerAction(ComponentAction action) {
        mComponentActionManager.registerAction(action);
    }

    // ## INVOCATION METHODS

    public TemplateObject initialState() {
        // Returns null here; a subclass can override initialState to supply one.
        return null;
    }

    /**
     * 事件处理函数参数应该统一为{@link com.tuya.smart.litho.mist.component.action.ComponentEvent}
     */
    public void updateState(Object state) {
        updateState(state, null);
    }

    public void updateState(Object state, ComponentContext ctx) {
        // The state must be a Map of keys to new values or the cast fails. This passes false where
        // updateStateAsync passes true.
        Map<String, Object> updateState = (Map<String, Object>) state;
        mMistComponentItem.updateState(updateState, ctx, false);
    }

    public void updateStateAsync(Object state) {
        updateStateAsync(state, null);
    }

    public void updateStateAsync(Object state, ComponentContext ctx) {
        Map<String, Object> updateState = (Map<String, Object>) state;
        mMistComponentItem.updateState(updateState, ctx, true);
    }

    public boolean invokeAction(ComponentEvent event, String type, Object param) {
        // All colons are removed before lookup, so a type such as 'open:Url' becomes 'openUrl'.
        if (!TextUtils.isEmpty(type) && type.contains(":")){
            type = type.replace(":","");
        }
        if (!TextUtils.isEmpty(type) && mComponentActionManager.isActionRegistered(type)) {
            try {
                mComponentActionManager.invoke(event, type, param);
            } catch (Throwable t) {
                KbdLog.e("error occur while invoke event.\ntype:" + type + "\nparam:" + createObjectJson(param), t instanceof InvocationTargetException ? t.getCause() : t);
            }
            return true;
        }

        // reflect
        KbdLog.i("cannot find action '" + type + "' in NodeActionManager, try invoke method.");
        Class methodClass = getClass();
        try {
            // Only a public method with exactly (ComponentEvent, Object) parameters matches. A
            // missing method, or a null or empty type, is caught and logged.
            Method method = methodClass.getMethod(type, ComponentEvent.class, Object.class);
            method.invoke(this, event, param);
        } catch (InvocationTargetException e) {
            KbdLog.e("error occur while invoke event.\ntype:" + type + "\nparam:" + createObjectJson(param), e.getCause());
        } catch (Throwable t) {
            KbdLog.e("error occur while invoke event.\ntype:" + type + "\nparam:" + createObjectJson(param), t);
        }
        // false is returned whenever the registered-action path was not taken, even if the
        // reflected method ran.
        return false;
    }

    /**
     * open url event
     *
     * @param event
     * @param param {url: ""}
     */
    public void openUrl(ComponentEvent event, Object param) {
        // A param that is neither a String nor a Map opens about:blank. A Map without a url key
        // passes null on.
        String url = "about:blank";
        if (param instanceof String) {
            url = (String) param;
        } else if (param instanceof Map) {
            url = (String) ((Map) param).get("url");
        }
        MistCore mistCore = MistCore.getInstance();
        Config config = mistCore.getConfig();
        Config.ClientInfoProvider clientInfoProvider = config.getClientInfoProvider();
        clientInfoProvider.executeUrl(mMistComponentItem.getMistComponentContext().context,url);
    }

    // ## INTERNAL

    private String createObjectJson(Object object) {
        // Returns a fixed message instead of serializing the param, so logging never walks the
        // param's object graph.
        return "{ Json parse disable because of stackoverflow, cause by $ref }";
    }

    public void destroy() {}

    // ## ACTIONS

    /**
     * open page:
     * {type: 'openPage', param:{title: '', data:{}}}
     */
    class OpenPageAction implements ComponentAction {
        @Override
        public void invoke(ComponentEvent event, String type, Object param) {
            MistCore mistCore = MistCore.getInstance();
            Config config = mistCore.getConfig();
            Config.ClientInfoProvider clientInfoProvider = config.getClientInfoProvider();
            // Non-Map params are ignored. title names the page, and data must be Serializable or
            // the cast fails. extra receives a copy of the whole map, including title and data.
            if (param instanceof Map) {
                Map<String, Object> paramHash = (Map<String, Object>) param;
                String pageName = (String) paramHash.get("title");
                Serializable data = (Serializable) paramHash.get("data");
                Map<String, Object> extra = new HashMap<>();
                extra.putAll(paramHash);
                clientInfoProvider.openPage(event.context.context, pageName, extra, data);
            }
        }

        @Override
        public String name() {
            return "openPage";
        }
    }

    /**
     * update events
     * {type: 'updateState', param:{key: value}}
     */
    class UpdateStateAction implements ComponentAction {

        @Override
        public void invoke(ComponentEvent event, String type, Object param) {
            // Routes through updateState, so the param must be a Map.
            updateState(param);
        }

        @Override
        public String name() {
            return "updateState";
        }
    }

    /**
     * open url event
     * {type: 'openUrl', param:{}}
     */
    class OpenUrlAction implements ComponentAction {
        @Override
        public void invoke(ComponentEvent event, String type, Object param) {
            // Delegates to openUrl, so a subclass override of openUrl also changes this action.
            openUrl(event, param);
        }

        @Override
        public String name() {
            return "openUrl";
        }
    }

    /**
     * alert event
     * {type: 'alert', param:{}}
     */
    class AlertAction implements ComponentAction {
        @Override
        public void invoke(ComponentEvent event, String type, Object param) {
            // Shows any param as text via String.valueOf, so a null param appears as "null".
            Toast.makeText(event.context.context, String.valueOf(param), Toast.LENGTH_SHORT).show();
        }

        @Override
        public String name() {
            return "alert";
        }
    }
}
