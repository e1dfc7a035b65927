package unnamed;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;

import java.util.List;

/** Posted on the event bus with the gateways that a scan found. */
public class ScanGatewayData {

    private final List<ThingActivatorScanDeviceBean> deviceList;

    public ScanGatewayData(List<ThingActivatorScanDeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public List<ThingActivatorScanDeviceBean> getDeviceList() {
        return deviceList;
    }
}
