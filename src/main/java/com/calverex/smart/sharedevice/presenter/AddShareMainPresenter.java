/*
 * Drives the main device-share screen. It reads the device id from the intent, builds the share
 * channel list from the app's inner channels plus an optional third-party share plugin, and asks
 * SharedModel to create a share link. The model replies through mHandler into handleMessage. The
 * shareChannel field set by shareViaChannel must be in place before the link reply arrives,
 * because it decides how the link content is sent and which channel is reported. It also opens the
 * add-person screen and loads a share id through an optional use case service.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.api.AbsDeviceShareBusiness;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;
import com.calverex.smart.sharedevice.api.bean.ShareContentInfo;
import com.calverex.smart.sharedevice.api.share.IThirdSharePlugin;
import com.calverex.smart.sharedevice.bean.channel.InnerShareChannelBean;
import com.calverex.smart.sharedevice.model.SharedModel;
import com.calverex.smart.sharedevice.ui.AddNewPersonShareActivity;
import com.calverex.smart.sharedevice.utils.ChannelShareHelper;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.utils.StatServiceUtil;
import com.calverex.smart.sharedevice.view.IAddShareMainView;
import com.calverex.smart.sharemanager.constant.ShareType;
import com.calverex.smart.sharemanager.ui.ShareToolHelper;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddShareMainPresenter extends BasePresenter {

    private final Activity activity;
    private final IAddShareMainView view;
    private final SharedModel model;
    private StatService statService;
    private String devId;
    private final List<String> devIdList = new ArrayList<>();
    private DeviceBean device;
    private BaseShareChannel shareChannel;

    private IThirdSharePlugin thirdSharePlugin;

    private IDeviceShareUseCase shareUseCase;

    public AddShareMainPresenter(Activity activity, IAddShareMainView view) {
        this.activity = activity;
        this.view = view;
        this.model = new SharedModel(activity, mHandler);
        // Both services are optional; when absent, the plugin and use case stay null and the code
        // below falls back to inner sharing or to a share id of 0.
        AbsDeviceShareBusiness business = (AbsDeviceShareBusiness) MicroContext.a(AbsDeviceShareBusiness.class.getName());
        if (business != null) {
            thirdSharePlugin = business.getSharePlugin();
        }

        AbsDeviceShareUseCaseService service = (AbsDeviceShareUseCaseService) MicroContext.a(AbsDeviceShareUseCaseService.class.getName());
        if (service != null) {
            shareUseCase = service.getUseCase();
        }

        initData();
    }

    private void shareContent(String shareContent) {
        // The channel is mapped to a ShareType; channels with no mapping are only logged and
        // nothing is shared.
        ShareType shareType = ChannelShareHelper.findShareType(shareChannel.getShareChannel());

        if (shareType == null) {
            L.i("AddShareMainPresenter","do not match any share types.");
            return;
        }
        ShareToolHelper.INSTANCE.shareByType(activity, shareType, shareContent);
    }

    /**
     * Empty link content is dropped. The plugin is used only when it exists, returns a channel
     * list and the chosen channel is not an inner one; every other case shares through
     * ShareToolHelper.
     */
    private void handleShareLink(ShareDeviceLinkResultBean linkResultBean) {
        if (linkResultBean == null || TextUtils.isEmpty(linkResultBean.getContent())) {
            return;
        }

        if (thirdSharePlugin == null) {
            // plugin没有被集成, 使用原来逻辑
            shareContent(linkResultBean.getContent());
            return;
        }

        if (thirdSharePlugin.getShareChannels() == null) {
            // 没有第三方分享渠道,使用原来逻辑
            shareContent(linkResultBean.getContent());
            return;
        }

        if (ChannelShareHelper.isInnerChannel(shareChannel)) {
            shareContent(linkResultBean.getContent());
            return;
        }

        ShareContentInfo contentInfo = new ShareContentInfo();
        contentInfo.setChannel(shareChannel.getShareChannel());
        contentInfo.setContent(linkResultBean.getContent());
        thirdSharePlugin.share(contentInfo);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 53:
                view.onShareSuccess();
                reportShareStat(0);
                break;

            case 54:
                // The channel stat is reported before the link is handled, using the channel
                // stored by shareViaChannel.
                reportChannelStat();
                ShareDeviceLinkResultBean linkResultBean = (ShareDeviceLinkResultBean) ((Result) msg.obj).obj;
                handleShareLink(linkResultBean);
                break;

            case 57:
                // The payload must be an Integer here; it is unboxed directly.
                int localShareId = (Integer) ((Result) msg.obj).obj;
                view.showLocalShareId(localShareId);
                break;
            case -30:
                // Model errors are only shown as a toast; no state is reset.
                ToastUtil.showLongToast(activity, ((Result) msg.obj).error);
                break;
        }
        return super.handleMessage(msg);
    }

    public void openAddShareUser() {
        StatServiceUtil.reportAddShareUserClick(devId);
        ArrayList<String> devIdList = new ArrayList<>();
        Intent intent = new Intent(activity, AddNewPersonShareActivity.class);
        // The device id extra uses the key read by AddNewPersonSharePresenter.loadDeviceId, and
        // request 274 identifies the returning result.
        intent.putExtra("add share user type", 65537);
        intent.putExtra("device id to share", devId);
        activity.startActivityForResult(intent, 274);
    }

    public void shareViaChannel(BaseShareChannel baseShareChannel, int linkType) {
        // Stored before the request so the reply handler and stats see the channel actually
        // picked.
        shareChannel = baseShareChannel;

        int channel = baseShareChannel.getShareChannel();
        long s = DeviceShareDataHelper.getHomeId();

        // Any non-inner channel is sent to the server as channel 6, while shareChannel still holds
        // the original for routing the link and for stats.
        if (!(baseShareChannel instanceof InnerShareChannelBean)) {
            // 第三方保底
            channel = 6;
        }

        model.createShareLink(devId, 1, s, channel, linkType);
    }

    /**
     * Cached after the first successful lookup; returns null without caching when the plugin or
     * devId is missing.
     */
    public DeviceBean getDevice() {
        if (device == null) {
            IThingDevicePlugin plugin = PluginManager
                    .service(IThingDevicePlugin.class);
            if (plugin == null) {
                return null;
            }
            if (devId == null) {
                return null;
            }
            device = plugin.getDevListCacheManager().getDev(devId);
        }
        return device;
    }

    public void loadShareId() {
        // The view always receives a value: 0 when no use case is available or the query fails.
        if (shareUseCase == null) {
            view.showShareId(0L);
            return;
        }


        shareUseCase.queryShareId(devId, 1, new IThingResultCallback<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                view.showShareId(aLong);
            }

            @Override
            public void onError(String errorCode, String error) {
                view.showShareId(0L);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (model != null) {
            model.onDestroy();
        }
    }

    public String getDevId() {
        return devId;
    }

    /**
     * Without a plugin only inner channels are returned. With a plugin whose third-party switch is
     * off, inner channels come first, then the plugin's. With the switch on, only the plugin's
     * channels are returned, and none when it returns null.
     */
    public ArrayList<BaseShareChannel> getShareChannels() {

        ArrayList<BaseShareChannel> shareChannels = new ArrayList<>();

        ArrayList<BaseShareChannel> innerChannels = ChannelShareHelper.buildChannels(activity, ShareToolHelper.INSTANCE.getShareItems(true));

        if (thirdSharePlugin == null) {
            // 没有集成第三方分享插件,使用默认分享渠道切换方案
            return innerChannels;
        }

        //第三方的开关关闭，使用原方案。
        if (!thirdSharePlugin.isThirdShareEnabled()) {
            shareChannels.addAll(innerChannels);
        }

        if (thirdSharePlugin.getShareChannels() != null) {
            shareChannels.addAll(thirdSharePlugin.getShareChannels());
        }
        return shareChannels;
    }

    public void refreshDevice() {
        // Passes the cached device, which stays null until getDevice has loaded it.
        model.updateDevice(device);
    }

    protected void initData() {
        ShareToolHelper.INSTANCE.refreshAppId();

        statService = (StatService) MicroContext.d()
                .a(StatService.class.getName());
        // "intent_devid" is preferred; "devId" is read only when the first key is absent.
        devId = activity.getIntent().getStringExtra("intent_devid");
        if (this.devId == null) {
            devId = activity.getIntent().getStringExtra("devId");
        }
        devIdList.add(devId);
    }

    public void reportShareStat(int channel) {
        Map<String, String> params = StatServiceUtil.buildStatParams(devId, channel, view.getShareSource());
        if (statService != null) {
            statService.q2("thing_xfHCRLi57nUlNkoERyn3i1x3fcmCdgsJ", params);
        }
    }

    public void reportChannelStat() {
        if (statService != null) {
            // Converts the stored channel to its stat type and reports it with the view's share
            // source.
            reportShareStat(ChannelShareHelper.getShareChannelType(shareChannel));
        }
    }
}
