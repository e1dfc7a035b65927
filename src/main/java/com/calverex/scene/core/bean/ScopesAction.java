package com.calverex.scene.core.bean;

import com.calverex.scene.core.model.IAction;
import com.calverex.scene.core.model.IScopesExt;

import java.io.Serializable;

/**
 * An action: the core ActionBase plus an extension bean that subclasses supply.
 */
public abstract class ScopesAction<T> implements IAction, Serializable, IScopesExt<T> {
    private final ActionBase action;

    public ScopesAction(ActionBase action) {
        this.action = action;
    }

    public ActionBase getAction() {
        return action;
    }

    /**
     * 扩展参数通道
     */
    public abstract T scopesExtBean();
}
