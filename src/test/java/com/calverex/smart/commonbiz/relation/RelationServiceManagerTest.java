/*
 * Swaps the relation service's injector for a fake that records subscriptions and answers the list
 * fetch with homes 7 and 9. It then resets the service to no current home and registers an
 * observer and a current-space getter that log what they hear. The expected log shows the service
 * picking home 7, the first in the list, telling the getter, announcing the shift and the
 * available homes, saving the id in preferences and subscribing to it. The service is shared
 * across tests, so the app's injector and an empty current home are put back at the end.
 */
package com.calverex.smart.commonbiz.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationInjector;
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.calverex.smart.commonbiz.relation.api.observer.OnCurrentSpaceGetter;
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.tuya.smart.commonbiz.relation.api.listener.IRelationChangeListener;
import com.tuya.smart.commonbiz.relation.api.listener.IRelationDeviceStatusChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** With no current home, the relation service takes the first home that the list gives, keeps it and tells its listeners. */
@RunWith(RobolectricTestRunner.class)
public class RelationServiceManagerTest {

    /**
     * Only id and name are set; that is all the fake list needs.
     */
    private static RelationBean home(long gid, String name) {
        RelationBean bean = new RelationBean();
        bean.setGid(gid);
        bean.setName(name);
        return bean;
    }

    @Test
    public void theFirstListedHomeBecomesCurrentWhenThereIsNone() {
        // The SDK is given the application before the registry is asked for the service.
        ThingBaseSdk.setApplication(RuntimeEnvironment.getApplication());
        AbsRelationService service = MicroServiceManager.getInstance().getService(AbsRelationService.class.getName());
        // The casts below reach fields (injector, requesting) that only the implementation class
        // declares.
        assertTrue(service instanceof RelationServiceManager);

        // the app's injector and observers are given back at the end, for the tests after this one
        IRelationInjector appInjector = ((RelationServiceManager) service).injector;
        // Each gid the service subscribes to, in order; cleared after the reset so only later
        // subscriptions count.
        List<Long> subscribed = new ArrayList<>();
        // a fetch that another component's observer starts on the reset below gets no list
        boolean[] listed = {false};
        service.injectRelation(new IRelationInjector() {
            @Override public void attach(IRelationChangeListener listener) { }
            @Override public void detach(IRelationChangeListener listener) { }
            @Override public void subscribe(long gid, IRelationDeviceStatusChangeListener listener) { subscribed.add(gid); }
            @Override public void unsubscribe(IRelationDeviceStatusChangeListener listener) { }
            @Override public void onDestroy() { }
            // Answers at once: homes 7 and 9 once listed is true, an error before that.
            @Override public void fetchRelationList(IThingResultCallback<List<RelationBean>> callback) {
                if (listed[0]) {
                    callback.onSuccess(Arrays.asList(home(7, "Seven"), home(9, "Nine")));
                } else {
                    callback.onError("not yet", "");
                }
            }
        });
        // The service is the app's one instance: start from no current home,
        service.setCurrentHome(0, "");
        // nor from a list request that an earlier test in this JVM left waiting
        ((RelationServiceManager) service).requesting.set(false);
        // The reset must leave no current home, otherwise there is nothing for the list to decide.
        assertEquals(0L, service.getCurrentHomeId());
        subscribed.clear();
        // From here on the fake fetch returns the two homes.
        listed[0] = true;

        List<String> heard = new ArrayList<>();
        OnRelationChangeObserver observer = new OnRelationChangeObserver() {
            @Override public void onRelationShift(long currentId, String name) { heard.add("shift " + currentId + " " + name); }
            @Override public void onNotifyAvailableRelationsChanged(List<RelationBean> list, RelationBean current) {
                heard.add("available " + list.size() + " " + current.getGid());
            }
            @Override public void onNotifyNoneRelation(boolean actively) { heard.add("none"); }
            @Override public void onCurrentRelationRemoved(long id, String name, boolean hasOthers) { heard.add("removed"); }
            @Override public void onCurrentRelationNameChanged(String name) { heard.add("renamed"); }
        };
        service.registerRelationChangeObserver(observer);
        // The getter logs "error" plus a code when the space can't be resolved; that entry must be
        // absent from the expected log.
        service.registerCurrentSpaceGetter(new OnCurrentSpaceGetter() {
            @Override public void onCurrentSpaceResolved(String code, String message, RelationBean bean) { heard.add("error " + code); }
            @Override public void onCurrentFamilyInfoGet(long id, String name) { heard.add("current " + id + " " + name); }
        }, false);

        // Order matters: the getter's answer comes first, then the shift, then the available list
        // of two homes with 7 as current; 9 is never chosen because it comes second.
        assertEquals(Arrays.asList("current 7 Seven", "shift 7 Seven", "available 2 7"), heard);
        assertEquals(7L, service.getCurrentHomeId());
        // The chosen id is also kept in preferences under extra_current_family_id.
        assertEquals(7L, PreferencesUtil.getLong("extra_current_family_id"));
        // Only the last subscription is checked; it must be for the chosen home, 7.
        assertEquals(Long.valueOf(7L), subscribed.get(subscribed.size() - 1));

        // Undoes this test's changes so later tests see the app's own injector and no current
        // home.
        service.unregisterRelationChangeObserver(observer);
        ((RelationServiceManager) service).injector = appInjector;
        service.setCurrentHome(0, "");
    }
}
