/*
 * Base for bridge components that use the older calling mode: isFossil reports true, and execute
 * returns false for every call unless a subclass overrides it.
 */
package com.tuya.smart.jsbridge.base.component;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import unnamed.BaseJsComponent;

/**
 * <p>JS Component that implement the old-fashioned mode</p>
 *
 */
public abstract class FossilJSComponent extends BaseJsComponent {

    public FossilJSComponent(HybridContext context){
        super(context);
    }

    @Override
    public boolean isFossil(){
        return true;
    }

    public boolean execute(final String function, final String param) {
        return false;
    }
}
