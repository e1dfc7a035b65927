package com.calverex.smart.commonbiz.relation.api;

import com.calverex.smart.commonbiz.relation.api.observer.OnCurrentSpaceGetter;
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;

/**
 * Tracks the current home and notifies registered observers when relations change.
 */
public interface IRelationService {
    void registerRelationObserver(OnRelationChangeObserver observer);

    /**
     * The sync flag selects how the current space is fetched; the result is delivered through
     * getter.
     */
    void fetchCurrentSpace(OnCurrentSpaceGetter getter, boolean sync);

    String getCurrentHomeName();

    long getCurrentHomeId();

    /**
     * The result is delivered through getter.
     */
    void requestCurrentSpace(OnCurrentSpaceGetter getter);

    void setCurrentHome(long homeId, String name);

    void unregisterRelationObserver(OnRelationChangeObserver observer);
}
