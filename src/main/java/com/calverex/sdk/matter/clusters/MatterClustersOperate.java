/*
 * Wraps the Matter controller's read, write and invoke calls for one node and turns their
 * asynchronous results into SDK listener callbacks. Methods that call a ChipDeviceController first
 * fetch it from MatterControllerManager and report an error code at once when it is missing. They
 * then build attribute paths or an InvokeElement and translate the ReportCallback,
 * WriteAttributesCallback or InvokeCallback results into onSuccess or onError on the caller's
 * listener. readEndpoints rebuilds the whole node state as Endpoint and Cluster objects, while the
 * smaller readers pull single attributes from endpoint 0 through the helpers that get string or
 * integer values from an AttributeState or its JSON. The three BLE auth methods all send
 * BLE_AUTH_COMMAND_ID to BLE_AUTH_CLUSTER through invokeCommand, and writeAccessControlAcl and
 * removeMatterFabric work on a device pointer through the generated cluster classes.
 */
package com.calverex.sdk.matter.clusters;

import android.text.TextUtils;
import android.util.Pair;

import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.ChipStructs;
import chip.devicecontroller.InvokeCallback;
import chip.devicecontroller.ReportCallback;
import chip.devicecontroller.WriteAttributesCallback;
import chip.devicecontroller.model.AttributeState;
import chip.devicecontroller.model.AttributeWriteRequest;
import chip.devicecontroller.model.ChipAttributePath;
import chip.devicecontroller.model.ChipEventPath;
import chip.devicecontroller.model.ClusterState;
import chip.devicecontroller.model.EndpointState;
import chip.devicecontroller.model.InvokeElement;
import chip.devicecontroller.model.NodeState;
import chip.devicecontroller.model.Status;

import com.calverex.sdk.matter.api.ConnectedDeviceCallback;
import com.calverex.sdk.matter.control.ThingMatterController;
import com.calverex.sdk.matter.presenter.MatterNocChainIssuer;
import com.calverex.sdk.matter.presenter.ThingMatterCredentials;
import com.calverex.sdk.matter.presenter.ThingMatterDeviceConnectManager;
import com.calverex.sdk.matter.util.CertifiedUtil;
import com.calverex.sdk.matterlib.MatterControllerManager;
import com.calverex.sdk.matterlib.MatterUtils;
import com.calverex.sdk.matterlib.MatterValueCallback;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IMatterAttributeCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import matter.tlv.AnonymousTag;
import matter.tlv.ContextSpecificTag;
import matter.tlv.TlvWriter;

import org.json.JSONObject;

public class MatterClustersOperate {

    public static final String LOG_TAG = "thing_matter MatterClustersOperate";

    /**
     * Passed as both timeouts of writes and invokes and as the timeout of the path reads;
     * readEndpoints passes its own 60000 ms, and readFirmwareVersion writes the same 10 s as a
     * literal.
     */
    public static final int TIMEOUT_MS = 10000;

    /**
     * Endpoint 0 is the only endpoint this class addresses directly: the thing info, vid and BLE
     * status readers and the BLE auth commands all target it.
     */
    public static final int ENDPOINT_ID_0 = 0;
    public static final int ENDPOINT_ID_1 = 1;
    public static final int ENDPOINT_ID_5 = 5;
    public static final int ENDPOINT_ID_6 = 6;
    public static final int ENDPOINT_ID_7 = 7;
    public static final int ENDPOINT_ID_8 = 8;
    public static final int ENDPOINT_ID_9 = 9;
    public static final int ENDPOINT_ID_10 = 10;

    /**
     * writeAccessControlAcl uses this as the cap on how many ACL entries it builds, each entry
     * holding up to four subjects.
     */
    public static final int MAX_SUPPORTED_FABRICS = 3;

    /**
     * An int, unlike the other cluster ids; it widens where a long id is expected, and
     * readEndpoints compares it with the Long cluster keys by unboxing.
     */
    public static final int DESCRIPTOR_CLUSTER_ID = 29;
    public static final long BASIC_INFO_CLUSTER_ID = 40L;
    public static final long POWER_SOURCE_CLUSTER_ID = 47L;
    public static final long NETWORK_COMMISSIONING_CLUSTER_ID = 49L;
    public static final long BRIDGED_NODE_CLUSTER_ID = 57L;
    public static final long THING_INFO_CLUSTER_ID = 308149248L;
    /**
     * Same numeric value as THING_INFO_CLUSTER_ID, so either name addresses the same cluster.
     */
    public static final long THING_PRIVATE_CLUSTER_ID = 308149248L;
    public static final long BLE_AUTH_CLUSTER = 308149329L;

    public static final long AGGREGATOR_NODE_TYPE_ID = 14L;
    public static final long POWER_SOURCE_TYPE_ID = 17L;
    public static final long BRIDGED_NODE_TYPE_ID_19 = 19L;
    public static final long ROOT_NODE_TYPE_ID = 22L;

    public static final long VENDOR_NAME_ATTR = 1L;
    public static final long VID_ATTR = 2L;
    public static final long PRODUCT_NAME_ATTR = 3L;
    public static final long PRODUCT_ID_ATTR = 4L;
    public static final long NODE_LABEL_ATTR = 5L;
    public static final long LOCATION_ATTR = 6L;
    public static final long HARDWARE_VERSION_ATTR = 7L;
    public static final long HARDWARE_VERSION_STRING_ATTR = 8L;
    public static final long SOFTWARE_VERSION_ATTR = 9L;
    public static final long SOFTWARE_VERSION_STRING_ATTR = 10L;
    public static final long MANUFACTURING_DATE_ATTR = 11L;
    public static final long PART_NUMBER_ATTR = 12L;
    public static final long PRODUCT_URL_ATTR = 13L;
    public static final long PRODUCT_LABEL_ATTR = 14L;
    public static final long SERIAL_NUMBER_ATTR = 15L;
    public static final long UNIQUE_ID_ATTR = 18L;

    /**
     * Global attribute ids; readEndpoints strips them from each reported attribute list and stores
     * the feature map, event list, attribute list and accepted commands in their own Cluster
     * fields.
     */
    public static final long GENERATED_COMMAND_LIST_ATTR = 65528L;
    public static final long ACCEPTED_COMMANDS_ATTR = 65529L;
    public static final long EVENT_LIST_ATTR = 65530L;
    public static final long ATTRIBUTE_LIST_ATTR = 65531L;
    public static final long FEATURE_MAP_ATTR = 65532L;
    /**
     * Equal to FEATURE_MAP_ATTR; readEndpoints reads the network commissioning feature map through
     * FEATURE_MAP_ATTR and each cluster's own feature map through this name.
     */
    public static final long FEATURE_MAP_ATTR_ALT = 65532L;
    public static final long CLUSTER_REVISION_ATTR = 65533L;

    /**
     * BLE_STATUS_ATTR and BLE_AUTH_COMMAND_ID share a value but sit in different id spaces: one is
     * read as an attribute of BLE_AUTH_CLUSTER, the other is sent as that cluster's command.
     */
    public static final long BLE_STATUS_ATTR = 308084736L;
    public static final long BLE_AUTH_COMMAND_ID = 308084736L;
    public static final long THING_PID_ATTR = 308084741L;
    public static final long THING_UUID_ATTR = 308084742L;
    public static final long FIRMWARE_VERSION_ATTR = 308084744L;

