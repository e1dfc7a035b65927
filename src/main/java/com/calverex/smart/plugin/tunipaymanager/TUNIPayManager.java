/*
 * Bridges in-app purchases to a billing plugin obtained from AbsGoogleIapService, and reports
 * purchase outcomes back to the container as events. Callers read availability through getIapInfo
 * or iapPayReady, fetch prices with queryProductDetails, then call pay. pay only launches the
 * billing flow; the result arrives later through the OnExpendPurchaseChangedListener callbacks,
 * and each of these builds an OrderStatusEvent and posts it on TUNIEventBus.
 * addOrderStatusListener and removeOrderStatusListener share a deque of order ids and pass this
 * instance to the billing plugin's b or a when that deque goes from empty to filled and back.
 * onContainerDestroy calls a(this) and destroys the billing plugin.
 */
package com.calverex.smart.plugin.tunipaymanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.gson.GsonBuilder;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.iap.google.api.AbsGoogleIapService;
import com.calverex.smart.iap.google.api.GoogleBillingPlugin;
import com.calverex.smart.iap.google.api.IPaymentCallback;
import com.calverex.smart.iap.google.api.OnExpendPurchaseChangedListener;
import com.calverex.smart.iap.google.api.bean.PaymentParams;
import com.calverex.smart.iap.google.api.bean.PricingDetail;
import com.calverex.smart.iap.google.api.bean.ProductQuery;
import com.calverex.smart.iap.google.api.bean.ProductQueryDetails;
import com.calverex.smart.iap.google.api.bean.ProductType;
import com.calverex.smart.iap.google.api.bean.SubscriptionQueryDetails;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunipaymanager.bean.OrderReq;
import com.calverex.smart.plugin.tunipaymanager.bean.OrderStatusEvent;
import com.calverex.smart.plugin.tunipaymanager.bean.PayInfoBean;
import com.calverex.smart.plugin.tunipaymanager.bean.PricePhase;
import com.calverex.smart.plugin.tunipaymanager.bean.ProductQueryReq;
import com.calverex.smart.plugin.tunipaymanager.bean.ProductQueryResp;
import com.calverex.smart.plugin.tunipaymanager.bean.ProductSub;
import com.calverex.smart.plugin.tunipaymanager.bean.SubscriptionOfferDetail;
import com.calverex.smart.plugin.tunipaymanager.bean.SubscriptionOfferDetailList;
import com.calverex.smart.plugin.tunipaymanager.bean.UserSelectedAlternativeEvent;
import com.calverex.smart.plugin.tunipaymanager.bean.iapPayReadyReq;
import com.calverex.smart.plugin.tunipaymanager.bean.iapPayReadyResp;
import com.calverex.smart.plugin.tunipaymanager.bean.payReq;
import com.calverex.smart.thingpackconfig.PackConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;

public class TUNIPayManager extends ThingBaseUniPlugin implements ITUNIPayManagerSpec, OnExpendPurchaseChangedListener {

    /**
     * Order ids added by addOrderStatusListener. It is null until the first add and is a
     * ConcurrentLinkedDeque, so it keeps duplicates. When it becomes empty,
     * removeOrderStatusListener calls the billing plugin's a(this).
     */
    private Collection<String> mOrderObserveList;
    /**
     * Looked up once in the constructor and may be null, so the methods that report INTERNAL_ERROR
     * check it first.
     */
    @Nullable
    private AbsGoogleIapService mAbsGoogleIapService;

    public TUNIPayManager(TUNIContext context) {
        super(context);
        mAbsGoogleIapService = (AbsGoogleIapService) MicroContext.a(AbsGoogleIapService.class.getName());
    }

    /**
     * Reads the packaging flag "is_huawei_pkg", default false. When it is true, getConstants
     * leaves iapType unset and iapPayReady reports false.
     */
    private boolean isHwPkg() {
        return PackConfig.getBoolean("is_huawei_pkg", false);
    }

    public void addOrderStatusListener(@NonNull OrderReq req, ITUNIChannelCallback<ThingPluginResult> onResult, ITUNIChannelCallback<ThingPluginResult> onError) {
        // Runs whenever the deque is null or empty, not only on the first call: b(this) is called
        // on the billing plugin and a new deque replaces the old one. Each call appends the id
        // again, so adding one id twice stores two entries.
        if (mOrderObserveList == null || mOrderObserveList.size() == 0) {
            mAbsGoogleIapService.getBillingPlugin().b(this);
            mOrderObserveList = new ConcurrentLinkedDeque<>();
        }
        mOrderObserveList.add(req.order_id);
        TUNIResultUtil.sendSuccess(onResult);
    }

