// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.devicecontroller;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/** The clusters that the app talks to; each request ends in its callback's onError. */
public class ChipClusters {

    public interface BaseAttributeCallback {
        void onError(Exception error);

        default void onSubscriptionEstablished() {
        }
    }

    public interface DefaultClusterCallback {
        void onSuccess();

        void onError(Exception error);
    }

    public interface IntegerAttributeCallback extends BaseAttributeCallback {
        void onSuccess(int value);
    }

    public interface LongAttributeCallback extends BaseAttributeCallback {
        void onSuccess(long value);
    }

    public abstract static class BaseChipCluster {
        protected final long devicePtr;
        protected final int endpointId;

        protected BaseChipCluster(long devicePtr, int endpointId) {
            this.devicePtr = devicePtr;
            this.endpointId = endpointId;
        }

        /**
         * Every request in this stub fails with this error, whereas the Matter library's clusters
         * send the request to the device behind devicePtr and answer through onSuccess or onError.
         */
        protected Exception unreachable() {
            return ChipDeviceController.unreachable(devicePtr);
        }
    }

    public static class AccessControlCluster extends BaseChipCluster {
        public AccessControlCluster(long devicePtr, int endpointId) {
            super(devicePtr, endpointId);
        }

        public void writeAclAttribute(DefaultClusterCallback callback,
                                      ArrayList<? extends ChipStructs.AccessControlClusterAccessControlEntryStruct> value) {
            callback.onError(unreachable());
        }
    }

    public static class NetworkCommissioningCluster extends BaseChipCluster {
        public interface ScanNetworksResponseCallback {
            void onSuccess(Integer networkingStatus, Optional<String> debugText,
                           Optional<ArrayList<ChipStructs.NetworkCommissioningClusterWiFiInterfaceScanResult>> wiFiScanResults,
                           Optional<ArrayList<ChipStructs.NetworkCommissioningClusterThreadInterfaceScanResult>> threadScanResults);

            void onError(Exception error);
        }

        public NetworkCommissioningCluster(long devicePtr, int endpointId) {
            super(devicePtr, endpointId);
        }

        public void scanNetworks(ScanNetworksResponseCallback callback, Optional<byte[]> ssid, Optional<Long> breadcrumb) {
            callback.onError(unreachable());
        }

        public void readFeatureMapAttribute(LongAttributeCallback callback) {
            callback.onError(unreachable());
        }
    }

    public static class OperationalCredentialsCluster extends BaseChipCluster {
        public interface NOCResponseCallback {
            void onSuccess(Integer statusCode, Optional<Integer> fabricIndex, Optional<String> debugText);

            void onError(Exception error);
        }

        public interface FabricsAttributeCallback extends BaseAttributeCallback {
            void onSuccess(List<ChipStructs.OperationalCredentialsClusterFabricDescriptor> value);
        }

        public OperationalCredentialsCluster(long devicePtr, int endpointId) {
            super(devicePtr, endpointId);
        }

        public void readCurrentFabricIndexAttribute(IntegerAttributeCallback callback) {
            callback.onError(unreachable());
        }

        public void readFabricsAttribute(FabricsAttributeCallback callback) {
            callback.onError(unreachable());
        }

        public void removeFabric(NOCResponseCallback callback, Integer fabricIndex) {
            callback.onError(unreachable());
        }

        public void updateFabricLabel(NOCResponseCallback callback, String label) {
            callback.onError(unreachable());
        }
    }
}