    /**
     * 遍历设备endpoint，返回Endpoint列表
     */
    public static void readEndpoints(long deviceId, long nodeId, final IThingResultCallback<List<Endpoint>> listener) {
        // Reads every attribute of the node in one readAll call and rebuilds it as a list of
        // Endpoint objects inside onReport. A missing main controller gives error 3028; every
        // other failure, whether thrown by readAll, by parsing the report or reported without an
        // attribute path, gives 3037.
        ChipDeviceController controller = MatterControllerManager.getInstance().getMainDeviceController();
        if (controller == null) {
            L.e(LOG_TAG, "Main DeviceController not initialized.");
            if (null != listener) {
                listener.onError("3028", "Main DeviceController not initialized.");
            }
            return;
        }

        try {
            lastReadTimestamp = 0;
            // The 60000 ms timeout passed at the end of this call is six times TIMEOUT_MS, giving
            // the whole-node read far longer than the single-path reads.
            controller.readAll(new ReportCallback() {
                @Override
                public void onReport(NodeState nodeState) {
                    try {
                        String message = String.format("onReport: %s", nodeState.toString());
                        L.i(LOG_TAG, message);

                        // Endpoints are visited in the map's key order, and a null EndpointState
                        // is skipped, so the result can hold fewer entries than the map.
                        Map<Integer, EndpointState> endpointStateList = nodeState.getEndpointStates();
                        List<Endpoint> endpoints = new ArrayList<>();
                        for (Integer endpointId : endpointStateList.keySet()) {
                            EndpointState endpointState = endpointStateList.get(endpointId);
                            if (endpointState == null) {
                                continue;
                            }

                            Endpoint endpoint = new Endpoint();
                            endpoint.setId(endpointId);

                            // The descriptor cluster is parsed before the cluster loop because
                            // that loop tests getRootNode and getBridgedNode, which are set only
                            // here; moving this block after the loop would stop basic info from
                            // ever being picked up.
                            ClusterState descriptorClusterState = endpointState.getClusterState(DESCRIPTOR_CLUSTER_ID);
                            if (descriptorClusterState != null) {
                                // Descriptor attribute 3 is taken as the parts list and attribute
                                // 0 as the device type list; both casts are unchecked, so a value
                                // of another type throws and is caught below as 3037.
                                AttributeState descriptorAttributes = descriptorClusterState.getAttributeState(3);
                                if (descriptorAttributes != null) {
                                    endpoint.setPartsList((ArrayList<Integer>) descriptorAttributes.getValue());
                                }

                                descriptorAttributes = descriptorClusterState.getAttributeState(0);
                                if (descriptorAttributes != null) {
                                    List<ChipStructs.DescriptorClusterDeviceTypeStruct> deviceTypeStructs = (List<ChipStructs.DescriptorClusterDeviceTypeStruct>) descriptorAttributes.getValue();
                                    if (deviceTypeStructs != null && !deviceTypeStructs.isEmpty()) {
                                        List<Integer> deviceTypes = new ArrayList<>();
                                        for (ChipStructs.DescriptorClusterDeviceTypeStruct deviceTypeStruct : deviceTypeStructs) {
                                            L.i(LOG_TAG, "endpointId: " + endpointId + ", deviceType: " + deviceTypeStruct.deviceType);
                                            // Each struct sets at most one flag, tested in the
                                            // order aggregator, bridged, root, power source, but
                                            // several structs can set different flags on the same
                                            // endpoint. Math.toIntExact throws ArithmeticException
                                            // for a type id outside int range, which fails the
                                            // whole report with 3037.
                                            boolean isAggregatorNodeType = deviceTypeStruct.deviceType == AGGREGATOR_NODE_TYPE_ID;
                                            boolean isBridgedNodeType = deviceTypeStruct.deviceType == BRIDGED_NODE_TYPE_ID_19;
                                            boolean isRootNodeType = deviceTypeStruct.deviceType == ROOT_NODE_TYPE_ID;
                                            boolean isPowerSourceType = deviceTypeStruct.deviceType == POWER_SOURCE_TYPE_ID;
                                            if (isAggregatorNodeType) {
                                                endpoint.setAggregator(true);
                                            } else if (isBridgedNodeType) {
                                                endpoint.setBridgedNode(true);
                                            } else if (isRootNodeType) {
                                                endpoint.setRootNode(true);
                                            } else if (isPowerSourceType) {
                                                endpoint.setPowerSource(true);
                                            }
                                            deviceTypes.add(Math.toIntExact(deviceTypeStruct.deviceType));
                                        }
                                        // The first listed type becomes the primary deviceType
                                        // while deviceTypes keeps all of them in report order;
                                        // structs with ROOT_NODE_TYPE_ID and POWER_SOURCE_TYPE_ID
                                        // give deviceType 22 and deviceTypes [22, 17].
                                        endpoint.setDeviceType(Math.toIntExact(deviceTypeStructs.get(0).deviceType));
                                        endpoint.setDeviceTypes(deviceTypes);
                                    }
                                }
                            }

                            Map<Long, ClusterState> clusterStateList = endpointState.getClusterStates();
                            List<Cluster> clusters = new ArrayList<>();
                            for (Map.Entry<Long, ClusterState> entry : clusterStateList.entrySet()) {
                                Long clusterId = entry.getKey();
                                ClusterState clusterState = entry.getValue();
                                if (clusterState == null) {
                                    continue;
                                }
                                L.i(LOG_TAG, "clusterId: " + clusterId + ", endpointId: " + endpointId + ": " + endpoint.getRootNode());
                                // Basic info comes from BASIC_INFO_CLUSTER_ID on a root node and
                                // from BRIDGED_NODE_CLUSTER_ID on a bridged node; && binds tighter
                                // than ||, so the condition is two separate pairs, and a later
                                // matching cluster on the same endpoint would replace the earlier
                                // BasicInfo.
                                if (Boolean.TRUE.equals(endpoint.getRootNode()) && clusterId == BASIC_INFO_CLUSTER_ID
                                    || Boolean.TRUE.equals(endpoint.getBridgedNode()) && clusterId == BRIDGED_NODE_CLUSTER_ID) {
                                    BasicInfo basicInfo = new BasicInfo();
                                    parseBasicInfo(clusterState, basicInfo);
                                    endpoint.setBasicInfo(basicInfo);
                                }

                                //根节点的网络类型判断
                                if (endpointId == 0 && clusterId == NETWORK_COMMISSIONING_CLUSTER_ID) {
                                    // 1.WIFI  2.THREAD  4.ON_NETWORK
                                    AttributeState networkSupportedAttribute = clusterState.getAttributeState(FEATURE_MAP_ATTR);
                                    // Only endpoint 0 contributes a network type, parsed from the
                                    // string form of the network commissioning feature map; a
                                    // non-numeric value throws NumberFormatException and fails the
                                    // whole report.
                                    if (networkSupportedAttribute != null) {
                                        endpoint.setNetworkType(Integer.parseInt(String.valueOf(networkSupportedAttribute.getValue())));
                                    }
                                }

                                // These clusters are consumed above as endpoint metadata and never
                                // appear in the endpoint's cluster list.
                                if (clusterId == BASIC_INFO_CLUSTER_ID || clusterId == BRIDGED_NODE_CLUSTER_ID
                                    || clusterId == DESCRIPTOR_CLUSTER_ID) {
                                    continue;
                                }

                                Cluster cluster = new Cluster();

                                Map<Long, AttributeState> attributeStateMap = clusterState.getAttributeStates();
                                Map<String, Object> attributeValueMap = new HashMap<>();
                                // Attributes with a null state or a null value are skipped before
                                // any cluster-level decision, so on their own they never mark the
                                // cluster as present.
                                for (Map.Entry<Long, AttributeState> attributeEntry : attributeStateMap.entrySet()) {
                                    Long attributeId = attributeEntry.getKey();
                                    AttributeState attributeState = attributeEntry.getValue();
                                    if (attributeState == null || attributeState.getValue() == null) {
                                        continue;
                                    }

                                    // On a root node every cluster other than the power source
                                    // cluster is skipped attribute by attribute, so setId never
                                    // runs for it and the -1 check below leaves it out of the
                                    // list.
                                    if (Boolean.TRUE.equals(endpoint.getRootNode()) && clusterId != POWER_SOURCE_CLUSTER_ID) {
                                        continue;
                                    }

                                    // setId runs before the generated command list is skipped, so
                                    // a cluster whose only non-null attribute is that list is
                                    // still added.
                                    cluster.setId(clusterId);
                                    if (attributeId == GENERATED_COMMAND_LIST_ATTR) {
                                        // Do not report it.
                                        continue;
                                    } else if (attributeId == FEATURE_MAP_ATTR_ALT) {
                                        // Parsing through the string form accepts whichever boxed
                                        // number type the report holds.
                                        cluster.setFeatureMap(Long.parseLong(String.valueOf(attributeState.getValue())));
                                    } else if (attributeId == EVENT_LIST_ATTR) {
                                        cluster.setEventList((List<Long>) attributeState.getValue());
                                    } else if (attributeId == ATTRIBUTE_LIST_ATTR) {
                                        List<Long> attributeList = (List<Long>) attributeState.getValue();

                                        if (attributeList != null && !attributeList.isEmpty()) {
                                            // Iterating over a copy lets remove change
                                            // attributeList without a
                                            // ConcurrentModificationException; atrItem is a Long,
                                            // so remove(Object) drops the matching value rather
                                            // than an index. For example [0, 1, 65528, 65533]
                                            // becomes [0, 1], and the change is made on the list
                                            // returned by getValue.
                                            for (Long atrItem : new ArrayList<>(attributeList)) {
                                                if (atrItem == CLUSTER_REVISION_ATTR || atrItem == GENERATED_COMMAND_LIST_ATTR
                                                    || atrItem == EVENT_LIST_ATTR || atrItem == ATTRIBUTE_LIST_ATTR
                                                    || atrItem == ACCEPTED_COMMANDS_ATTR || atrItem == FEATURE_MAP_ATTR) {
                                                    attributeList.remove(atrItem);
                                                }
                                            }
                                            cluster.setAttributeList(attributeList);
                                        }
                                    } else if (attributeId == ACCEPTED_COMMANDS_ATTR) {
                                        cluster.setAcceptedCommandList((List<Long>) attributeState.getValue());
                                    } else {
                                        // Every non-global attribute goes into the map keyed by
                                        // its decimal id as a string, so attribute 0 is stored
                                        // under "0".
                                        attributeValueMap.put(String.valueOf(attributeId), attributeState.getValue());
                                    }
                                }

                                // A cluster is kept only if setId ran for at least one attribute;
                                // the value map is attached to the same object after it is added,
                                // so the order of these two calls has no effect.
                                if (cluster.getId() != -1) {
                                    clusters.add(cluster);
                                    cluster.setAttributeValueMap(attributeValueMap);
                                }
                            }

                            endpoint.setClusters(clusters);
                            endpoints.add(endpoint);
                        }

                        if (listener != null) {
                            listener.onSuccess(endpoints);
                        }
                    } catch (Exception e) {
                        // Any exception while building the list, including the unchecked casts
                        // above, ends the read with 3037 and no partial result.
                        L.e(LOG_TAG, "readDeviceInfo onReport error: ", e);
                        if (null != listener) {
                            L.e(LOG_TAG, "read device endpoint list error.");
                            listener.onError("3037", "read device endpoint list error.");
                        }
                    }
                }

                @Override
                public void onError(ChipAttributePath attributePath, ChipEventPath eventPath, Exception e) {
                    L.w(LOG_TAG, "readDeviceInfo " + attributePath + "  error: ", e);
                    // Only a failure without an attribute path reaches the listener; errors tied
                    // to a single attribute path are only logged.
                    if (attributePath == null) {
                        if (null != listener) {
                            listener.onError("3037", "" + e);
                        }
                    }
                }

                @Override
                public void onDone() {

                }
            }, nodeId, 60000);
        } catch (Throwable e) {
            // This catches exceptions thrown synchronously by readAll itself, not those raised
            // while handling the report.
            String message = "Read cluster exception: " + e;
            L.e(LOG_TAG, message);
            if (null != listener) {
                listener.onError("3037", message);
            }
        }
    }

