package unnamed;

import com.calverex.smart.sdk.api.IDevListener;

/**
 * A device listener that ignores every event; a caller overrides only the events it hears.
 */
public class SimpleDevListener implements IDevListener {

    @Override
    public void onDpUpdate(String devId, String dpStr) {
    }

    @Override
    public void onRemoved(String devId) {
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
    }

    @Override
    public void onDevInfoUpdate(String devId) {
    }
}
