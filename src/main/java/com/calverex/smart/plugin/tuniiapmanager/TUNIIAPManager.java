/*
 * Connects a plugin channel to Google Play billing through the AbsGoogleIapService micro-service.
 * iapPay checks the service, product-type readiness and the host activity, then builds
 * PaymentParams from the caller's PaymentParam and launches the purchase. It then registers a
 * listener that reports the outcome through the success or the error callback, and unregisters
 * itself on the first outcome. iapType reports a numeric billing type from service availability
 * and pack configuration. The service is looked up once in the constructor, and the listener field
 * is shared between iapPay and the listener's own callbacks.
 */
package com.calverex.smart.plugin.tuniiapmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.iap.google.api.AbsGoogleIapService;
import com.calverex.smart.iap.google.api.GoogleBillingPlugin;
import com.calverex.smart.iap.google.api.OnExpendPurchaseChangedListener;
import com.calverex.smart.iap.google.api.bean.PaymentParams;
import com.calverex.smart.iap.google.api.bean.ProductType;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniiapmanager.bean.PaymentParam;
import com.calverex.smart.plugin.tuniiapmanager.bean.PaymentResponse;
import com.calverex.smart.plugin.tuniiapmanager.bean.TypeResponse;
import com.calverex.smart.thingpackconfig.PackConfig;

public class TUNIIAPManager extends ThingBaseUniPlugin implements ITUNIIAPManagerSpec {

    /**
     * Null when no AbsGoogleIapService is registered; iapPay then fails with INTERNAL_ERROR and
     * iapType reports 0.
     */
    @Nullable
    private AbsGoogleIapService mAbsGoogleIapService;
    /**
     * Holds the listener added by the latest iapPay call; that listener's clearListener removes it
     * from the billing plugin and sets this field back to null.
     */
    private OnExpendPurchaseChangedListener listener;

    public TUNIIAPManager(TUNIContext uniContext) {
        super(uniContext);
        mAbsGoogleIapService = (AbsGoogleIapService) MicroContext.getService(AbsGoogleIapService.class.getName());
    }

    /**
     * Checks run in this order, and each failure sends one error and returns: missing service,
     * product type not ready, then missing context or a missing, finishing or destroyed activity.
     */
    @WorkerThread
    @Override
    public void iapPay(@NonNull PaymentParam param, ITUNIChannelCallback<ThingPluginResult<PaymentResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (mAbsGoogleIapService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
            return;
        }
        GoogleBillingPlugin billingPlugin = mAbsGoogleIapService.getBillingPlugin();
        // The subscription value picks the product type, which drives the readiness check, whether
        // the offer token is sent, and the type set on the params.
        ProductType productType = ProductType.convert(param.subscription);
        if (!billingPlugin.isReady(productType)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.ThingKIT_IAP_IS_NOT_READY);
            return;
        }
        if (getUniContext() == null
                || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        PaymentParams params = new PaymentParams();
        IThingUserAggregationPlugin clarityPlugin = PluginManager.service(IThingUserAggregationPlugin.class);
        // When the user aggregation plugin or its user is absent, no profile id is set and the
        // purchase still proceeds.
        User user = clarityPlugin == null ? null : clarityPlugin.getUserCoreManager().getUser();
        if (user != null) {
            params.setObfuscatedProfileId(user.getUid());
        }
        // preFlowCode takes priority: with preFlowCode null and orderID "A1" the account id is
        // "A1", and with preFlowCode "P9" it is "P9".
        params.setObfuscatedAccountId(param.preFlowCode == null ? param.orderID : param.preFlowCode);
        params.setProductId(param.productID);
        params.setProductType(productType);
        // The offer token is only passed for subscriptions; for other product types
        // param.offerToken is ignored.
        if (productType == ProductType.SUBS) {
            params.setOfferIdToken(param.offerToken);
        }
        // Any non-null billing_mode becomes the proration mode in subscription params, whatever
        // the product type.
        if (param.billing_mode != null) {
            PaymentParams.SubscriptionParams subscriptionParams = new PaymentParams.SubscriptionParams();
            subscriptionParams.setProrationMode(param.billing_mode);
            params.setSubscriptionParams(subscriptionParams);
        }
        // Only a non-empty previous_sku is sent as the old product id; null and "" leave it unset.
        if (param.previous_sku != null&&!TextUtils.isEmpty(param.previous_sku)){
            params.setOldProductId(param.previous_sku);
        }
        params.setVerifyMode(2);
        billingPlugin.launchPurchase(getActivity(),
                params);
        listener=new OnExpendPurchaseChangedListener() {
                    // Unregisters through the shared field, so a second call, or a call after the
                    // field was cleared, does nothing.
                    private void clearListener() {
                        if (listener != null) {
                            if (billingPlugin != null) {
                                billingPlugin.removePurchaseListener(listener);
                            }
                            listener = null;
                        }
                    }

                    // Normal purchase success: paymentType 0 with the billing order id, sent
                    // before the listener is removed.
                    @Override
                    public void onPurchaseSucceeded(String orderId) {
                        PaymentResponse response = new PaymentResponse();
                        response.orderID = orderId;
                        response.paymentType = 0;
                        TUNIResultUtil.sendSuccessData(successCallback, response);
                        clearListener();
                    }

                    // Forwards the billing error code and message unchanged to the error callback.
                    @Override
                    public void onBillingFailed(int errorCode, String message) {
                        clearListener();
                        TUNIResultUtil.sendResult(errorCallback, errorCode, message);
                    }

                    @Override
                    public void onPurchaseCanceled() {
                        // Cancellation is reported to the error callback as code 2001 with an
                        // empty message.
                        clearListener();
                        TUNIResultUtil.sendResult(errorCallback, 2001, "");
                    }

                    // A subscription upgrade reports success with an empty PaymentResponse, so no
                    // order id or paymentType is set.
                    @Override
                    public void onSubsUpgradeSucceeded() {
                        TUNIResultUtil.sendSuccessData(successCallback, new PaymentResponse());
                        clearListener();
                    }

                    // The user picked alternative billing: paymentType 1 with the token and
                    // product string, and no order id.
                    @Override
                    public void userSelectedAlternativeBilling(String s, String products) {
                        PaymentResponse response = new PaymentResponse();
                        response.token = s;
                        response.products = products;
                        response.paymentType = 1;
                        TUNIResultUtil.sendSuccessData(successCallback, response);
                        clearListener();
                    }
                };
        billingPlugin.addPurchaseListener(listener);
    }

    /**
     * Yields 0 without the IAP service, otherwise 3 when the pack config flag is true and 2 when
     * it is false. The enableUserChoiceBilling resource boolean is passed to PackConfig as the
     * default value.
     */
    @WorkerThread
    @Override
    public void iapType(ITUNIChannelCallback<ThingPluginResult<TypeResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        boolean enbaleUserChoiceBillingConfig = PackConfig.getBoolean("enableUserChoiceBillingg", MicroContext.getApplication().getResources().getBoolean(R.bool.enableUserChoiceBilling));
        Integer type=0;
        if (mAbsGoogleIapService != null) {
            if (enbaleUserChoiceBillingConfig) {
                type = 3;
            } else {
                type = 2;
            }
        }
        TypeResponse response = new TypeResponse();
        response.data = type;
        TUNIResultUtil.sendSuccessData(successCallback, response);
    }
}
