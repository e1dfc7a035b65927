/*
 * Wraps family-service callbacks so they can be registered with the relation service.
 * toRelationChangeObserver maps each relation event onto OnFamilyChangeObserver. It checks the
 * extended observer interfaces with instanceof to decide which extra callbacks to make. toHome
 * resolves each relation to a HomeBean, either from the given home list or built from the
 * relation's gid and name. toCurrentSpaceGetter forwards resolved spaces to a family getter.
 */
package com.calverex.smart.commonbiz.family.utils;

import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.calverex.smart.commonbiz.relation.api.observer.OnCurrentSpaceGetter;
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;
import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the family service's observers and getters into the relation service's: a relation is a
 * home, its gid the home id.
 */
public final class ShiftObserverConvertUtils {

    private ShiftObserverConvertUtils() {
    }

    /**
     * The relation service's events for a family observer; an extended observer also hears of a
     * new name and of the home list, whose homes are taken from homes where it holds them.
     */
    public static OnRelationChangeObserver toRelationChangeObserver(final OnFamilyChangeObserver observer,
                                                                    final List<HomeBean> homes) {
        // The homes list is captured by reference, so lookups use its contents at the time an
        // event arrives, not when the wrapper was made.
        return new OnRelationChangeObserver() {
            @Override
            public void onRelationShift(long currentId, String name) {
                observer.onFamilyChanged(currentId, name);
            }

            @Override
            public void onNotifyAvailableRelationsChanged(List<RelationBean> relations, RelationBean current) {
                // OnFamilyChangeExObserver2 is checked first, so an observer of that type gets
                // onHomeListChanged but not onFamilyRefreshed. A plain observer hears nothing of
                // list changes.
                if (observer instanceof OnFamilyChangeExObserver2) {
                    List<HomeBean> list = new ArrayList<>();
                    // Relations keep their order in the converted list.
                    for (RelationBean relation : relations) {
                        list.add(toHome(relation, homes));
                    }
                    ((OnFamilyChangeExObserver2) observer).onHomeListChanged(list, current == null ? null : toHome(current, homes));
                } else if (observer instanceof OnFamilyChangeExObserver) {
                    ((OnFamilyChangeExObserver) observer).onFamilyRefreshed();
                }
            }

            @Override
            public void onNotifyNoneRelation(boolean actively) {
                // Every observer hears "no relation" as home 0 with an empty name. Only
                // OnFamilyChangeExObserver2 additionally gets onNotifyNoneFamily with the actively
                // flag.
                observer.onFamilyChanged(0, "");
                if (observer instanceof OnFamilyChangeExObserver2) {
                    ((OnFamilyChangeExObserver2) observer).onNotifyNoneFamily(actively);
                }
            }

            // Removal of the current relation is passed to no family observer.
            @Override
            public void onCurrentRelationRemoved(long removedRelationId, String name, boolean hasOthers) {
            }

            @Override
            public void onCurrentRelationNameChanged(String name) {
                // Only extended observers hear of a name change; a plain observer gets nothing.
                if (observer instanceof OnFamilyChangeExObserver) {
                    ((OnFamilyChangeExObserver) observer).onFamilyNameChanged(name);
                }
            }
        };
    }

    /** A family getter as a space getter: a failed fetch still gives the home that was current. */
    public static OnCurrentSpaceGetter toCurrentSpaceGetter(final OnCurrentFamilyGetter getter) {
        return new OnCurrentSpaceGetter() {
            @Override
            public void onCurrentSpaceResolved(String errorCode, String errorMsg, RelationBean current) {
                // When current is null, the getter is not called at all, and the error code and
                // message are never passed on.
                if (current != null) {
                    getter.onCurrentFamilyInfoGet(current.getGid(), current.getName());
                }
            }

            @Override
            public void onCurrentFamilyInfoGet(long familyId, String familyName) {
                getter.onCurrentFamilyInfoGet(familyId, familyName);
            }
        };
    }

    /**
     * Example: for a relation with gid 12 and name "Flat", when no listed home has id 12, a new
     * HomeBean is built with id 12 and name "Flat" and every other field left at its default.
     */
    private static HomeBean toHome(RelationBean relation, List<HomeBean> homes) {
        if (homes != null) {
            for (HomeBean home : homes) {
                if (home != null && home.getHomeId() == relation.getGid()) {
                    return home;
                }
            }
        }
        HomeBean home = new HomeBean();
        home.setHomeId(relation.getGid());
        home.setName(relation.getName());
        return home;
    }
}
