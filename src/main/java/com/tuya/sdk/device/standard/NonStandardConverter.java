/*
 * Translates control and status data for non-standard products between standard codes and the
 * device's own dp ids, using the product's cached standard schema and the device's dp code schema
 * map. On the control path, convertCodeToIdMap runs each standard code through the strategy from
 * FunctionStrategySelector to get dp codes, and nonStandardDpCodesToDpIds then swaps those codes
 * for dp ids. On the status path, convertIdToCodeMap goes the other way and picks a strategy for
 * each dp code from the status schema list through StatusStrategySelector. Both paths read from
 * the SyteNoDevice and TuyaProductCacheManager singletons, so those must hold the device and
 * product first.
 */
package com.tuya.sdk.device.standard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.device.presenter.TuyaProductCacheManager;
import com.tuya.sdk.device.presenter.SyteNoDevice;
import com.tuya.sdk.device.standard.exception.ErrorCode;
import com.tuya.sdk.device.standard.exception.StandardProductControlException;
import com.tuya.sdk.device.standard.strategies.IFunctionStrategy;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.StandSchema;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Description:Non-standard product ValueMap or String oriented conversion
 * </p>
 */
public class NonStandardConverter {

    /**
     * Convert "StandardCode Map" to "DpId String"
     *
     * @param map
     * @param devId
     * @return
     */
    public static String convertCodeToIdStr(Map<String, Object> map, String devId) {
        // Every exit, including the throw, calls AppMethodBeat.o with the same id given to
        // AppMethodBeat.i here, which keeps the method trace balanced.
        AppMethodBeat.i(38068);
        StandSchema standardSchema = getStandardSchemaByDevId(devId);
        // A null schema, from an unknown device or uncached product, skips this check and lets
        // conversion go on; only a schema that exists and reports itself incompatible is rejected.
        if (standardSchema != null && !standardSchema.isProductCompatibled()) {
            // The product is not yet compatible
            StandardProductControlException standardProductControlException = new StandardProductControlException(ErrorCode.ERROR_CODE_PRODUCT_NOT_COMPATIBLE);
            AppMethodBeat.o(38068);
            throw standardProductControlException;
        }

        Map<String, Object> result = convertCodeToIdMap(map, devId);
        String string = "";
        if (result == null) {
            string = "";
        } else {
            // Example: if conversion yields a map with key "20" and value true, the returned
            // string is {"20":true}.
            string = JSONObject.toJSONString(result);
        }
        AppMethodBeat.o(38068);
        return string;
    }

    /**
     * Convert "StandardCode Map" to "DpId Map"
     *
     * @param map
     * @param devId
     * @return
     */
    public static Map<String, Object> convertCodeToIdMap(Map<String, Object> map, String devId) {
        AppMethodBeat.i(38069);
        // resMap collects strategy output keyed by the product's dp codes; ids replace those codes
        // only at the end.
        Map<String, Object> resMap = new HashMap<String, Object>();

        StandSchema standardSchema = getStandardSchemaByDevId(devId);

        if (standardSchema != null && !standardSchema.isProductCompatibled()) {
            //The product is not yet compatible
            L.e("standard", "The product is not yet compatible ");
            AppMethodBeat.o(38069);
            return null;
        }

        // Each standard code is handled on its own: the strategy comes from the first function
        // schema entry with that code, while dataType takes the strategy value of the last
        // matching entry and stays empty if none match.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String standardCode = entry.getKey();
            IFunctionStrategy strategy = FunctionStrategySelector.selectFunctionSelector(standardCode, devId);
            String dataType = "";
            if (standardSchema != null) {
                List<StandSchema.FunctionSchemaListBean> functionSchemaListBeans = standardSchema.getFunctionSchemaList();
                if (functionSchemaListBeans != null && functionSchemaListBeans.size() > 0) {
                    for (StandSchema.FunctionSchemaListBean functionSchemaListBean : functionSchemaListBeans) {
                        if (functionSchemaListBean.getStandardCode().equals(standardCode)) {
                            //dataType is the strategy value; be passed to the strategy
                            dataType = functionSchemaListBean.getStrategyValue();
                        }
                    }
                } else {
                    if (!standardSchema.isProductCompatibled()) {
                        L.e("standard", "functionSchemaListBeans is empty!");
                    }
                }
            }
            // Codes with no strategy are skipped silently, so they never reach the output.
            if (strategy == null) {
                continue;
            }
            //output is strategy convert result
            Map<String, Object> output = strategy.convert(standardCode, entry.getValue(), dataType);
            // A null strategy result ends the whole loop, so later entries are dropped while
            // results already merged are kept.
            if (output == null) {
                break;
            }
            resMap.putAll(output);
        }
        // Throws for an empty input map, for codes that all lacked a strategy, or when a null
        // result stopped the loop before anything was merged.
        if (resMap.size() == 0) {
            //StandardCode not matching any strategy!
            StandardProductControlException standardProductControlException = new StandardProductControlException(ErrorCode.ERROR_CODE_DPCODE_NO_MATCH_STRATEGY);
            AppMethodBeat.o(38069);
            throw standardProductControlException;
        }