    /**
     * Sets iapType = 2 only when the "is_support_google_iap" flag (defaulting to the
     * supportGoogleIap resource) is true and isHwPkg is false. The user-choice flag is copied only
     * inside that branch, and only when the billing service was found; otherwise these fields keep
     * PayInfoBean's own values.
     */
    @WorkerThread
    public PayInfoBean getConstants() {
        PayInfoBean payInfoBean = new PayInfoBean();
        boolean supportIap = PackConfig.getBoolean("is_support_google_iap", MicroContext.b().getResources().getBoolean(R.bool.supportGoogleIap));
        boolean isHuAwei = isHwPkg();
        if (supportIap && !isHuAwei) {
            payInfoBean.iapType = 2;
            boolean ifBilling = PackConfig.getBoolean("enableUserChoiceBillingg", MicroContext.b().getResources().getBoolean(R.bool.enableUserChoiceBilling));
            if (mAbsGoogleIapService != null) {
                payInfoBean.googleIapEnableUserChoice = ifBilling;
            }
        }
        return payInfoBean;
    }

    /**
     * Sends the same data as getConstants through onResult; onError is not used here.
     */
    public void getIapInfo(ITUNIChannelCallback<ThingPluginResult<PayInfoBean>> onResult, ITUNIChannelCallback<ThingPluginResult> onError) {
        PayInfoBean payInfoBean = getConstants();
        TUNIResultUtil.sendSuccessData(onResult, payInfoBean);
    }

    @WorkerThread
    public void iapPayReady(@NonNull iapPayReadyReq req, ITUNIChannelCallback<ThingPluginResult<iapPayReadyResp>> onResult,
                            ITUNIChannelCallback<ThingPluginResult> onError) {
        if(mAbsGoogleIapService == null) {
            TUNIResultUtil.sendPluginError(onError, TUNIPluginError.INTERNAL_ERROR);
            return;
        }
        GoogleBillingPlugin googleBillingPlugin = mAbsGoogleIapService.getBillingPlugin();
        iapPayReadyResp readyResp = new iapPayReadyResp();
        // A supported product type on a build where isHwPkg is false gives result=true. An
        // unsupported type, or isHwPkg=true, gives false, which is still sent through onResult
        // rather than onError.
        readyResp.result = (googleBillingPlugin.isProductTypeSupported(ProductType.convert(req.subscription)) && !this.isHwPkg());
        TUNIResultUtil.sendSuccessData(onResult, readyResp);
    }

    @Override
    public void onBillingFailed(int errorCode, @Nullable String message) {
        OrderStatusEvent statusEvent = new OrderStatusEvent();
        // resultCode 2 marks a failure, and the billing error code and message travel with the
        // event.
        statusEvent.resultCode = 2;
        statusEvent.errorCode = errorCode;
        statusEvent.errorMsg = message;
        onOrderStatusListener(statusEvent);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Both a(this) and onDestroy are skipped when the service or its billing plugin is
        // missing.
        if (mAbsGoogleIapService == null) {
            return;
        }
        GoogleBillingPlugin googleBillingPlugin = mAbsGoogleIapService.getBillingPlugin();
        if (googleBillingPlugin == null) {
            return;
        }
        googleBillingPlugin.a(this);
        googleBillingPlugin.onDestroy();
    }

    /**
     * Every order outcome passes through here. The event is dropped when the container context is
     * gone; otherwise it is posted under "TUNIPayManager.onOrderStatusListener".
     */
    public void onOrderStatusListener(OrderStatusEvent event) {
        if (getUniContext() == null) {
            return;
        }
        TUNIEventBus.postData(getUniContext(), "TUNIPayManager.onOrderStatusListener", event);
    }

    @Override
    public void onPurchaseCanceled() {
        OrderStatusEvent statusEvent = new OrderStatusEvent();
        // resultCode 1 marks a cancellation; no order id or error is set.
        statusEvent.resultCode = 1;
        onOrderStatusListener(statusEvent);
    }

    @Override
    public void onPurchaseSucceeded(String order_id) {
        OrderStatusEvent statusEvent = new OrderStatusEvent();
        statusEvent.order_id = order_id;
        // resultCode 0 together with the order id supplied by the billing plugin.
        statusEvent.resultCode = 0;
        onOrderStatusListener(statusEvent);
    }

    @Override
    public void onSubsUpgradeSucceeded() {
        OrderStatusEvent statusEvent = new OrderStatusEvent();
        // Also reported as resultCode 0, but with no order id, so the event alone does not tell
        // listeners which order it belongs to.
        statusEvent.resultCode = 0;
        onOrderStatusListener(statusEvent);
    }

    public void onUserSelectedAlternativeBilling(UserSelectedAlternativeEvent event) {
        // Same guard as onOrderStatusListener: with no container context the event is dropped.
        if (getUniContext() == null) {
            return;
        }
        TUNIEventBus.postData(getUniContext(), "TUNIPayManager.onUserSelectedAlternativeBilling", event);
    }

