package com.tuya.sdk.device.standard;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.device.presenter.TuyaProductCacheManager;
import com.tuya.sdk.device.presenter.SyteNoDevice;
import com.tuya.sdk.device.standard.strategies.IFunctionStrategy;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.StandSchema;

import java.util.List;

/**
 * Picks the conversion strategy for one standard code of a device, going from device to product to
 * its standard schema. Returns null whenever any link is missing or nothing matches.
 */
public class FunctionStrategySelector {

    private static final String TAG = "Standard-StrategySelector";


    /**
     * 非标产品才会走这个接口
     *
     * @param standardCode
     * @param devId
     * @return
     */
    public static IFunctionStrategy selectFunctionSelector(String standardCode, String devId) {
        AppMethodBeat.i(38093);
        IFunctionStrategy strategy;

        // An unknown device ends the lookup early with null, before any product lookup.
        DeviceRespBean devRespBean = SyteNoDevice.getInstance().getDevRespBean(devId);//Local get devRespBean
        if (null == devRespBean) {
            AppMethodBeat.o(38093);
            return null;
        }
        String productId = devRespBean.getProductId();//Get productId

        ProductBean bean = TuyaProductCacheManager.getInstance().getProductBean(productId);//Get product info from cache
        // A product bean missing from the cache leaves the schema null, like the schema
        // lookup in NonStandardConverter.
        StandSchema SSchema = null == bean ? null : bean.getsSchema();//Get StandSchema

        if (null != SSchema) {
            List<StandSchema.FunctionSchemaListBean> functionSchemaListBeans = SSchema.getFunctionSchemaList();//Get functionSchema from SSchema
            if (null != functionSchemaListBeans && functionSchemaListBeans.size() > 0) {
                // The first schema entry whose standard code matches decides the strategy; later
                // duplicates are ignored.
                for (StandSchema.FunctionSchemaListBean functionSchemaListBean : functionSchemaListBeans) {
                    if (functionSchemaListBean.getStandardCode().equals(standardCode)) {
                        String strategyCode = functionSchemaListBean.getStrategyCode();//get strategy code from function schema
                        // The result can still be null when the strategy code has no mapping.
                        strategy = StrategyMapping.strategyCodeToStrategy(strategyCode);//Matching strategy
                        AppMethodBeat.o(38093);
                        return strategy;
                    }
                }

            } else {
                L.e(TAG, "FunctionSchemaListBean is empty");
            }
        }
        // Reached both when the schema is absent and when no entry matches.
        L.e(TAG, "No strategy found!");
        AppMethodBeat.o(38093);
        return null;
    }
}
