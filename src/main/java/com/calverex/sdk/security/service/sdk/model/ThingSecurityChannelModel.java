/*
 * Adapts the channel-code business calls to IThingSecurityChannelCallback for callers. The model
 * owns one ThingSecurityChannelBusiness, and each public method forwards to the method of the same
 * name on it with an anonymous ResultListener. On failure that listener passes the error code and
 * message taken from the BusinessResponse. On success it passes either the parsed value or one
 * field picked out of it. A null callback is tolerated everywhere: the request is still sent and
 * the result is dropped. onDestroy must be called to release the business object.
 */
package com.calverex.sdk.security.service.sdk.model;

import android.content.Context;

import com.calverex.sdk.security.service.api.bean.ChannelCodeBean;
import com.calverex.sdk.security.service.api.bean.ChannelConfigResultBean;
import com.calverex.sdk.security.service.api.bean.DealerChangeResultBean;
import com.calverex.sdk.security.service.api.callback.IThingSecurityChannelCallback;
import com.calverex.sdk.security.service.sdk.business.ThingSecurityChannelBusiness;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

public class ThingSecurityChannelModel extends BaseModel {

    /**
     * Created in the constructor and released in onDestroy; every request this model makes goes
     * through this one instance.
     */
    private final ThingSecurityChannelBusiness mBusiness;

    public ThingSecurityChannelModel(Context context) {
        super(context);
        mBusiness = new ThingSecurityChannelBusiness();
    }

    @Override
    public void onDestroy() {
        // Forwards teardown to the business object that all requests in this model share.
        mBusiness.onDestroy();
    }

    /**
     * 绑定代码，返回绑定结果
     *
     * @param code     代码
     * @param callback 回调
     */
    public void bindChannelCode(String code, IThingSecurityChannelCallback<Boolean> callback) {
        mBusiness.bindChannelCode(code, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String errorMessage) {
                // Error details are read from bizResponse's getErrorCode and getErrorMsg, not from
                // the errorMessage argument; each failure handler in this class does the same.
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String errorMessage) {
                if (null != callback) {
                    // The parsed Boolean is passed on as is, with no null check.
                    callback.onSuccess(aBoolean);
                }
            }
        });
    }

    /**
     * 绑定默认码，返回绑定结果
     */
    public void bindDefaultChannelCode(IThingSecurityChannelCallback callback) {
        mBusiness.bindDefaultChannelCode(new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String errorMessage) {
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String errorMessage) {
                if (null != callback) {
                    // Success always reports TRUE and ignores the parsed value, so a reply that
                    // parses to false still reaches the caller as TRUE.
                    callback.onSuccess(Boolean.TRUE);
                }
            }
        });
    }

    /**
     * 切换（绑定）代码
     * @param code     代码
     * @param callback 回调
     */
    public void changeChannelCode(String code, IThingSecurityChannelCallback<String> callback) {
        mBusiness.changeChannelCode(code, new Business.ResultListener<DealerChangeResultBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DealerChangeResultBean dealerChangeResultBean, String errorMessage) {
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DealerChangeResultBean dealerChangeResultBean, String errorMessage) {
                // Only the bean's code string reaches the caller, which is why the callback is
                // typed String. If the bean is null, neither onSuccess nor onFailure fires, so the
                // caller gets no result at all.
                if (null != callback && dealerChangeResultBean != null) {
                    callback.onSuccess(dealerChangeResultBean.getCode());
                }
            }
        });
    }

    /**
     * 获取渠道码信息
     * @param callback 回调
     */
    public void getChannelCodeStatus(IThingSecurityChannelCallback<ChannelCodeBean> callback) {
        mBusiness.getChannelCodeStatus(new Business.ResultListener<ChannelCodeBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ChannelCodeBean dealerDetailBeans, String errorMessage) {
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ChannelCodeBean dealerDetailBeans, String errorMessage) {
                if (null != callback) {
                    // The whole bean is passed on, with no null check, so the caller receives
                    // whatever was parsed.
                    callback.onSuccess(dealerDetailBeans);
                }
            }
        });
    }

    /**
     * 检查是否能修改渠道码
     * @param callback 监听
     */
    public void hasChangeChannelCodeAbility(IThingSecurityChannelCallback<Boolean> callback) {
        mBusiness.hasChangeChannelCodeAbility(new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String errorMessage) {
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String errorMessage) {
                if (null != callback) {
                    // The ability flag is passed on as parsed; the callback is not notified
                    // separately when the value is false.
                    callback.onSuccess(aBoolean);
                }
            }
        });
    }

    /**
     * 查询渠道配置信息
     * @param callback 回调
     */
    public void queryChannelConfigInformation(IThingSecurityChannelCallback<Integer> callback) {
        mBusiness.queryChannelConfigInformation(new Business.ResultListener<ChannelConfigResultBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ChannelConfigResultBean channelConfigResultBean, String s) {
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ChannelConfigResultBean channelConfigResultBean, String s) {
                // The caller receives only getServiceCodeBindStrategy, hence the Integer callback
                // type. As in changeChannelCode, a null bean means no callback method runs.
                if (null != callback && null != channelConfigResultBean) {
                    callback.onSuccess(channelConfigResultBean.getServiceCodeBindStrategy());
                }
            }
        });
    }

    /**
     * 跳过渠道码
     * @param callback 回调
     */
    public void skipBinding(IThingSecurityChannelCallback<Boolean> callback) {
        mBusiness.skipBinding(new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                if (null != callback) {
                    // The result of the skip request is passed on unchanged, unlike
                    // bindDefaultChannelCode, which replaces its result with TRUE.
                    callback.onSuccess(aBoolean);
                }
            }
        });
    }

    /**
     * 解绑渠道码
     * @param code     代码
     * @param callback 回调
     */
    public void unbindChannelCode(String code, IThingSecurityChannelCallback<Boolean> callback) {
        mBusiness.unbindChannelCode(code, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String errorMessage) {
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String errorMessage) {
                if (null != callback) {
                    // The unbind result is passed on unchanged, as in bindChannelCode.
                    callback.onSuccess(aBoolean);
                }
            }
        });
    }

}
