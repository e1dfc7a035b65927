/*
 * Heads the request interceptor chain for one mini app and passes app events to it. setNext
 * returns its argument, so the constructor links GZLKitWhite, FilePath, NetworkSafe, Permission
 * and then Router behind this node. interceptAsync walks them one callback at a time, handle runs
 * them synchronously, and getResultPath builds a separate result chain on each call. onAttachApp
 * and onAppInfoChanged walk the linked list, handing the event to each node.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

/**
 * 主拦截器 - 拦截器链的入口
 * <p>
 * <p>
 * 作用：
 * - 作为责任链的起点
 * - 管理其他拦截器的生命周期
 * - 初始化内置拦截器链
 */
public class GZLMainInterceptor extends BaseInterceptor {

    /**
     * 权限检查开关
     */
    private final boolean permissionEnabled;
    /**
     * 小程序信息（可变，支持动态更新）
     */
    private MiniAppInfo miniAppInfo;

    /**
     * 当前小程序的上下文
     */
    private MiniApp miniApp;

    /**
     * 创建主拦截器
     *
     * @param miniAppInfo     小程序信息
     * @param permissionOnOff 权限检查开关
     */
    public GZLMainInterceptor(@Nullable MiniAppInfo miniAppInfo, boolean permissionOnOff) {
        // A null info becomes an empty MiniAppInfo so the nodes below can still call
        // getMiniProgramId.
        if (miniAppInfo == null) {
            miniAppInfo = new MiniAppInfo();
        }
        this.miniAppInfo = miniAppInfo;

        //设置全局开关
        this.permissionEnabled = permissionOnOff;
        //初始化当每一个拦截器并相互关联

        setNext(new GZLKitWhiteInterceptor())
                .setNext(new FilePathInterceptor(miniAppInfo.getMiniProgramId()))
                .setNext(new NetworkSafeInterceptor(miniAppInfo))
                .setNext(new PermissionInterceptor(miniAppInfo, permissionEnabled))
                .setNext(new RouterInterceptor(miniAppInfo));
    }

    /**
     * Starts after the given node, so this interceptor's own continueAsync is never run; each
     * node's onNext recurses to the node after it, any onInterrupt ends the walk, and the outer
     * onNext fires once the last node passes.
     */
    private void runInterceptorChain(BaseInterceptor interceptor, @NonNull InterceptorInfo info, @Nullable IGZLResultCallback2<String> callback, InterceptorCallback interceptorCallback) {
        if (interceptor.getNext() != null) {
            BaseInterceptor next = interceptor.getNext();
            next.interceptAsync(info, callback, new InterceptorCallback() {
                @Override
                public void onNext() {
                    runInterceptorChain(next, info, callback, interceptorCallback);
                }

                @Override
                public void onInterrupt() {
                    interceptorCallback.onInterrupt();
                }
            });
        } else {
            interceptorCallback.onNext();
        }
    }

    @Override
    public void interceptAsync(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLResultCallback2<String> callback, InterceptorCallback outerCB) {
        runInterceptorChain(this, interceptorInfo, callback, outerCB);
    }

    @Override
    public void onAttachApp(MiniApp miniApp) {
        // Kept for this interceptor and handed to every linked node; a null app is ignored and
        // reaches none of them.
        if (miniApp != null) {
            this.miniApp = miniApp;
            BaseInterceptor node = getNext();
            while (node != null) {
                node.onAttachApp(miniApp);
                node = node.getNext();
            }
        }
    }

    /**
     * 同步处理请求
     * <p>
     * 直接调用下一个拦截器，不进行额外处理。
     *
     * @param interceptorInfo 拦截器信息
     * @param callback        回调接口
     * @return DealAction 处理动作
     */
    @Override
    public DealAction handle(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLResultCallback2<String> callback) {
        // Runs the linked nodes through intercept and returns their decision.
        return getNext().intercept(interceptorInfo, callback);
    }

    /**
     * 处理返回结果
     * <p>
     * 根据开关选择是否启用数据格式化：
     * - 开启：ResultDataFormatInterceptor -> FilePathInterceptor
     * - 关闭：FilePathInterceptor
     *
     * @param interceptorInfo 拦截器信息
     * @return 处理后的路径
     */
    @Override
    public String getResultPath(@NonNull InterceptorInfo interceptorInfo) {
        BaseInterceptor resultInterceptor;
        // A fresh result chain is built on every call from interceptorInfo.miniAppId, so it does
        // not depend on the nodes linked in the constructor or on later onAppInfoChanged updates.
        if (GZLMiniAppUtil.isResultFormatEnabled()) {
            // 先对返回结果做格式化，再转换文件路径
            resultInterceptor = new ResultDataFormatInterceptor();
            resultInterceptor.setNext(new FilePathInterceptor(interceptorInfo.miniAppId));
        } else {
            resultInterceptor = new FilePathInterceptor(interceptorInfo.miniAppId);
        }
        // processPath runs each node's getResultPath in order, each seeing the previous result.
        return resultInterceptor.processPath(interceptorInfo);
    }

    @Override
    public void onAppInfoChanged(MiniAppInfo miniAppInfo) {
        // Replaces the stored info and passes it down the same way; null is ignored.
        if (miniAppInfo != null) {
            this.miniAppInfo = miniAppInfo;
            BaseInterceptor node = getNext();
            while (node != null) {
                node.onAppInfoChanged(miniAppInfo);
                node = node.getNext();
            }
        }
    }
}
