/*
 * Keeps a duplicate-free list of listeners and, when destroy() runs, calls onDestroy on each one
 * and then empties the list.
 */
package com.calverex.smart.android.tangram.manager;

import java.util.LinkedList;
import java.util.List;

public class ActivityFragmentLifecycle implements Lifecycle {

  public List<LifecycleListener> listeners = new LinkedList<>();

  @Override
  public void addListener(LifecycleListener listener) {
    if (!listeners.contains(listener)) listeners.add(listener);
  }

  @Override
  public void removeListener(LifecycleListener listener) {
    if (listeners.contains(listener)) listeners.remove(listener);
  }

  public void destroy() {
    for (LifecycleListener listener : listeners) {
      listener.onDestroy();
    }
    // Clearing after notifying means a second destroy() notifies nobody.
    listeners.clear();
  }
}
