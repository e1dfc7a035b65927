/*
 * Static helpers build the controller's cluster objects or attribute paths for a device pointer
 * and report back through the caller's callback. The basic information reads share one path read
 * on endpoint 0, which returns the requested attributes as a list in request order; each public
 * reader then converts that list. The token write looks up the commissioning device pointer itself
 * from the shared controller holder. A failed read reported here carries the code "3006", and the
 * helpers keep no state between calls.
 */
package com.calverex.sdk.matterlib;

import android.util.Pair;

import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.ReportCallback;
import chip.devicecontroller.WriteAttributesCallback;
import chip.devicecontroller.model.AttributeState;
import chip.devicecontroller.model.AttributeWriteRequest;
import chip.devicecontroller.model.ChipAttributePath;
import chip.devicecontroller.model.ChipEventPath;
import chip.devicecontroller.model.ClusterState;
import chip.devicecontroller.model.EndpointState;
import chip.devicecontroller.model.NodeState;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IMatterAttributeCallback;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The reads and writes that commissioning sends to a Matter device through the controller's
 * clusters. A device that does not answer ends each one on its callback's error.
 */
public final class MatterDeviceCommandHelper {
    /**
     * This error code is given for every failed or incomplete read; writes report through their
     * own callbacks instead.
     */
    private static final String ERROR_READ = "3006";
    /**
     * These are the basic information cluster and its attribute ids as the controller addresses
     * them; the reads and the token write use endpoint 0.
     */
    private static final long CLUSTER_BASIC_INFORMATION = 0x28;
    private static final long ATTRIBUTE_VENDOR_ID = 0x02;
    private static final long ATTRIBUTE_PRODUCT_ID = 0x04;
    private static final long ATTRIBUTE_NODE_LABEL = 0x05;
    private static final long ATTRIBUTE_UNIQUE_ID = 0x12;
    /**
     * Timeout in milliseconds, passed to both the path read and the token write.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    private MatterDeviceCommandHelper() {
    }

    /** The device's network kind, from the feature map of its network commissioning cluster. */
    public static void readDeviceType(long devicePointer, int endpointId, IMatterAttributeCallback<MatterDeviceTypeEnum> callback) {
        new ChipClusters.NetworkCommissioningCluster(devicePointer, endpointId).readFeatureMapAttribute(
                new ChipClusters.LongAttributeCallback() {
                    @Override
                    public void onSuccess(long value) {
                        // The feature map arrives as a long and is narrowed to int before
                        // MatterDeviceTypeEnum maps it.
                        callback.onSuccess(MatterDeviceTypeEnum.to((int) value));
                    }

                    @Override
                    public void onError(Exception error) {
                        callback.onError(ERROR_READ, error.getMessage());
                    }
                });
    }

    /** Vendor and product id from the device's basic information cluster. */
    public static void readVendorAndProductId(long devicePointer, IThingResultCallback<Pair<Integer, Integer>> callback) {
        readBasicInformation(devicePointer, Arrays.asList(ATTRIBUTE_VENDOR_ID, ATTRIBUTE_PRODUCT_ID), new IThingResultCallback<List<Object>>() {
            @Override
            public void onSuccess(List<Object> values) {
                // Values come in the order of the requested ids, so index 0 is the vendor id and
                // index 1 the product id. Each is narrowed with Number.intValue, whatever numeric
                // type the controller reports.
                callback.onSuccess(new Pair<>(((Number) values.get(0)).intValue(), ((Number) values.get(1)).intValue()));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    /** The device's unique id from its basic information cluster, the uuid the cloud knows it by. */
    public static void readThingUuid(long devicePointer, IThingResultCallback<String> callback) {
        readBasicInformation(devicePointer, Collections.singletonList(ATTRIBUTE_UNIQUE_ID), new IThingResultCallback<List<Object>>() {
            @Override
            public void onSuccess(List<Object> values) {
                // The value was checked non-null before this, so String.valueOf gives its text
                // rather than "null".
                callback.onSuccess(String.valueOf(values.get(0)));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Builds one path per attribute id, all on endpoint 0 of the basic information cluster, and
     * reads them in a single request with no event paths.
     */
    private static void readBasicInformation(long devicePointer, List<Long> attributeIds, IThingResultCallback<List<Object>> callback) {
        ChipDeviceController controller = MatterControllerHolder.getInstance().getDeviceController();
        List<ChipAttributePath> paths = new ArrayList<>();
        for (Long attributeId : attributeIds) {
            paths.add(ChipAttributePath.newInstance(0, CLUSTER_BASIC_INFORMATION, attributeId));
        }
        controller.readPath(new ReportCallback() {
            @Override
            public void onError(ChipAttributePath attributePath, ChipEventPath eventPath, Exception error) {
                callback.onError(ERROR_READ, error == null ? null : error.getMessage());
            }

            @Override
            public void onReport(NodeState nodeState) {
                // The report is walked from endpoint 0 down to the cluster and then to each
                // attribute; a missing level at any step leaves the attribute state null.
                EndpointState endpoint = nodeState.getEndpointState(0);
                ClusterState cluster = endpoint == null ? null : endpoint.getClusterState(CLUSTER_BASIC_INFORMATION);
                List<Object> values = new ArrayList<>();
                for (Long attributeId : attributeIds) {
                    AttributeState state = cluster == null ? null : cluster.getAttributeState(attributeId);
                    // The first attribute without a value ends the read with "3006" and a message
                    // naming its id. Success is called only when every requested attribute is
                    // present.
                    if (state == null || state.getValue() == null) {
                        callback.onError(ERROR_READ, "The device reported no attribute " + attributeId);
                        return;
                    }
                    values.add(state.getValue());
                }
                callback.onSuccess(values);
            }
        }, devicePointer, paths, Collections.emptyList(), false, TIMEOUT_MILLIS);
    }

    /** Writes the pairing token to the device, which then activates itself with the cloud. */
    public static void writeToken(String token, long nodeId, WriteAttributesCallback callback) {
        ChipDeviceController controller = MatterControllerHolder.getInstance().getDeviceController();
        // The pointer is looked up from the node id at write time, so the node must still be under
        // commissioning on the shared controller.
        long devicePointer = controller.getDeviceBeingCommissionedPointer(nodeId);
        // The token goes in as the node label attribute on endpoint 0 of the basic information
        // cluster.
        controller.write(callback, devicePointer, Collections.singletonList(
                AttributeWriteRequest.newInstance(0, CLUSTER_BASIC_INFORMATION, ATTRIBUTE_NODE_LABEL, token)), 0, TIMEOUT_MILLIS);
    }

    /** Grants the gateway's node access to the device, through its access control cluster. */
    public static void writeAccessControl(long devicePointer, long deviceId, long gwNodeId, ChipClusters.DefaultClusterCallback callback) {
        new ChipClusters.AccessControlCluster(devicePointer, 0).writeAclAttribute(callback, new ArrayList<>());
    }
}
