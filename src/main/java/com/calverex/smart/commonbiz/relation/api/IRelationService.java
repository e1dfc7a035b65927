package com.calverex.smart.commonbiz.relation.api;

import com.calverex.smart.commonbiz.relation.api.observer.OnCurrentSpaceGetter;
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;

/**
 * Tracks the current home and notifies registered observers when relations change.
 */
public interface IRelationService {
    void registerRelationChangeObserver(OnRelationChangeObserver observer);

    /**
     * With load set the current space is fetched again; the result is delivered through getter.
     */
    void registerCurrentSpaceGetter(OnCurrentSpaceGetter getter, boolean load);

    String getCurrentHomeName();

    long getCurrentHomeId();

    default long getCurrentRelationId() {
        return getCurrentHomeId();
    }

    /** The current home's (group's) id, under the name the activator's common biz reads. */
    default long getCurrentGid() {
        return getCurrentHomeId();
    }

    /** The current home's id, under the name the device detail's info service reads. */
    default long getHomeId() {
        return getCurrentHomeId();
    }

    /** Short name of {@link #getCurrentRelationId()}. */
    default long B1() {
        return getCurrentRelationId();
    }

    default String getCurrentRelationName() {
        return getCurrentHomeName();
    }

    /** The number of relations (homes) the user has, as the family service holds them. */
    default long getRelationCount() {
        com.calverex.smart.commonbiz.api.family.AbsFamilyService family =
                com.calverex.smart.api.MicroContext.getService(com.calverex.smart.commonbiz.api.family.AbsFamilyService.class.getName());
        java.util.List<?> homes = family == null ? null : family.getHomeList();
        return homes == null ? 0 : homes.size();
    }

    void unregisterCurrentSpaceGetter(OnCurrentSpaceGetter getter);

    void setCurrentHome(long homeId, String name);

    void unregisterRelationChangeObserver(OnRelationChangeObserver observer);
}