    /**
     * Fills basicInfo from attribute ids 1 to 18 of the given cluster, read by number with the
     * same values as VENDOR_NAME_ATTR through UNIQUE_ID_ATTR. A missing attribute leaves its field
     * untouched. Numeric fields go through String.valueOf and Integer.parseInt and stay unset when
     * parsing fails, while string fields are cast directly, so a non-String value throws
     * ClassCastException to the caller.
     */
    public static void parseBasicInfo(ClusterState clusterState, BasicInfo basicInfo) {
        AttributeState attributeState = clusterState.getAttributeState(1);
        if (attributeState != null) {
            basicInfo.setVendorName((String) attributeState.getValue());
        }
        attributeState = clusterState.getAttributeState(2);
        if (attributeState != null) {
            // The null check matters because String.valueOf(null) yields "null", which would only
            // fail to parse.
            if (attributeState.getValue() != null) {
                try {
                    basicInfo.setVendorId(Integer.parseInt(String.valueOf(attributeState.getValue())));
                } catch (NumberFormatException e) {
                    // Not to handle.
                }
            }
        }
        attributeState = clusterState.getAttributeState(3);
        if (attributeState != null) {
            basicInfo.setProductName((String) attributeState.getValue());
        }
        attributeState = clusterState.getAttributeState(4);
        if (attributeState != null) {
            if (attributeState.getValue() != null) {
                try {
                    basicInfo.setProductId(Integer.parseInt(String.valueOf(attributeState.getValue())));
                } catch (NumberFormatException e) {
                    // Not to handle.
                }
            }
        }
        attributeState = clusterState.getAttributeState(5);
        if (attributeState != null) {
            basicInfo.setNodeLabel((String) attributeState.getValue());
        }
        attributeState = clusterState.getAttributeState(6);
        if (attributeState != null) {
            basicInfo.setLocation((String) attributeState.getValue());
        }
        attributeState = clusterState.getAttributeState(7);
        if (attributeState != null) {
            if (attributeState.getValue() != null) {
                try {
                    basicInfo.setHardwareVersion(Integer.parseInt(String.valueOf(attributeState.getValue())));
                } catch (NumberFormatException e) {
                    // Not to handle.
                }
            }
        }
        attributeState = clusterState.getAttributeState(9);
        if (attributeState != null) {
            if (attributeState.getValue() != null) {
                try {
                    basicInfo.setSoftwareVersion(Integer.parseInt(String.valueOf(attributeState.getValue())));
                } catch (NumberFormatException ignored) {
                    // Not to handle.
                }
            }
        }
        attributeState = clusterState.getAttributeState(8);
        if (attributeState != null) {
            basicInfo.setHardwareVersionString((String) attributeState.getValue());
        }
        attributeState = clusterState.getAttributeState(10);
        if (attributeState != null) {
            basicInfo.setSoftwareVersionString((String) attributeState.getValue());
        }
        attributeState = clusterState.getAttributeState(11);
        if (attributeState != null) {
            basicInfo.setManufacturingDate((String) attributeState.getValue());
        }
        attributeState = clusterState.getAttributeState(12);
        if (attributeState != null) {
            basicInfo.setPartNumber((String) attributeState.getValue());
        }
        attributeState = clusterState.getAttributeState(14);
        if (attributeState != null) {
            basicInfo.setProductLabel((String) attributeState.getValue());
        }
        attributeState = clusterState.getAttributeState(15);
        if (attributeState != null) {
            basicInfo.setSerialNumber((String) attributeState.getValue());
        }
        attributeState = clusterState.getAttributeState(13);
        if (attributeState != null) {
            basicInfo.setProductUrl((String) attributeState.getValue());
        }
        attributeState = clusterState.getAttributeState(18);
        if (attributeState != null) {
            basicInfo.setUniqueId((String) attributeState.getValue());
        }
        L.d(LOG_TAG, "parseBasicInfo：" + basicInfo.toString());
    }

