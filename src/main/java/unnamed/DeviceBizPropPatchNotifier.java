/*
 * Keeps a list of patch observers, each registered at most once, and passes a success or an error
 * to them in registration order.
 */
package unnamed;

import com.tuya.smart.commonbiz.api.family.patch.OnFamilyDetailPatchExObserver;
import com.tuya.smart.commonbiz.api.family.patch.OnFamilyDetailPatchObserver;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a family's device business properties (its home patch) to the observers registered for
 * them; an error goes to the observers that take errors (OnFamilyDetailPatchExObserver).
 */
@Deprecated
public class DeviceBizPropPatchNotifier {

    /**
     * The copy-on-write list lets an observer register, or the list be cleared, during a notify
     * loop. The loop goes on over the list as it was when the loop began.
     */
    private final List<OnFamilyDetailPatchObserver<List<DeviceBizPropBean>>> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(OnFamilyDetailPatchObserver<List<DeviceBizPropBean>> observer) {
        // Null and already-registered observers are ignored, so each observer is told once per
        // notify.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void notifySuccess(List<DeviceBizPropBean> beans) {
        for (OnFamilyDetailPatchObserver<List<DeviceBizPropBean>> observer : observers) {
            observer.onGetFamilyDetailPatch(beans);
        }
    }

    public void notifyError(String errorCode, String errorMsg) {
        for (OnFamilyDetailPatchObserver<List<DeviceBizPropBean>> observer : observers) {
            // Observers of the plain type get no error, because only the extended type has
            // onError.
            if (observer instanceof OnFamilyDetailPatchExObserver) {
                ((OnFamilyDetailPatchExObserver<List<DeviceBizPropBean>>) observer).onError(errorCode, errorMsg);
            }
        }
    }

    public void clear() {
        observers.clear();
    }
}
