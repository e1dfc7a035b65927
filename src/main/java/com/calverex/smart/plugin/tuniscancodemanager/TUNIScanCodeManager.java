/*
 * Bridges plugin calls to the platform's code-scanning and scan-login micro services and returns
 * results through channel callbacks. scanCode looks up ScanQRCodeService, builds the action items
 * (album, torch, keyboard entry) and the scan type from the request bean, then launches the scan
 * with a listener that wraps the text in a ScanCodeResult and finishes the activity it is given.
 * The same listener is handed to KeyboardInputManager, so typed input reaches the caller the same
 * way as a camera scan. showScanLogin looks up ScanAuthService, puts the bean's content into a
 * Bundle as the token, and relays the code and message it reports.
 */
package com.calverex.smart.plugin.tuniscancodemanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.loginapi.ScanAuthService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.callback.ShowScanLoginCallback;
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions;
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService;
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener;
import com.calverex.smart.multimedia.qrcode.api.ScanType;
import com.calverex.smart.multimedia.qrcode.api.bean.ScanActionItem;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanCodeBean;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanCodeResult;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanLoginBean;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanLoginResult;
import com.calverex.smart.plugin.tuniscancodemanager.manager.KeyboardInputManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 扫码的接口 Manager
 * 二维码相关
 * 普通的扫码。扫码登录。
 * 1. 普通的扫码，属于Manager类。
 * 2. 扫码登录，属于操作。
 *
 * */
public class TUNIScanCodeManager extends ThingBaseUniPlugin implements ITUNIScanCodeManagerSpec {

    // 全局变量定义区，开始
    private ITUNIChannelCallback<ThingPluginResult<ScanCodeResult>> success;
    /**
     * Error callback stored by scanCode; the method itself reports errors through its error
     * parameter directly.
     */
    private ITUNIChannelCallback<ThingPluginResult> fail;
    /**
     * Callbacks from the latest showScanLogin call; the login callback reads successCallback when
     * it fires, so a later call redirects the result of an earlier pending login to the newer
     * caller.
     */
    private ITUNIChannelCallback<ThingPluginResult<ScanLoginResult>> successCallback;
    private ITUNIChannelCallback<ThingPluginResult> failCallback;
    // 全局变量定义区，结束

    public TUNIScanCodeManager(TUNIContext mUniContext) {
        super(mUniContext);
    }

    /**
     * 扫描码功能
     */
    @WorkerThread
    @Override
    public void scanCode(@NonNull ScanCodeBean bean, ITUNIChannelCallback<ThingPluginResult<ScanCodeResult>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        success = callback;
        fail = error;

        // Without a host activity there is nothing to launch the scanner from, so the error is
        // reported before any service lookup.
        if (getActivity() == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        //1. 看看插件机制可以提供微服务
        ScanQRCodeService scanQRCodeService =
                (ScanQRCodeService) MicroServiceManager.b().a(ScanQRCodeService.class.getName());

        // The lookup gives null when no implementation is registered under the class name, so it
        // is reported as an undefined-service error instead of failing at launch.
        if (scanQRCodeService == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }

        //2. 是否有相册和闪光灯入口
        List<ScanActionItem> list = new ArrayList<>();
        // The album item is added unless scanning is restricted to the camera; the list order is
        // album, torch, then keyboard.
        if (!bean.onlyFromCamera) { //是否显示相册图标
            list.add(ScanActionItem.Builder.albumItem());
        }
        if (bean.isShowTorch) { //是否显示闪光灯
            list.add(ScanActionItem.Builder.torchItem());
        }
        //3. 扫码回调处理
        ScanResultListener scanListener = new ScanResultListener() {
            @Override
            public void a(@NonNull Activity activity, @Nullable String result) {
                ScanCodeResult scanCodeResult = new ScanCodeResult();
                // A null result becomes an empty string, so the caller always gets a non-null
                // value; the activity passed in is finished after delivery.
                scanCodeResult.result = result == null ? "" : result;
                TUNIResultUtil.sendSuccessData(callback, scanCodeResult);
                activity.finish();
            }
        };
        //4. 是否展示键盘输入
        if (bean.isShowKeyboard) {
            ScanActionItem scanActionItem = ScanActionItem.Builder.keyboardItem(new Function2<Context, ScanActionItem, Unit>() {
                @Override
                public Unit invoke(Context context,
                                   ScanActionItem scanActionItem) {
                    // Tapping the keyboard item passes the tapped screen's context, the keyboard
                    // texts and the scan listener to KeyboardInputManager; null is returned in
                    // place of Unit.
                    KeyboardInputManager.getInstance().showKeyboardInput(context, bean.keyboardBean, scanListener);
                    return null;
                }
            });

            // The item keeps its default title unless keyboardBean supplies a non-empty one.
            if (bean.keyboardBean != null && !TextUtils.isEmpty(bean.keyboardBean.title)) {
                scanActionItem.setTitle(bean.keyboardBean.title);
            }

            list.add(scanActionItem);
        }

        //5. 扫码参数
        ScanType type = ScanType.Default;

        //5.1 支持的扫码类型
        List<String> scanType = bean.scanType;
        // Both markers select All, a single marker selects its own type, and neither (including an
        // empty list) keeps Default; for example ["qrCode"] gives QRCode. scanType is dereferenced
        // unchecked, so it must not be null.
        if (scanType.containsAll(Arrays.asList("barCode", "qrCode"))) { // barCode表示条形码，qrCode表示二维码
            type = ScanType.All;
        } else if (scanType.contains("barCode")) {
            type = ScanType.BarCode;
        } else if (scanType.contains("qrCode")) {
            type = ScanType.QRCode;
        }

        //5.2 扫码的相关配置
        ScanQRCodeOptions options = new ScanQRCodeOptions(
                // 控制组件显示属性
                list,
                // 自定义提示语
                bean.customTips,
                //是否显示底部功能按钮
                bean.isShowActionTitle, type);

        //6. 调起真正的扫码能力
        scanQRCodeService.launchScan(getActivity(), options, null, scanListener);
    }

    /**
     * 展示扫一扫登录界面
     */
    @Override
    public void showScanLogin(@NonNull ScanLoginBean bean, ITUNIChannelCallback<ThingPluginResult<ScanLoginResult>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        // 处理扫一扫登录的逻辑
        this.successCallback = callback;
        this.failCallback = error;

        // Unlike scanCode, the activity is not checked for null here.
        ScanAuthService scanAuthService =
                (ScanAuthService) MicroServiceManager.b().a(ScanAuthService.class.getName());

        if (scanAuthService == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }

        ShowScanLoginCallback showScanLoginCallback = (code, msg) -> {
            //提供一个原始态数据
            ScanLoginResult result = new ScanLoginResult();
            result.code = code;
            result.msg = msg;
            // There is no error path here: every code, whatever its value, is delivered as success
            // data to the most recent caller.
            if (successCallback != null) {
                TUNIResultUtil.sendSuccessData(successCallback, result);
            }
        };

        Bundle bundle = new Bundle();
        // These keys are the same strings as CONTEXT_ENV and KEY_TOKEN declared below.
        bundle.putBoolean("context_env", true); //作为扩展字段
        bundle.putString("token", bean.content);

        scanAuthService.showScanLogin(getActivity(), bundle, showScanLoginCallback);
    }

    /***
     * 扩展字段
     */
    public static final String CONTEXT_ENV = "context_env";
    /**
     * Bundle keys used by showScanLogin.
     */
    public static final String KEY_TOKEN = "token";
}