    /**
     * Writes the given attribute requests to nodeId. A null status or any code other than Success
     * becomes 3037; otherwise the written path is passed on. Each onResponse is forwarded by
     * itself, so a write of several paths can reach the listener several times. TIMEOUT_MS is
     * passed for both timeout arguments.
     */
    public static void writeAttributes(long nodeId, ArrayList<AttributeWriteRequest> writeAttributeList,
        final IThingResultCallback<ChipAttributePath> listener) {
        ChipDeviceController deviceController = MatterControllerManager.getInstance().getMainDeviceController();
        if (deviceController == null) {
            L.e(LOG_TAG, "Main DeviceController not initialized.");
            if (listener != null) {
                listener.onError("3037", "Main DeviceController not initialized.");
            }
            return;
        }

        try {
            deviceController.write(new WriteAttributesCallback() {
                @Override
                public void onResponse(ChipAttributePath attributePath, Status status) {
                    if (status == null || status.getStatus() != Status.Code.Success) {
                        if (listener != null) {
                            L.e(LOG_TAG, "Write cluster failed.");
                            listener.onError("3037", "Write cluster failed.");
                        }
                        return;
                    }

                    if (listener != null) {
                        listener.onSuccess(attributePath);
                    }
                }

                @Override
                public void onError(ChipAttributePath attributePath, Exception exception) {
                    L.e(LOG_TAG, "writeThingCommand error: ", exception);
                    if (listener != null) {
                        listener.onError("3037", exception.toString());
                    }
                }

                @Override
                public void onDone() {

                }
            }, nodeId, writeAttributeList, TIMEOUT_MS, TIMEOUT_MS);
        } catch (Throwable throwable) {
            String message = "Write cluster exception: " + throwable;
            L.e(LOG_TAG, message);
            if (listener != null) {
                listener.onError("3037", message);
            }
        }
    }

