// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.devicecontroller;

import java.util.ArrayList;

/** Cluster structures: plain holders of their fields. */
public class ChipStructs {

    public static class AccessControlClusterAccessControlEntryStruct {
        public Integer privilege;
        public Integer authMode;
        public ArrayList<?> subjects;
        public ArrayList<?> targets;
        public Integer fabricIndex;

        public AccessControlClusterAccessControlEntryStruct(Integer privilege, Integer authMode, ArrayList<?> subjects,
                                                            ArrayList<?> targets, Integer fabricIndex) {
            this.privilege = privilege;
            this.authMode = authMode;
            this.subjects = subjects;
            this.targets = targets;
            this.fabricIndex = fabricIndex;
        }

        @Override
        public String toString() {
            // A one-line summary in this stub; the library's generated toString writes each field
            // on its own line.
            return "AccessControlEntry{privilege=" + privilege + ", authMode=" + authMode + ", subjects=" + subjects
                    + ", targets=" + targets + ", fabricIndex=" + fabricIndex + "}";
        }
    }

    /** The older name of the same entry. */
    public static class AccessControlClusterAccessControlEntry extends AccessControlClusterAccessControlEntryStruct {
        public AccessControlClusterAccessControlEntry(Integer privilege, Integer authMode, ArrayList<?> subjects,
                                                      ArrayList<?> targets, Integer fabricIndex) {
            super(privilege, authMode, subjects, targets, fabricIndex);
        }
    }

    /**
     * No toString here, so it prints as Object's default, unlike the library's generated struct.
     */
    public static class DescriptorClusterDeviceTypeStruct {
        public Long deviceType;
        public Integer revision;

        public DescriptorClusterDeviceTypeStruct(Long deviceType, Integer revision) {
            this.deviceType = deviceType;
            this.revision = revision;
        }
    }

    /**
     * Like the Thread scan result, it has no toString here, while the library's prints its fields.
     */
    public static class NetworkCommissioningClusterWiFiInterfaceScanResult {
        public Integer security;
        public byte[] ssid;
        public byte[] bssid;
        public Integer channel;
        public Integer wiFiBand;
        public Integer rssi;

        public NetworkCommissioningClusterWiFiInterfaceScanResult(Integer security, byte[] ssid, byte[] bssid,
                                                                  Integer channel, Integer wiFiBand, Integer rssi) {
            this.security = security;
            this.ssid = ssid;
            this.bssid = bssid;
            this.channel = channel;
            this.wiFiBand = wiFiBand;
            this.rssi = rssi;
        }
    }

    public static class NetworkCommissioningClusterThreadInterfaceScanResult {
        public Integer panId;
        public Long extendedPanId;
        public String networkName;
        public Integer channel;
        public Integer version;
        public byte[] extendedAddress;
        public Integer rssi;
        public Integer lqi;

        public NetworkCommissioningClusterThreadInterfaceScanResult(Integer panId, Long extendedPanId, String networkName,
                                                                    Integer channel, Integer version, byte[] extendedAddress,
                                                                    Integer rssi, Integer lqi) {
            this.panId = panId;
            this.extendedPanId = extendedPanId;
            this.networkName = networkName;
            this.channel = channel;
            this.version = version;
            this.extendedAddress = extendedAddress;
            this.rssi = rssi;
            this.lqi = lqi;
        }
    }

    public static class OperationalCredentialsClusterFabricDescriptor {
        public byte[] rootPublicKey;
        public Integer vendorID;
        public Long fabricID;
        public Long nodeID;
        public String label;
        public Integer fabricIndex;

        public OperationalCredentialsClusterFabricDescriptor(byte[] rootPublicKey, Integer vendorID, Long fabricID,
                                                             Long nodeID, String label, Integer fabricIndex) {
            this.rootPublicKey = rootPublicKey;
            this.vendorID = vendorID;
            this.fabricID = fabricID;
            this.nodeID = nodeID;
            this.label = label;
            this.fabricIndex = fabricIndex;
        }

        @Override
        public String toString() {
            // Leaves out rootPublicKey, which the library's toString prints with the other fields.
            return "FabricDescriptor{vendorID=" + vendorID + ", fabricID=" + fabricID + ", nodeID=" + nodeID
                    + ", label=" + label + ", fabricIndex=" + fabricIndex + "}";
        }
    }
}
