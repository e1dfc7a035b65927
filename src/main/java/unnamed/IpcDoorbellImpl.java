package unnamed;

import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorBellManager;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.FenriRaDoorBellObserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The camera SDK's doorbell part: one call manager for the app. */
public class IpcDoorbellImpl implements IThingIPCDoorbell {

    private static final DoorBellManager MANAGER = new DoorBellManager();

    @Override
    public IThingIPCDoorBellManager getIPCDoorBellManagerInstance() {
        return MANAGER;
    }

    /**
     * Keeps the doorbell calls by message id. A call that the app opens from a notification is
     * made with generateCallModel; answering marks it answered here, and refusing or hanging up
     * ends it: the observers hear of it and the call is dropped. (A call that a device starts
     * arrives over the device channel, which this program lacks.)
     */
    static final class DoorBellManager implements IThingIPCDoorBellManager {

        private final Map<String, ThingDoorBellCallModel> calls = new ConcurrentHashMap<>();
        private final CopyOnWriteArrayList<FenriRaDoorBellObserver> observers = new CopyOnWriteArrayList<>();

        @Override
        public ThingDoorBellCallModel generateCallModel(String devId, String type, String messageId, long time, String cid) {
            ThingDoorBellCallModel model = new ThingDoorBellCallModel();
            model.setDevId(devId);
            model.setType(type);
            model.setMessageId(messageId);
            model.setTime(time);
            Map<String, Object> ext = new ConcurrentHashMap<>();
            if (cid != null) {
                ext.put("cid", cid);
            }
            model.setExt(ext);
            if (messageId != null) {
                calls.put(messageId, model);
            }
            return model;
        }

        @Override
        public ThingDoorBellCallModel getCallModelByMessageId(String messageId) {
            return messageId == null ? null : calls.get(messageId);
        }

        @Override
        public void answerDoorBellCall(String messageId) {
            ThingDoorBellCallModel model = getCallModelByMessageId(messageId);
            if (model != null) {
                model.setAnsweredBySelf(true);
            }
        }

        @Override
        public void refuseDoorBellCall(String messageId) {
            ThingDoorBellCallModel model = messageId == null ? null : calls.remove(messageId);
            if (model != null) {
                for (FenriRaDoorBellObserver observer : observers) {
                    observer.doorBellCallDidCanceled(model, false);
                }
            }
        }

        @Override
        public void hangupDoorBellCall(String messageId) {
            ThingDoorBellCallModel model = messageId == null ? null : calls.remove(messageId);
            if (model != null) {
                for (FenriRaDoorBellObserver observer : observers) {
                    observer.doorBellCallDidHangUp(model);
                }
            }
        }

        @Override
        public void addObserver(FenriRaDoorBellObserver observer) {
            if (observer != null && !observers.contains(observer)) {
                observers.add(observer);
            }
        }

        @Override
        public void removeObserver(FenriRaDoorBellObserver observer) {
            observers.remove(observer);
        }

        @Override
        public void removeAllObservers() {
            observers.clear();
        }
    }
}
