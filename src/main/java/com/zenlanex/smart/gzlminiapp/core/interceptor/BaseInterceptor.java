package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/**
 * 拦截器基类
 * <p>
 * 实现责任链模式，每个拦截器可以：
 * - 同步处理请求 (handle)
 * - 异步处理请求 (interceptAsync)
 * - 处理结果路径 (getResultPath)
 */
public abstract class BaseInterceptor {

    /**
     * 下一个拦截器节点（责任链模式）
     */
    private BaseInterceptor nextInterceptor;

    /**
     * 回调错误信息
     *
     * @param callback  回调接口
     * @param errorCode 错误码
     */
    protected void callbackError(IGZLResultCallback2<String> callback, TUNIPluginError errorCode) {
        // A null callback drops the error silently; the caller still decides between CONSUMED and
        // interrupt.
        if (callback != null) {
            callback.onError(JSON.toJSONString(TUNIResultUtil.buildPluginError(errorCode)));
        }
    }

    /**
     * 回调成功结果
     *
     * @param callback 回调接口
     * @param data     结果数据
     */
    protected void callbackSuccess(IGZLResultCallback2<String> callback, Object data) {
        if (callback != null) {
            callback.onSuccess(JSON.toJSONString(TUNIResultUtil.buildSuccessWithData(data)));
        }
    }

    /**
     * 获取下一个拦截器节点
     *
     * @return 下一个拦截器，可能为空
     */
    public BaseInterceptor getNext() {
        return nextInterceptor;
    }

    /**
     * 从JSON字符串中提取指定字段的值
     * <p>
     * 解析格式：{ "data": { "key": "value" } }
     *
     * @param jsonString JSON字符串
     * @param key        要提取的字段名
     * @return 字段值，如果解析失败或字段不存在则返回空字符串
     */
    protected String extractJsonField(String jsonString, String key) {
        if (TextUtils.isEmpty(jsonString)) {
            return "";
        }

        try {
            JSONObject jsonObject = JSON.parseObject(jsonString);
            if (jsonObject != null && jsonObject.containsKey("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null && data.containsKey(key)) {
                    return data.getString(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 同步处理请求
     * <p>
     * 当前拦截器返回 NEXT 时继续调用下一个拦截器链。
     *
     * @param interceptorInfo 拦截器信息
     * @param callback        回调接口
     * @return DealAction 处理动作（NEXT-继续，CONSUMED-已处理）
     */
    public DealAction intercept(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLResultCallback2<String> callback) {
        // The chain goes on only on NEXT; CONSUMED or the last node ends it. The recursion depth
        // equals the chain length.
        DealAction dealAction = handle(interceptorInfo, callback);
        if (dealAction == DealAction.NEXT && getNext() != null) {
            return getNext().intercept(interceptorInfo, callback);
        }
        return dealAction;
    }

    /**
     * 异步处理请求
     * <p>
     * 默认实现交给 continueAsync 处理，并将结果转发给外部回调。
     *
     * @param interceptorInfo 拦截器信息
     * @param callback        回调接口
     * @param outerCB         拦截器回调（成功/失败）
     */
    public void interceptAsync(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLResultCallback2<String> callback, InterceptorCallback outerCB) {
        continueAsync(interceptorInfo, callback, new InterceptorCallback() {
            @Override
            public void onNext() {
                outerCB.onNext();
            }

            @Override
            public void onInterrupt() {
                outerCB.onInterrupt();
            }
        });
    }

    /**
     * 沿拦截器链处理结果路径
     *
     * @param interceptorInfo 拦截器信息
     * @return 处理后的路径
     */
    public String processPath(@NonNull InterceptorInfo interceptorInfo) {
        // Each node writes its result into interceptorInfo.result before the next node reads it,
        // so results are transformed in chain order.
        interceptorInfo.result = getResultPath(interceptorInfo);
        if (getNext() != null) {
            interceptorInfo.result = getNext().processPath(interceptorInfo);
        }
        return interceptorInfo.result;
    }

    /**
     * 设置下一个拦截器（链式调用）
     *
     * @param next 下一个拦截器
     * @return 下一个拦截器，支持链式调用
     */
    public BaseInterceptor setNext(BaseInterceptor next) {
        this.nextInterceptor = next;
        return nextInterceptor;
    }

    /**
     * 小程序信息变更回调
     *
     * @param miniAppInfo 最新的小程序信息
     */
    public void onAppInfoChanged(MiniAppInfo miniAppInfo) {
    }

    /**
     * 小程序实例绑定回调
     *
     * @param miniApp 小程序实例
     */
    public void onAttachApp(MiniApp miniApp) {
    }

    /**
     * 同步化处理请求
     *
     * @param interceptorInfo 拦截器信息
     * @param callback        回调接口
     * @return DealAction 处理动作
     */
    public abstract DealAction handle(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLResultCallback2<String> callback);


    /**
     * 异步化处理请求
     *
     * @param interceptorInfo 拦截器信息
     * @param callback        回调接口
     * @param interceptorCB   拦截器回调
     */
    public void continueAsync(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLResultCallback2<String> callback, @NonNull InterceptorCallback interceptorCB) {
        // The default passes straight through; an override must call exactly one of onNext or
        // onInterrupt, or the chain stalls.
        interceptorCB.onNext();
    }

    /**
     * 处理当前拦截器的结果路径
     *
     * @param interceptorInfo 拦截器信息
     * @return 处理后的路径
     */
    public String getResultPath(@NonNull InterceptorInfo interceptorInfo) {
        return interceptorInfo.result;
    }

    /**
     * 拦截器动作类型枚举
     * <p>
     * 用于定义拦截器处理完成后的动作。
     */
    public enum DealAction {
        NEXT, // 继续下一个拦截器
        CONSUMED, // 拦截器已处理请求（不再继续）
    }

}
