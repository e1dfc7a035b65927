/*
 * Creates a dialog for an action id on first request, from classes registered through the listener
 * in the constructor, and caches it for reuse. Registration happens only in the constructor, so
 * getAction can build nothing unless a listener filled actionClasses there. runPendingActions runs
 * only the cached dialogs that report themselves pending. clearAll empties both the registry and
 * the cache.
 */
package com.tuya.smart.camera.panelimpl.base.action;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CommonDialog2;
import unnamed.DialogComponent;

public class ActionHoldHelper {

    public String TAG = ActionHoldHelper.class.getSimpleName();

    /**
     * Action id to component class. The class is instantiated reflectively, so it needs an
     * accessible no-argument constructor.
     */
    public Map<String, Class<? extends DialogComponent>> actionClasses = new ConcurrentHashMap<>();
    /**
     * Keyed by the component's getKey(), not by the id passed to getAction.
     */
    public Map<String, CommonDialog2> actionCache = new ConcurrentHashMap<>();

    public interface ActionInitListener {

        /**
         * 注册 Action
         */
        void registerActions(Map<String, Class<? extends DialogComponent>> actionMap);

    }

    public ActionHoldHelper(ActionInitListener listener) {
        if (listener != null) {
            listener.registerActions(actionClasses);
        }
    }

    /**
     * Returns the cached dialog if there is one. Otherwise it instantiates the registered class,
     * asks the component for its dialog, links the two and caches the dialog. It returns null for
     * an unknown id, a null dialog or any exception, such as a failed reflective construction.
     */
    public CommonDialog2 getAction(String actionId) {
        try {
            if (actionCache.containsKey(actionId)) {
                return actionCache.get(actionId);
            }
            Class<? extends DialogComponent> actionClass = actionClasses.get(actionId);
            if (actionClass != null) {
                DialogComponent dialogComponent = actionClass.newInstance();
                if (dialogComponent != null) {
                    CommonDialog2 dialog = dialogComponent.createDialog();
                    if (dialog != null) {
                        dialog.setComponent(dialogComponent);
                        // Later calls hit the cache only when getKey() equals the requested
                        // actionId.
                        actionCache.put(dialogComponent.getKey(), dialog);
                        return dialog;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only dialogs already created through getAction can run. Each receives this helper, so it can
     * fetch other actions.
     */
    public void runPendingActions() {
        if (!actionCache.isEmpty()) {
            for (Map.Entry<String, CommonDialog2> entry : actionCache.entrySet()) {
                CommonDialog2 dialog = entry.getValue();
                if (dialog.isPending()) {
                    dialog.run(this);
                }
            }
        }
    }

    /** Closes each dialog made so far (the page goes); they stay made for a later show. */
    public void dismissAll() {
        for (CommonDialog2 dialog : actionCache.values()) {
            dialog.close();
        }
    }

    /**
     * After this, getAction returns null for every id, because nothing registers actions again.
     */
    public void clearAll() {
        actionClasses.clear();
        actionCache.clear();
    }

}
