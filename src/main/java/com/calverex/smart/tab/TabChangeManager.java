/*
 * Fans tab enter and leave events out to a lazily created list of listeners, so that one object
 * can be handed out as the single tab-change listener. Listeners that implement the extended
 * interface receive the tab name, and plain ones get the no-argument callback.
 */
package com.calverex.smart.tab;

import com.calverex.smart.api.tab.ITabChangeListener;
import com.calverex.smart.api.tab.ITabChangeListenerEx;
import com.calverex.smart.api.tab.SimpleTabChangeListener;

import java.util.ArrayList;

class TabChangeManager extends SimpleTabChangeListener {

    /**
     * Stays null until the first addListener call; both dispatch methods and removeListener treat
     * null as having no listeners.
     */
    private ArrayList<ITabChangeListener> listeners;

    public void addListener(ITabChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void removeListener(ITabChangeListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onEnterEx(String tabName) {
        if (listeners == null) {
            return;
        }

        // Listeners are called in the order they were added.
        for (ITabChangeListener listener : listeners) {

            if (listener instanceof ITabChangeListenerEx) {
                ((ITabChangeListenerEx) listener).onEnterEx(tabName);
            } else {
                listener.onEnter();
            }
        }
    }

    @Override
    public void onLeaveEx(String tabName) {
        if (listeners == null) {
            return;
        }

        for (ITabChangeListener listener : listeners) {

            if (listener instanceof ITabChangeListenerEx) {
                ((ITabChangeListenerEx) listener).onLeaveEx(tabName);
            } else {
                listener.onLeave();
            }
        }
    }
}