    @WorkerThread
    public void pay(@NonNull payReq payReq, ITUNIChannelCallback<ThingPluginResult> onResult,
                    ITUNIChannelCallback<ThingPluginResult> onError) {
        if (mAbsGoogleIapService == null) {
            TUNIResultUtil.sendPluginError(onError, TUNIPluginError.INTERNAL_ERROR);
            return;
        }
        GoogleBillingPlugin googleBillingPlugin = mAbsGoogleIapService.getBillingPlugin();

        // Checks run in this order: service present, product type supported, then container and
        // activity still alive. Each failure sends exactly one error and stops.
        final boolean isIAPReady = googleBillingPlugin.isProductTypeSupported(ProductType.convert(payReq.subscription));
        if (!isIAPReady) {
            TUNIResultUtil.sendPluginError(onError, TUNIPluginError.ThingKIT_IAP_IS_NOT_READY);
            return;
        }


        // The billing flow is launched on this activity, so it must be neither finishing nor
        // destroyed.
        if (getUniContext() == null || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            TUNIResultUtil.sendPluginError(onError, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        PaymentParams params = new PaymentParams();
        IThingUserAggregationPlugin aggregationPlugin = PluginManager.service(IThingUserAggregationPlugin.class);
        // The user's uid becomes the profile id only when both the user plugin and a user are
        // present; otherwise that field stays unset.
        User user = aggregationPlugin == null ? null : aggregationPlugin.getUserCoreManager().getUser();
        if (user != null) {
            params.setObfuscatedProfileId(user.getUid());
        }

        // The caller's order id is sent as the account id, and product_id as the product.
        params.setObfuscatedAccountId(payReq.order_id);
        params.setProductId(payReq.product_id);

        ProductType productType = ProductType.convert(payReq.subscription);
        params.setProductType(productType);
        // The offer token is used only for subscriptions; for in-app products it is ignored even
        // if supplied.
        if (productType == ProductType.SUBS) {
            params.setOfferIdToken(payReq.offerToken);
        }

        // A proration mode is attached whenever billing_mode is given, whatever the product type.
        if (payReq.billing_mode != null) {
            PaymentParams.SubscriptionParams subscriptionParams = new PaymentParams.SubscriptionParams();
            subscriptionParams.setProrationMode(payReq.billing_mode);
            params.setSubscriptionParams(subscriptionParams);
        }

        // previous_sku becomes the old product id only when it is non-empty.
        if (payReq.previous_sku != null && !TextUtils.isEmpty(payReq.previous_sku)) {
            params.setOldProductId(payReq.previous_sku);
        }

        // Success here means the flow was launched, not that the purchase completed. The outcome
        // comes later through onPurchaseSucceeded, onPurchaseCanceled, onBillingFailed or
        // onSubsUpgradeSucceeded.
        googleBillingPlugin.launchPayment(getActivity(), params);
        TUNIResultUtil.sendSuccess(onResult);
    }

    public void queryProductDetails(@NonNull ProductQueryReq req, ITUNIChannelCallback<ThingPluginResult<ProductQueryResp>> onResult,
                                    ITUNIChannelCallback<ThingPluginResult> onError) {
        if (mAbsGoogleIapService == null) {
            TUNIResultUtil.sendPluginError(onError, TUNIPluginError.INTERNAL_ERROR);
            return;
        }
        GoogleBillingPlugin googleBillingPlugin = mAbsGoogleIapService.getBillingPlugin();
        List<ProductQuery> paymentBeanList = new ArrayList<>();
        String productId = "";
        // Only consecutive repeats are dropped, because each id is compared with the previous
        // entry's id: ids A, A, B, A produce queries A, B, A.
        for (ProductSub productSub : req.productList) {
            ProductQuery paymentBean = new ProductQuery();
            if (TextUtils.equals(productId, productSub.productId)) {
                continue;
            }
            productId  = productSub.productId;
            paymentBean.setProductId(productId);
            // subscription == 1 queries a subscription; any other value queries an in-app product.
            paymentBean.setProductType(productSub.subscription == 1 ? ProductType.SUBS : ProductType.IN_APP);
            paymentBeanList.add(paymentBean);
        }

        // The reply arrives asynchronously through this callback. onFailure passes the billing
        // error code and message to onError unchanged.
        googleBillingPlugin.queryProductDetails(paymentBeanList, new IPaymentCallback<ProductQueryDetails>() {
            @Override
            public void onSuccess(ProductQueryDetails productQueryDetails) {
                ProductQueryResp resp = new ProductQueryResp();
                if (productQueryDetails != null) {
                    if (productQueryDetails.getSubsProductDetail() != null && !productQueryDetails.getSubsProductDetail().isEmpty()) {
                        Map<String, SubscriptionOfferDetailList> map = new HashMap<>();

                        // Each subscription product maps to its list of offers, and each offer
                        // carries its pricing phases copied field by field. A product whose offer
                        // list is null or empty gets no map entry.
                        for (String key : productQueryDetails.getSubsProductDetail().keySet()) {
                            SubscriptionOfferDetailList list = new SubscriptionOfferDetailList();
                            list.subscriptionOfferDetailList = new ArrayList<>();
                            List<SubscriptionQueryDetails> subsList = productQueryDetails.getSubsProductDetail().get(key);

                            if (subsList != null && !subsList.isEmpty()) {
                                for (SubscriptionQueryDetails detail : subsList) {
                                    SubscriptionOfferDetail subscriptionOfferDetail = new SubscriptionOfferDetail();
                                    subscriptionOfferDetail.offerId = detail.getOfferId();
                                    subscriptionOfferDetail.offerTags = detail.getOfferTags();
                                    subscriptionOfferDetail.offerToken = detail.getOfferToken();
                                    subscriptionOfferDetail.basePlanId = detail.getBasePlanId();
                                    subscriptionOfferDetail.pricingPhases = new ArrayList<>();

                                    if (detail.getPricingPhases() != null && !detail.getPricingPhases().isEmpty()) {
                                        for (PricingDetail pi : detail.getPricingPhases()) {
                                            PricePhase pricePhase = new PricePhase();
                                            pricePhase.billingCycleCount = pi.getBillingCycleCount();
                                            pricePhase.billingPeriod = pi.getBillingPeriod();
                                            pricePhase.priceAmountMicros = pi.getPriceAmountMicros();
                                            pricePhase.recurrenceMode = pi.getRecurrenceMode();
                                            pricePhase.price = pi.getFormattedPrice();
                                            pricePhase.priceCode = pi.getPriceCurrencyCode();
                                            subscriptionOfferDetail.pricingPhases.add(pricePhase);
                                        }
                                    }
                                    list.subscriptionOfferDetailList.add(subscriptionOfferDetail);
                                }
                                map.put(key, list);
                            }
                        }

                        new GsonBuilder()
                                .disableHtmlEscaping()
                                .create()
                                .toJson(map);
                        resp.productSubsMap = map;
                    }
                    if (productQueryDetails.getInAppsProductDetail() != null && !productQueryDetails.getInAppsProductDetail().isEmpty()) {
                        Map<String, PricePhase> inAppMap = new HashMap<>();
                        // Unlike subscriptions, every in-app key gets an entry; a null pricing
                        // detail yields an empty PricePhase instead of being skipped.
                        for (String key : productQueryDetails.getInAppsProductDetail().keySet()) {
                            PricingDetail pricingDetail = productQueryDetails.getInAppsProductDetail().get(key);
                            PricePhase pricePhase = new PricePhase();
                            if (pricingDetail != null) {
                                pricePhase.priceCode = pricingDetail.getPriceCurrencyCode();
                                pricePhase.price = pricingDetail.getFormattedPrice();
                                pricePhase.priceAmountMicros = pricingDetail.getPriceAmountMicros();
                            }
                            inAppMap.put(key, pricePhase);
                        }
                        resp.productInAppMap = inAppMap;
                    }
                }

                // A null reply or empty detail maps still count as success, and the matching
                // response maps are left unset.
                TUNIResultUtil.sendSuccessData(onResult, resp);
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg) {
                TUNIResultUtil.sendResult(onError, errorCode, errorMsg);

            }
        });
    }

    public void removeOrderStatusListener(@NonNull OrderReq req, ITUNIChannelCallback<ThingPluginResult> onResult,
                                          ITUNIChannelCallback<ThingPluginResult> onError) {
        // With no ids stored, the call succeeds without touching the billing plugin.
        if (mOrderObserveList == null || mOrderObserveList.size() <= 0) {
            TUNIResultUtil.sendSuccess(onResult);
            return;
        }
        // Removes one occurrence of the id. Once the deque is empty, a(this) is called, and the
        // next addOrderStatusListener call invokes b(this) again.
        mOrderObserveList.remove(req.order_id);
        if (mOrderObserveList.size() == 0) {
            mAbsGoogleIapService.getBillingPlugin().a(this);
        }
        TUNIResultUtil.sendSuccess(onResult);
    }

    @Override
    public void userSelectedAlternativeBilling(String externalTransactionToken, String products) {
        // Posts the alternative-billing event with the token and products first, then a
        // cancellation (resultCode 1), so order status listeners see this path as a cancel.
        UserSelectedAlternativeEvent userSelectedAlternativeEvent = new UserSelectedAlternativeEvent();
        userSelectedAlternativeEvent.externalTransactionToken = externalTransactionToken;
        userSelectedAlternativeEvent.products = products;
        this.onUserSelectedAlternativeBilling(userSelectedAlternativeEvent);
        this.onPurchaseCanceled();
    }
}