        // Example: if a strategy returned {"led": true} and the device schema holds a bean with
        // code led and id 20, outMap becomes {"20": true}.
        Map<String, Object> outMap = nonStandardDpCodesToDpIds(resMap, devId);
        if (outMap == null) {
            L.e("standard", "Non-standard product dpcode conversion to dpid operation failed");
        }
        AppMethodBeat.o(38069);
        return outMap;
    }

    /**
     * Scans the device's dp code schema map once per key and puts the value under the id of every
     * bean with that code; keys with no matching bean are dropped, and two beans sharing a code
     * both get the value.
     */
    private static Map<String, Object> nonStandardDpCodesToDpIds(Map<String, Object> map, String devId) {
        AppMethodBeat.i(38070);
        Map<String, Object> outMap = new HashMap<String, Object>();
        for (Map.Entry<String, Object> entries : map.entrySet()) {
            String key = entries.getKey();
            for (Map.Entry<String, SchemaBean> entry : SyteNoDevice.getInstance().getDpCodeSchemaMap(devId).entrySet()) {
                if (entry.getValue().getCode().equals(key)) {
                    outMap.put(entry.getValue().getId(), entries.getValue());
                }
            }
        }
        AppMethodBeat.o(38070);
        return outMap;
    }

    /**
     * Convert "DpId Map" to "StandardCode Map"
     *
     * @param map
     * @param devId
     * @return
     */
    public static Map<String, Object> convertIdToCodeMap(Map<String, Object> map, String devId) {
        // Serialises the map to JSON and reparses it, so the string overload does all the work.
        AppMethodBeat.i(38071);
        String dpStr = JSONObject.toJSONString(map);
        Map<String, Object> mapCode = convertIdToCodeMap(dpStr, devId);
        AppMethodBeat.o(38071);
        return mapCode;
    }

    /**
     * Convert "DpId Map" to "StandardCode Map"
     *
     * @param dpStr
     * @param devId
     * @return
     */
    public static Map<String, Object> convertIdToCodeMap(String dpStr, String devId) {
        AppMethodBeat.i(38072);
        Map<String, Object> outMap = new HashMap<String, Object>();

        HashMap<String, Object> dpMap = JSON.parseObject(dpStr, new TypeReference<HashMap<String, Object>>() {
        });

        Map<String, SchemaBean> map = SyteNoDevice.getInstance().getDpCodeSchemaMap(devId);
        DeviceRespBean devRespBean = SyteNoDevice.getInstance().getDevRespBean(devId);//Local get devRespBean
        // The dp code schema map is null too when the product is not cached.
        if (null == devRespBean || null == map) {
            // Callers get an empty map here, never null.
            AppMethodBeat.o(38072);
            return outMap;
        }

        String productId = devRespBean.getProductId();//Get productId
        ProductBean bean = TuyaProductCacheManager.getInstance().getProductBean(productId);//Get product info from cache
        // A missing product bean or schema leaves the status list null, as in
        // getStandardSchemaByDevId.
        StandSchema standardSchema = bean == null ? null : bean.getsSchema();
        List<StandSchema.StatusSchemaListBean> statusSchemaListBeanList = standardSchema == null ? null : standardSchema.getStatusSchemaList();

        // Only schema beans whose id appears in the payload are converted; payload ids missing
        // from the schema are ignored.
        for (Map.Entry<String, SchemaBean> entry : map.entrySet()) {
            if (null != entry.getValue() && dpMap.containsKey(entry.getValue().getId())) {
                String dpCode = entry.getValue().getCode();
                Object obj = dpMap.get(entry.getValue().getId());
                if (null != statusSchemaListBeanList && statusSchemaListBeanList.size() > 0) {
                    int index = 0;
                    // Every status entry whose dp code equals the bean's code is applied, not just
                    // the first, and each result is merged into outMap, so a later result with the
                    // same standard code overwrites an earlier one.
                    for (StandSchema.StatusSchemaListBean statusSchemaListBean : statusSchemaListBeanList) {
                        String judgeDpCode = statusSchemaListBean.getDpCode();
                        String statusStrategyCode = statusSchemaListBean.getStrategyCode();
                        String statusStandardCode = statusSchemaListBean.getStrategyValue();

                        if (judgeDpCode.equals(dpCode)) {
                            IFunctionStrategy statusStrategy = StatusStrategySelector.selectStatusStrategy(statusStrategyCode);
                            Map<String, Object> statusMap = statusStrategy.convert(judgeDpCode, obj, statusStandardCode);

                            if (null != statusMap && statusMap.size() > 0) {
                                outMap.putAll(statusMap);
                            } else {
                                L.e("standard", "statusStrategy.convert result is Empty");
                            }
                        }
                        index++;
                        // index reaches the list size on the last status entry; the check looks at
                        // outMap as a whole, so the log fires only if nothing has been converted
                        // for any dp code so far.
                        if (index == statusSchemaListBeanList.size() && outMap.size() == 0) {
                            L.e("standard", "dpCode : " + dpCode + " do not match StandardCode");
                        }
                    }
                } else {
                    L.e("standard", "statusSchemaListBeanList is Empty");
                }
            }
        }
        AppMethodBeat.o(38072);
        return outMap;
    }

    /**
     * Returns null when the device or its product bean is not cached, and also when the product
     * bean holds no schema.
     */
    private static StandSchema getStandardSchemaByDevId(String devId) {
        AppMethodBeat.i(38073);
        DeviceRespBean devRespBean = SyteNoDevice.getInstance().getDevRespBean(devId);//Local get devRespBean
        if (null == devRespBean) {
            AppMethodBeat.o(38073);
            return null;
        }
        String productId = devRespBean.getProductId();//Get productId

        ProductBean productBean = TuyaProductCacheManager.getInstance().getProductBean(productId);

        if (productBean == null) {
            AppMethodBeat.o(38073);
            return null;
        }
        StandSchema standardSchema = productBean.getsSchema();
        AppMethodBeat.o(38073);
        return standardSchema;
    }

}
