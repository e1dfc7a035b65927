/*
 * Container plugin that exposes the state of the shared websocket channel. It registers itself as
 * a channel listener when built and unregisters when the container is destroyed. Status can be
 * read through a callback or synchronously. Each status change is posted to the container's event
 * bus, and the connected and disconnected states are also reported as statistics together with the
 * current home id.
 */
package com.calverex.smart.plugin.tuniwebsocketmanager;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniwebsocketmanager.bean.StatusBean;
import com.calverex.smart.ws.channel.api.WSChannelService;
import com.calverex.smart.ws.channel.api.bean.WSChannelMessage;
import com.calverex.smart.ws.channel.api.listener.IWSChannelListener;

import java.nio.ByteBuffer;

public class TUNIWebSocketManager extends ThingBaseUniPlugin implements ITUNIWebSocketManagerSpec, IWSChannelListener {

    public static String TAG = "THING_AIDB";
    /**
     * May be null when the service is not registered; every method here that uses it checks for
     * null first.
     */
    private final WSChannelService channelService;

    public TUNIWebSocketManager(TUNIContext uniContext) {
        super(uniContext);
        channelService = MicroContext.getService(WSChannelService.class.getName());
        if (channelService != null) {
            // Registration makes the channel call statusChanged; onContainerDestroy removes it
            // again, so the listener does not outlive the container.
            channelService.getWSChannel().registerListener(this);
        } else {
            L.e(TAG, "TUNIWebSocketManager error: channelService==null");
        }
    }

    @WorkerThread
    @Override
    public void getWebSocketStatus(ITUNIChannelCallback<ThingPluginResult<StatusBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        StatusBean statusBean = new StatusBean();
        if (this.channelService != null) {
            statusBean.status = channelService.getWSChannel().getStatus();
            TUNIResultUtil.sendSuccessData(successCallback, statusBean);
        } else {
            // With no channel service, the async query fails through errorCallback instead of
            // returning an empty status.
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.BizKIT_AI_WS_ERROR, "WSChannelService == null");
        }
    }

    @WorkerThread
    @Override
    public ThingPluginResult<StatusBean> getWebSocketStatusSync() {
        // Unlike the callback variant, a missing service is not an error here: the result still
        // carries a bean, with status left unset.
        StatusBean bean = new StatusBean();
        if (this.channelService != null) {
            bean.status = channelService.getWSChannel().getStatus();
        }
        ThingPluginResult<StatusBean> pluginResult = new ThingPluginResult<>();
        pluginResult.data = bean;
        return pluginResult;
    }

    @Override
    public void didReceiveMessage(WSChannelMessage message) {

    }

    @Override
    public void didReceiveMessage(ByteBuffer message) {

    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Mirrors the registration in the constructor; skipped when the service was never found.
        if (this.channelService != null) {
            channelService.getWSChannel().unregisterListener(this);
        }
    }

    @WorkerThread
    public void onWebSocketStatusChange(StatusBean bean) {
        // If the container context is already gone, the event is dropped rather than posted.
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIWebSocketManager.onWebSocketStatusChange", bean);
        }
    }

    @Override
    public void statusChanged(int status, String errorCode, String errorMsg) {
        StatusBean bean = new StatusBean();
        bean.status = status;
        // Every status value is posted as an event first; only two of them are also reported as
        // statistics.
        onWebSocketStatusChange(bean);
        // Status 3 is reported as connected and status 2 as disconnected; any other value produces
        // only the bus event.
        if (status == 3) {
            // The home id is read fresh on each change, so it reflects the home selected at that
            // moment.
            EventUtils.getInstance().reportConnected(Utils.getCurrentHomeId());
        } else if (status == 2) {
            EventUtils.getInstance().reportDisconnected(Utils.getCurrentHomeId());
        }
    }
}