    /**
     * Tries three sources in order: getValue cast to String, then the JSON field "value", then the
     * JSON field "<id>:STRING". Callers in this class pass an attribute id despite the parameter
     * name, so THING_UUID_ATTR gives the key "308084742:STRING". optString returns an empty string
     * for a missing key, so the result is null only when getValue is null with no JSON or when a
     * caught exception, such as a non-String value failing the cast, stops the chain early.
     */
    public static String getStringAttributeValue(AttributeState rootNodeDeviceName,
        long clusterId) {
        String value = null;
        try {
            value = (String) rootNodeDeviceName.getValue();
            if (TextUtils.isEmpty(value)) {
                JSONObject jsonObject = rootNodeDeviceName.getJson();
                if (null != jsonObject) {
                    value = jsonObject.optString("value");
                    if (TextUtils.isEmpty(value)) {
                        value = jsonObject.optString("" + clusterId + ":STRING");
                    }
                }
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
        return value;
    }

    /**
     * Same chain as getStringAttributeValue, but the last step reads "<id>:UINT" with optInt,
     * which yields 0 for a missing or non-numeric key; a JSON holding neither key therefore
     * returns "0", not an empty string.
     */
    public static String getUintAttributeAsString(AttributeState rootNodeDeviceName, long clusterId) {
        String value = null;
        try {
            value = (String) rootNodeDeviceName.getValue();
            if (TextUtils.isEmpty(value)) {
                JSONObject jsonObject = rootNodeDeviceName.getJson();
                if (null != jsonObject) {
                    value = jsonObject.optString("value");
                    if (TextUtils.isEmpty(value)) {
                        int intValue = jsonObject.optInt("" + clusterId + ":UINT");
                        value = String.valueOf(intValue);
                    }
                }
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
        return value;
    }

    /**
     * Resolves the text like getUintAttributeAsString and then parses it, returning 0 whenever
     * anything fails. Because getValue is cast to String, a value held as a boxed number throws
     * ClassCastException and also ends as 0, so a result of 0 can mean either a real zero or a
     * failed read.
     */
    public static int getIntAttributeValue(AttributeState rootNodeDeviceName,
        long clusterId) {
        int result = 0;
        try {
            Object object = rootNodeDeviceName.getValue();
            String value = (String) object;
            if (TextUtils.isEmpty(value)) {
                JSONObject jsonObject = rootNodeDeviceName.getJson();
                if (null != jsonObject) {
                    value = jsonObject.optString("value");
                    if (TextUtils.isEmpty(value)) {
                        int intValue = jsonObject.optInt("" + clusterId + ":UINT");
                        value = String.valueOf(intValue);
                    }
                }
            }
            result = Integer.parseInt(value);
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
        return result;
    }

    /**
     * Sends one command element and passes the response element to the listener; every failure
     * uses code 3038. The device argument is what getDeviceBeingCommissionedPointer returns for
     * nodeId, and that lookup sits inside the try, so an exception from it is reported like any
     * other.
     */
    public static void invokeCommand(long nodeId, InvokeElement element, final IThingResultCallback<InvokeElement> listener
    ) {
        try {
            ChipDeviceController deviceController = MatterControllerManager.getInstance().getMainDeviceController();
            if (deviceController == null) {
                L.e(LOG_TAG, "Main DeviceController not initialized.");
                if (listener != null) {
                    listener.onError("3038", "Main DeviceController not initialized.");
                }
                return;
            }

            deviceController.invoke(new InvokeCallback() {
                @Override
                public void onResponse(InvokeElement invokeElement, long successCode) {
                    // successCode is only logged; the listener receives just the response element.
                    L.d(LOG_TAG, "onResponse() called with: invokeElement = [" + invokeElement + "], successCode = [" + successCode + "]");
                    if (listener != null) {
                        listener.onSuccess(invokeElement);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (listener != null) {
                        listener.onError("3038", e.toString());
                    }
                }

                @Override
                public void onDone() {

                }
            }, deviceController.getDeviceBeingCommissionedPointer(nodeId), element, TIMEOUT_MS, TIMEOUT_MS);

        } catch (Throwable thr) {
            String message = "invoke cluster exception: " + thr;
            L.e(LOG_TAG, message);
            if (listener != null) {
                listener.onError("3038", message);
            }
        }
    }

    /**
     * Reads the given attribute paths and hands the whole NodeState to the listener, leaving its
     * interpretation to the caller. The event paths argument is null, so only attributes are
     * requested, and isFabricFiltered is passed through unchanged.
     */
    public static void readAttributes(long nodeId, ArrayList<ChipAttributePath> attributePathList,
        boolean isFabricFiltered, final IThingDataCallback<NodeState> listener) {

        ChipDeviceController deviceController = MatterControllerManager.getInstance().getMainDeviceController();
        if (deviceController == null) {
            L.e(LOG_TAG, "Main DeviceController not initialized.");
            if (listener != null) {
                listener.onError("3037", "Main DeviceController not initialized.");
            }
            return;
        }
        try {
            // The failure counter is created per call, so concurrent reads never share a count.
            final AtomicInteger attributeReadErrorCount = new AtomicInteger();
            deviceController.readPath(new ReportCallback() {
                @Override
                public void onError(ChipAttributePath attributePath, ChipEventPath eventPath, Exception e) {
                    L.e(LOG_TAG, String.format("read attribute error, errorMsg: %s",
                        e));
                    // The path count is the threshold: with three paths the error reaches the
                    // listener only on the third onError, and with fewer failures it is only
                    // logged. An empty path list can never match, since the first error already
                    // counts 1.
                    reportAttributeReadError(attributeReadErrorCount, attributePathList.size(), listener, e.toString());
                }

                @Override
                public void onReport(NodeState nodeState) {
                    // A null NodeState becomes 3037; otherwise the report is passed on even if
                    // some of its paths failed.
                    if (nodeState != null) {
                        if (listener != null) {
                            listener.onSuccess(nodeState);
                        }
                    } else {
                        if (listener != null) {
                            L.e(LOG_TAG, "Thing NodeState is empty.");
                            listener.onError("3037", "Thing NodeState is empty.");
                        }
                    }
                }

                @Override
                public void onDone() {

                }
            }, nodeId, attributePathList, null, isFabricFiltered, TIMEOUT_MS);
        } catch (Throwable e) {
            String message = "Read cluster exception: " + e;
            L.e(LOG_TAG, message);
            if (listener != null) {
                listener.onError("3037", message);
            }
        }
    }

    // Reports the error only once every requested path has failed.
    public synchronized static void reportAttributeReadError(AtomicInteger attributeReadErrorCount, int size,
        IThingDataCallback<NodeState> listener, String errorMsg) {
        // incrementAndGet returns the new count, so the check is true for exactly one call, the
        // one that brings the count to size; any further errors push the count past size and
        // report nothing.
        int errorCount = attributeReadErrorCount.incrementAndGet();
        if (errorCount == size) {
            if (listener != null) {
                listener.onError("3037", errorMsg);
            }
        }

        L.e(LOG_TAG, "attributeReadError: " + errorCount + " " + size);

    }

    /**
     * 读取设备的Thing uuid和pid
     */
    public static void readThingUuid(long nodeId, final IThingResultCallback<Pair<String, String>> listener) {
        // Reads the uuid and pid attributes of the thing info cluster on endpoint 0 in one
        // fabric-filtered read. Success needs both attribute states present; their values come
        // from getStringAttributeValue and may still be null or empty. Every other shape of
        // report, and every path error, reaches the listener as 3037.
        ChipDeviceController MainDeviceController = MatterControllerManager.getInstance().getMainDeviceController();
        if (MainDeviceController == null) {
            L.e(LOG_TAG, "Main DeviceController not initialized.");
            if (listener != null) {
                listener.onError("3037", "Main DeviceController not initialized.");
            }
            return;
        }

        ArrayList<ChipAttributePath> attributePathList = new ArrayList<>();
        attributePathList.add(ChipAttributePath.newInstance(ENDPOINT_ID_0, THING_INFO_CLUSTER_ID, THING_UUID_ATTR));
        attributePathList.add(ChipAttributePath.newInstance(ENDPOINT_ID_0, THING_INFO_CLUSTER_ID, THING_PID_ATTR));

        try {
            MainDeviceController.readPath(new ReportCallback() {
                @Override
                public void onError(ChipAttributePath attributePath, ChipEventPath eventPath, Exception e) {
                    L.w(LOG_TAG, "readThingUuid error: " + e);
                    if (listener != null) {
                        listener.onError("3037", e.toString());
                    }
                }

                @Override
                public void onReport(NodeState nodeState) {
                    // Each level of the report is checked in turn; any missing level falls through
                    // to the error after the nested blocks.
                    EndpointState rootEndpointState = nodeState.getEndpointState(ENDPOINT_ID_0);
                    if (rootEndpointState != null) {
                        ClusterState thingClusterState = rootEndpointState.getClusterState(THING_INFO_CLUSTER_ID);
                        if (thingClusterState != null) {
                            AttributeState uuidAttributeState = thingClusterState.getAttributeState(THING_UUID_ATTR);
                            if (uuidAttributeState != null) {
                                String uuid = getStringAttributeValue(uuidAttributeState, THING_UUID_ATTR);
                                AttributeState pidAttributeState = thingClusterState.getAttributeState(THING_PID_ATTR);
                                if (pidAttributeState != null) {
                                    String pid = getStringAttributeValue(pidAttributeState, THING_PID_ATTR);
                                    L.d(LOG_TAG, "readThingUuid uuid: " + uuid + ", pid: " + pid);
                                    if (listener != null) {
                                        listener.onSuccess(new Pair<>(uuid, pid));
                                    }
                                    return;
                                }
                            }
                        }
                    }

                    if (listener != null) {
                        L.e(LOG_TAG, "Thing uuid or pid is empty.");
                        listener.onError("3037", "Thing uuid or pid is empty.");
                    }
                }

                @Override
                public void onDone() {

                }
            }, nodeId, attributePathList, null, true, TIMEOUT_MS);
        } catch (Throwable throwable) {
            String message = "Read cluster exception: " + throwable;
            L.e(LOG_TAG, message);
            if (listener != null) {
                listener.onError("3037", message);
            }
        }
    }

    /**
     * 读取设备固件版本
     */
    public static void readFirmwareVersion(long deviceId, final IThingResultCallback<String> listener) {
        // Maps deviceId to a node id through MatterControllerManager before the controller check,
        // then reads FIRMWARE_VERSION_ATTR from the thing info cluster on endpoint 0.
        final long nodeId = MatterControllerManager.getInstance().getNodeId(deviceId);
        ChipDeviceController MainDeviceController = MatterControllerManager.getInstance().getMainDeviceController();
        if (MainDeviceController == null) {
            L.e(LOG_TAG, "Main DeviceController not initialized.");
            if (listener != null) {
                listener.onError("3037", "Main DeviceController not initialized.");
            }
            return;
        }

        try {
            ArrayList<ChipAttributePath> attributePathList = new ArrayList<>();

            ChipAttributePath attributePathSoftwareVersion = ChipAttributePath.newInstance(ENDPOINT_ID_0, THING_INFO_CLUSTER_ID, FIRMWARE_VERSION_ATTR);
            attributePathList.add(attributePathSoftwareVersion);

            MainDeviceController.readPath(new ReportCallback() {
                @Override
                public void onError(ChipAttributePath attributePath, ChipEventPath eventPath, Exception e) {
                    if (listener != null) {
                        listener.onError("3037", e.toString());
                    }
                }

                @Override
                public void onReport(NodeState nodeState) {
                    String softwareVersion = null;
                    EndpointState ballastEndpoint = nodeState.getEndpointState(0);
                    if (ballastEndpoint != null) {
                        ClusterState ballastCluster = ballastEndpoint.getClusterState(THING_INFO_CLUSTER_ID);
                        if (ballastCluster != null) {
                            AttributeState rootNodeDeviceName = ballastCluster.getAttributeState(FIRMWARE_VERSION_ATTR);
                            if (rootNodeDeviceName != null) {
                                // getIntAttributeValue returns 0 on any read problem, so an
                                // unreadable attribute still reaches onSuccess with
                                // formatVersion(0) rather than an error.
                                int version_int = getIntAttributeValue(rootNodeDeviceName, FIRMWARE_VERSION_ATTR);
                                softwareVersion = MatterUtils.formatVersion(version_int);
                                L.d(LOG_TAG, "readFirmwareVersion version_int: " + version_int + ",version: " + softwareVersion);
                                if (listener != null) {
                                    listener.onSuccess(softwareVersion);
                                }
                                return;
                            }
                        }
                    }

                    if (listener != null) {
                        L.e(LOG_TAG, "readFirmwareVersion is empty.");
                        listener.onError("3037", "readFirmwareVersion is empty.");
                    }
                }

                @Override
                public void onDone() {

                }
            }, nodeId, attributePathList, null, true, 10 * 1000);
        } catch (Throwable throwable) {
            String message = "Read cluster exception: " + throwable;
            L.e(LOG_TAG, message);
            if (listener != null) {
                listener.onError("3037", message);
            }
        }
    }

    /**
     * 读取设备vid
     */
    public static synchronized void readVid(long deviceId, long nodeId, final IThingResultCallback<Integer> listener) {
        // Unlike the other readers this uses the controller registered for deviceId and reports
        // 3028 when there is none. synchronized holds the class lock only while the read is set up
        // and issued; the report arrives later, outside the lock.
        ChipDeviceController MainDeviceController = MatterControllerManager.getInstance().getDeviceController(deviceId);
        if (MainDeviceController == null) {
            L.e(LOG_TAG, "DeviceController not initialized.");
            if (listener != null) {
                listener.onError("3028", "DeviceController not initialized.");
            }
            return;
        }

        try {
            ArrayList<ChipAttributePath> attributePathList = new ArrayList<>();

            ChipAttributePath attributePathProductId = ChipAttributePath.newInstance(ENDPOINT_ID_0, BASIC_INFO_CLUSTER_ID, VID_ATTR);
            attributePathList.add(attributePathProductId);

            // The expired-session check runs before any read is issued, so an expired node gets
            // 3037 without the device being contacted.
            if (ThingMatterCredentials.INSTANCE.sessionExpired(nodeId)) {
                L.e(LOG_TAG, "readVid session expired.");
                if (listener != null) {
                    listener.onError("3037", "Session expired.");
                }
                return;
            }

            MainDeviceController.readPath(new ReportCallback() {
                @Override
                public void onError(ChipAttributePath attributePath, ChipEventPath eventPath, Exception e) {
                    L.e(LOG_TAG, "readVid error: " + e);
                    if (listener != null) {
                        listener.onError("3037", e.toString());
                    }
                }

                @Override
                public void onReport(NodeState nodeState) {
                    EndpointState rootEndpointState = nodeState.getEndpointState(ENDPOINT_ID_0);
                    if (rootEndpointState != null) {
                        ClusterState basicInfoClusterState = rootEndpointState.getClusterState(BASIC_INFO_CLUSTER_ID);
                        if (basicInfoClusterState != null) {
                            AttributeState vidAttributeState = basicInfoClusterState.getAttributeState(VID_ATTR);
                            if (vidAttributeState != null) {
                                // The value is cast straight to Integer, with none of the
                                // fallbacks of the helper methods; a value of another type throws
                                // inside this callback.
                                Integer vidAttribute = (Integer) vidAttributeState.getValue();
                                if (listener != null) {
                                    listener.onSuccess(vidAttribute);
                                }
                                return;
                            }
                        }
                    }

                    if (listener != null) {
                        L.e(LOG_TAG, "Vid is empty.");
                        listener.onError("3037", "Vid is empty.");
                    }
                }

                @Override
                public void onDone() {

                }
            }, nodeId, attributePathList, null, true, TIMEOUT_MS);
        } catch (Throwable throwable) {
            String message = "Read cluster exception: " + throwable;
            L.e(LOG_TAG, message);
            if (listener != null) {
                listener.onError("3037", message);
            }
        }
    }

    /**
     * Public, static and shared by all callers; readEndpoints sets it to 0 before each full read.
     */
    public static long lastReadTimestamp;

    /**
     * 读取网络配网Cluster的FeatureMap，转换为设备类型
     */
    public static void readDeviceType(long nodeId, int endpointId, final
    IMatterAttributeCallback<MatterDeviceTypeEnum> listener) {
        // Reads the network commissioning FeatureMap on the given endpoint, narrows the long to
        // int and maps it through MatterDeviceTypeEnum.to, the reverse of getNetworkType. nodeId
        // is passed as given as the cluster's first constructor argument, and the listener is used
        // without a null check, so it must not be null.
        new ChipClusters.NetworkCommissioningCluster(nodeId, endpointId).readFeatureMapAttribute(new ChipClusters.LongAttributeCallback(
        ) {
            @Override
            public void onSuccess(long value) {
                listener.onSuccess(MatterDeviceTypeEnum.to((int) value));
            }

            @Override
            public void onError(Exception error) {
                L.i(LOG_TAG, "readFeatureMapAttribute Exception message" + error.getMessage());
                listener.onError("3037", error.getMessage());
            }
        });
    }

    /**
     * 写入配网激活码
     */
    public static void writeActiveToken(String token, long nodeId, ChipClusters.DefaultClusterCallback listener) {
        L.i(LOG_TAG, "writeActiveToken start");
        // The value used as deviceId here is the fabric id from the fabric config, not an id
        // supplied by the caller.
        long deviceId = MatterControllerManager.getInstance().getFabricConfig().fabricId;
        ThingMatterDeviceConnectManager.INSTANCE.getConnectedDevicePointer(deviceId, nodeId, new ConnectedDeviceCallback() {
            @Override
            public void onDeviceConnected(long devicePointer) {
                String deviceID = Long.toHexString(nodeId);
                String attributeValue = "";
                // The written string is the token, then the node id in lowercase hex, then a
                // double quote and a closing brace, with nothing added in front; nodeId 255
                // contributes "ff". The token therefore has to carry everything that comes before
                // the node id.
                attributeValue = attributeValue + token + "" + deviceID + "\"}";
                L.i(LOG_TAG, "write active token attribute length is: " + attributeValue.length());

                int rc = ThingMatterController.INSTANCE.writeActiveToken(devicePointer, attributeValue);

                // A return code of 0 from the native write counts as success; any other code
                // becomes a RuntimeException on the listener.
                if (rc == 0) {
                    L.i(LOG_TAG, "write active token success.");
                    listener.onSuccess();
                } else {
                    L.i(LOG_TAG, "write active token failed, result: " + rc);
                    listener.onError(new RuntimeException("Write active token failed."));
                }
            }

            @Override
            public void onConnectionFailure(long nodeId, String error) {
                // The connection error text is dropped; the listener sees only a generic
                // RuntimeException.
                listener.onError(new RuntimeException("Connect failed."));
            }
        });
    }

    /***停止蓝牙配网*/
    public static void stopCommissioningFlow(long nodeId, final IThingResultCallback<Boolean> listener) {
        // Builds the command fields through TlvWriter with an AnonymousTag and an empty vendor
        // byte array under ContextSpecificTag(0), and passes the writer's final result as the
        // InvokeElement payload. The listener receives true on any successful response; errors
        // keep the 3038 code and message from invokeCommand.
        byte[] vendorData = new byte[0];
        TlvWriter elementsWriter = new TlvWriter();
        elementsWriter.q(AnonymousTag.b);
        elementsWriter.l(new ContextSpecificTag(0), vendorData);
        elementsWriter.b();
        InvokeElement invokeElement = InvokeElement.newInstance(ENDPOINT_ID_0, BLE_AUTH_CLUSTER, BLE_AUTH_COMMAND_ID, elementsWriter.c(), null);

        MatterClustersOperate.invokeCommand(nodeId, invokeElement, new IThingResultCallback<InvokeElement>() {
            @Override
            public void onSuccess(InvokeElement invokeElement) {
                L.i(LOG_TAG, "stopCommissioningFlow success result");
                if (listener != null) {
                    listener.onSuccess(true);
                }
            }

            @Override
            public void onError(String s, String s1) {
                L.e(LOG_TAG, "stopCommissioningFlow onError() called with: errorCode = [" + s + "], errorMessage = [" + s1 + "]");
                if (listener != null) {
                    listener.onError(s, s1);
                }
            }
        });
    }

    /***移除设备的蓝牙配网auth*/
    public static void removeBleAuthFromDevice(long nodeId, final IThingResultCallback<Boolean> listener) {
        // Sends BLE_AUTH_COMMAND_ID with an empty vendor byte array under context tag 0; the
        // listener receives true on success and the invokeCommand error code and message
        // otherwise.
        byte[] vendorData = new byte[0];
        TlvWriter elementsWriter = new TlvWriter();
        elementsWriter.q(AnonymousTag.b);
        elementsWriter.l(new ContextSpecificTag(0), vendorData);
        elementsWriter.b();
        InvokeElement invokeElement = InvokeElement.newInstance(ENDPOINT_ID_0, BLE_AUTH_CLUSTER, BLE_AUTH_COMMAND_ID, elementsWriter.c(), null);

        MatterClustersOperate.invokeCommand(nodeId, invokeElement, new IThingResultCallback<InvokeElement>() {
            @Override
            public void onSuccess(InvokeElement invokeElement) {
                L.i(LOG_TAG, "removeBleAuthFromDevice success result");
                if (listener != null) {
                    listener.onSuccess(true);
                }
            }

            @Override
            public void onError(String s, String s1) {
                L.i(LOG_TAG, "removeBleAuthFromDevice onError() called with: errorCode = [" + s + "], errorMessage = [" + s1 + "]");
                if (listener != null) {
                    listener.onError(s, s1);
                }
            }
        });
    }

    /***向设备写入蓝牙配网auth*/
    public static void sendBleAuthToDevice(long nodeId, String localKey, String secKey, String compressFabricId,
        final IThingResultCallback<Boolean> listener) {
        // Only the lengths of the two keys are logged, never their contents; a null key would
        // throw here before anything is sent.
        L.i(LOG_TAG, "sendBleAuthToDevice() called with: nodeId = [" + nodeId + "], localKey = [" + localKey.length()
            + "], secKey = [" + secKey.length() + "], compressFabricId = [" + compressFabricId + "]");
        // compressFabricId is given as hex text and converted to bytes; authData is the bytes of
        // localKey followed by secKey, then those fabric id bytes.
        byte[] fabricIdBytes = MatterUtils.hexToBytes(compressFabricId);
        byte[] authData = MatterUtils.concat(new byte[][]{MatterUtils.toBytes(localKey + secKey), fabricIdBytes});
        // The length is stored in a single byte and the cast keeps only the low 8 bits: 40 data
        // bytes give the payload 0x01, 0x28 followed by the 40 bytes, while 300 bytes would be
        // written as a length of 44.
        byte[] lengthBytes = {(byte) authData.length};
        // payload layout: 0x01, data length, data
        byte[] vendorData = MatterUtils.concat(new byte[]{1}, lengthBytes, authData);
        TlvWriter elementsWriter = new TlvWriter();
        elementsWriter.q(AnonymousTag.b);
        elementsWriter.l(new ContextSpecificTag(0), vendorData);
        elementsWriter.b();
        InvokeElement invokeElement = InvokeElement.newInstance(ENDPOINT_ID_0, BLE_AUTH_CLUSTER, BLE_AUTH_COMMAND_ID, elementsWriter.c(), null);

        MatterClustersOperate.invokeCommand(nodeId, invokeElement, new IThingResultCallback<InvokeElement>() {
            @Override
            public void onSuccess(InvokeElement invokeElement) {
                L.i(LOG_TAG, "sendBleAuthToDevice success result");
                if (listener != null) {
                    listener.onSuccess(true);
                }
            }

            @Override
            public void onError(String s, String s1) {
                L.i(LOG_TAG, "onError() called with: errorCode = [" + s + "], errorMessage = [" + s1 + "]");
                if (listener != null) {
                    listener.onError(s, s1);
                }
            }
        });
    }

    /**
     * 设备是否激活
     */
    public static void fetchThreadBleActiveStatus(long nodeId, final MatterValueCallback<Integer> listener) {
        // Collapses readBleActiveStatus into a single value: the decoded status 0, 1 or 2 on
        // success and -1 for any error, so the error code and message are lost. The listener is
        // used without a null check.
        readBleActiveStatus(nodeId, new IThingResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                L.i(LOG_TAG, "fetchThreadBleActiveStatus: thread ble device is active result:" + integer);
                listener.onResult(integer);
            }

            @Override
            public void onError(String s, String s1) {
                listener.onResult(-1);
            }
        });
    }

    /**
     * 读取Thread蓝牙设备的激活状态
     */
    public static void readBleActiveStatus(long nodeId, final IThingResultCallback<Integer> listener) {
        // Reads BLE_STATUS_ATTR from BLE_AUTH_CLUSTER on endpoint 0 and decodes it into 1, 2 or 0.
        // As in invokeCommand, the device argument is what getDeviceBeingCommissionedPointer
        // returns for nodeId.
        ChipDeviceController MainDeviceController = MatterControllerManager.getInstance().getMainDeviceController();
        if (MainDeviceController == null) {
            L.e(LOG_TAG, "Main DeviceController not initialized.");
            if (listener != null) {
                listener.onError("3037", "Main DeviceController not initialized.");
            }
            return;
        }

        try {
            // The trailing braces create an anonymous ArrayList subclass, which readPath takes
            // like any other list.
            ArrayList<ChipAttributePath> attributePathList = new ArrayList<ChipAttributePath>() {
            };

            ChipAttributePath writeCommandPath = ChipAttributePath.newInstance(ENDPOINT_ID_0, BLE_AUTH_CLUSTER, BLE_STATUS_ATTR);
            attributePathList.add(writeCommandPath);

            MainDeviceController.readPath(new ReportCallback() {
                @Override
                public void onError(ChipAttributePath attributePath, ChipEventPath eventPath, Exception e) {
                    L.w(LOG_TAG, "readBleActiveStatus error: ", e);
                    if (listener != null) {
                        listener.onError("3037", e.toString());
                    }
                }

                @Override
                public void onReport(NodeState nodeState) {
                    EndpointState clusterState = nodeState.getEndpointState(ENDPOINT_ID_0);
                    if (clusterState != null) {
                        ClusterState basicInfoClusterState = clusterState.getClusterState(BLE_AUTH_CLUSTER);
                        if (basicInfoClusterState != null) {
                            AttributeState attributeState = basicInfoClusterState.getAttributeState(BLE_STATUS_ATTR);
                            if (attributeState != null) {
                                try {
                                    L.d(LOG_TAG, "read ble status: " + attributeState.getJson().toString() + ",value: " + attributeState.getValue());

                                    // getUintAttributeAsString can return null or non-numeric
                                    // text; parseInt then throws NumberFormatException, which is
                                    // caught below and ends in the parse error.
                                    int deviceStatusCode = Integer.parseInt(getUintAttributeAsString(attributeState, BLE_STATUS_ATTR));

                                    int result = 0;
                                    // The low nibble is the status and the next nibble the type.
                                    // Only type 1 gives a nonzero result: 0x10 (status 0) gives 1,
                                    // 0x11 (status 1) gives 2, while 0x12 or 0x21 give 0. Bits
                                    // above the low byte are ignored.
                                    int device_status = deviceStatusCode & 0xF;
                                    int device_type = (deviceStatusCode >> 4) & 0xF;
                                    L.d(LOG_TAG, "readBleActiveStatus device_type: " + device_type + ", device_status: " + device_status);
                                    if (device_type == 1) {
                                        if (device_status == 0) {
                                            result = 1;
                                        } else if (device_status == 1) {
                                            result = 2;
                                        }
                                    }
                                    if (listener != null) {
                                        listener.onSuccess(result);
                                    }
                                    return;
                                } catch (NumberFormatException e) {
                                    L.e(LOG_TAG, "readBleActiveStatus error: ", e);
                                }
                            }
                        }
                    }


                    // Reached when any level of the report is missing or the status failed to
                    // parse.
                    if (listener != null) {
                        listener.onError("3037", "readBleActiveStatus parse Error.");
                    }
                }

                @Override
                public void onDone() {

                }
            }, MainDeviceController.getDeviceBeingCommissionedPointer(nodeId), attributePathList, null, true, TIMEOUT_MS);
        } catch (Throwable throwable) {
            String message = "Read cluster exception: " + throwable;
            L.e(LOG_TAG, message);
            if (listener != null) {
                listener.onError("3037", message);
            }
        }
    }

    /**
     * Adds the controller's own node id and any CATs from MatterNocChainIssuer to the nodeIds list
     * passed in, so the caller's list grows on every call. It then reads the current fabric index
     * from the OperationalCredentials cluster on endpoint 0 and writes the ACL entries to the
     * AccessControl cluster only inside that callback, so the write always carries the fabric
     * index just read. The listener is used without a null check.
     */
    public static void writeAccessControlAcl(long devicePtr, ArrayList<Long> nodeIds, final ChipClusters.DefaultClusterCallback listener) {
        L.d(LOG_TAG, "accessControlACL devicePtr = " + devicePtr);
        MatterControllerManager MatterDeviceControllerManager = MatterControllerManager.getInstance();
        ChipDeviceController MainDeviceController = MatterDeviceControllerManager.getMainDeviceController();
        if (MainDeviceController == null) {
            L.w(LOG_TAG, "mainDeviceController is null");
            listener.onError(new RuntimeException("mainDeviceController is null"));
            return;
        }

        ChipClusters.AccessControlCluster accessControlCluster = new ChipClusters.AccessControlCluster(devicePtr, 0);
        ChipClusters.OperationalCredentialsCluster operationalCredentialsCluster = new ChipClusters.OperationalCredentialsCluster(devicePtr, 0);
        final ArrayList<ChipStructs.AccessControlClusterAccessControlEntryStruct> accessControlEntries = new ArrayList<>();
        nodeIds.add(MatterDeviceControllerManager.getControllerNodeId());
        long[] cats = MatterNocChainIssuer.INSTANCE.getCats();
        if (cats != null) {
            for (long catId : cats) {
                nodeIds.add(catId);
            }
        }
        L.i(LOG_TAG, "accessControlACL nodeIds = " + nodeIds);

        operationalCredentialsCluster.readCurrentFabricIndexAttribute(new ChipClusters.IntegerAttributeCallback() {
            @Override
            public void onSuccess(int fabricIndex) {
                L.i(LOG_TAG, "accessControlACL fabricIndex = " + fabricIndex);
                ArrayList<Long> subjects = null;
                // Entries are opened at indices 0, 4 and 8, each taking the next four ids. Six ids
                // give two entries holding 4 and 2 subjects; a thirteenth id would open a fourth
                // entry, which exceeds MAX_SUPPORTED_FABRICS, so the loop stops and ids from index
                // 12 on are left out.
                int counter = 0;
                // At most 4 subjects per ACL entry.
                for (int index = 0; index < nodeIds.size(); index++) {
                    if (index % 4 == 0) {
                        if ((++counter) > MAX_SUPPORTED_FABRICS) {
                            L.w(LOG_TAG, "ACL entry exhausted.");
                            break;
                        } else {
                            subjects = new ArrayList<>();
                            // privilege 5: Administer, auth mode 2: CASE
                            ChipStructs.AccessControlClusterAccessControlEntryStruct chipStruct = new ChipStructs.AccessControlClusterAccessControlEntryStruct(5,
                                2, subjects, null, fabricIndex);
                            accessControlEntries.add(chipStruct);
                        }
                    }

                    // subjects refers to the list of the most recently opened entry; index 0
                    // always opens one, so it is set before the first add.
                    subjects.add(nodeIds.get(index));
                }

                L.i(LOG_TAG, "accessControlACL: accessControlEntries: " + accessControlEntries);
                // The caller's listener goes straight to writeAclAttribute and hears the write's
                // outcome; a failed fabric index read reaches it through onError below instead.
                accessControlCluster.writeAclAttribute(listener, accessControlEntries);
            }


            @Override
            public void onError(Exception ex) {
                listener.onError(ex);
            }
        });
    }

    /**
     * 设备网络类型: 1.WIFI  2.THREAD  4.ON_NETWORK
     */
    public static int getNetworkType(MatterDeviceTypeEnum deviceType) {
        // WIFI keeps the initial 1, THREAD gives 2, ON_NETWORK gives 4 and any other constant
        // gives 0. A null deviceType throws NullPointerException at the switch.
        int networkType = 1;
        switch (deviceType) {
            case WIFI:
                break;
            case THREAD:
                networkType = 2;
                break;
            case ON_NETWORK:
                networkType = 4;
                break;
            default:
                networkType = 0;
                break;
        }
        return networkType;
    }

    /**
     * 从设备中移除当前fabric
     */
    public static void removeMatterFabric(final long devicePtr) {
        // Runs on ThingExecutor's single thread and returns at once; no result reaches the caller.
        // It reads the current fabric index from the OperationalCredentials cluster on endpoint 0
        // and then removes the fabric with that index, so the removal targets the fabric the
        // device reports as current for this access. Outcomes are only logged, with the success
        // status also written through CertifiedUtil.
        L.i(LOG_TAG, "remove matter fabric");
        ThingExecutor.getInstance().executeSingleThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ChipClusters.OperationalCredentialsCluster operationalCredentialsCluster = new ChipClusters.OperationalCredentialsCluster(devicePtr, 0);
                    operationalCredentialsCluster.readCurrentFabricIndexAttribute(new ChipClusters.IntegerAttributeCallback() {
                        @Override
                        public void onSuccess(int fabricIndex) {
                            operationalCredentialsCluster.removeFabric(new ChipClusters.OperationalCredentialsCluster.NOCResponseCallback() {
                                @Override
                                public void onSuccess(Integer statusCode, Optional<Integer> responseFabricIndex,
                                    Optional<String> debugText) {
                                    L.i(LOG_TAG, "removeMatterFabric onSuccess");
                                    CertifiedUtil.writeLog("thing-matter",
                                        "NOCResponse: {\n          statusCode: " + statusCode + "\n}");
                                }

                                @Override
                                public void onError(Exception e) {
                                    L.e(LOG_TAG, "removeMatterFabric onError: ", e);
                                }
                            }, fabricIndex);
                        }

                        @Override
                        public void onError(Exception e) {
                            L.w(LOG_TAG, "removeMatterFabric readCurrentFabricIndexAttribute onError: ", e);
                        }
                    });
                } catch (Throwable thr) {
                    L.w(LOG_TAG, "removeMatterFabric", thr);
                }
            }
        });
    }

    /**
     * Plain holder with public mutable fields and no validation; toString prints all three for
     * logging.
     */
    public static class PartsBasicInfo {
        public String name;
        public Long powerSourceFeatureMap;
        public String version;

        @Override
        public String toString() {
            return "PartsBasicInfo{name='" + name + "', version='" + version + "', powerSourceFeatureMap="
                + powerSourceFeatureMap + "}";
        }
    }
}
