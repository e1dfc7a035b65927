/*
 * Lists scanned Bluetooth devices in a RecyclerView with one footer row and drives each device's
 * pairing progress bar from a Handler. startActivation computes one shared timeout for a batch,
 * marks each bean as processing and posts a message whose what is the bean's list position and
 * whose arg1 is the timeout. The handler then ticks once a second until progress reaches 1000 or
 * the row leaves processing state. The mark methods switch a row's state, cancel its pending tick
 * and rebind it. Beans are addressed through items.get(positionInList), so that value must match
 * the bean's index in items.
 */
package com.tuya.smart.activator.bluescan.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum;
import com.tuya.smart.activator.bluescan.ui.R;
import com.tuya.smart.activator.bluescan.ui.bean.TyDisplayActiveBean;
import com.tuya.smart.activator.bluescan.ui.view.TyDeviceStateView;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;

import java.util.ArrayList;
import java.util.List;

import unnamed.Dimens;
import unnamed.Ids;
import unnamed.Layouts;
import unnamed.Strings;

public class BlueScanDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public List<TyDisplayActiveBean> items;

    public String addFailureText;

    public ItemDeviceTimeOutListener itemTimeOutListener;

    public ChildClickListener childClickListener;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what carries the row position and arg1 the total timeout in seconds; an arg1 that is
            // missing or not positive falls back to 120.
            int position = msg.what;
            TyDisplayActiveBean tyDisplayActiveBean = items.get(position);
            int timeOut = msg.arg1 > 0 ? msg.arg1 : 120;
            // Ticks for rows no longer in processing state are dropped without rescheduling, which
            // is how completion, failure or retry stop the bar.
            if (TyDeviceStateEnum.DEVICE_PROCESS_STATE.equals(tyDisplayActiveBean.getDeviceState())) {
                if (tyDisplayActiveBean.getProcess() < 1000) {
                    // Progress runs on a 0 to 1000 scale; adding 1000/timeout each second fills it
                    // in timeout seconds, e.g. 120 s gives about 8.33 per tick.
                    tyDisplayActiveBean.setProcess(tyDisplayActiveBean.getProcess() + 1000f / timeOut);
                    notifyItemChanged(position);
                    // The next tick keeps the same timeout and is posted one second later.
                    Message msgNext = handler.obtainMessage(tyDisplayActiveBean.getPositionInList());
                    msgNext.arg1 = timeOut;
                    handler.sendMessageDelayed(msgNext, 1000);
                } else {
                    //超时提醒
                    tyDisplayActiveBean.setDeviceState(TyDeviceStateEnum.DEVICE_FAIL_STATE);
                    // Storing addFailureText as the message lets onBindViewHolder recognise a
                    // timeout and show the timeout string instead.
                    tyDisplayActiveBean.setErrorMsg(addFailureText);
                    notifyItemChanged(position);
                    // Clears any other pending tick for this row so the failed bar does not
                    // resume.
                    handler.removeMessages(position);
                    if (itemTimeOutListener != null) {
                        // The listener is notified once for each row that times out.
                        itemTimeOutListener.onItemTimeOut();
                    }

                }
            }
        }
    };

    public String activatingText;


    public BlueScanDeviceAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        addFailureText = context.getString(Strings.ty_activator_add_device_failure);
        activatingText = context.getString(Strings.ty_bluetooth_activating);
    }

    @Override
    public int getItemCount() {
        // The extra position is the footer row after all devices.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // The last position (equal to items.size()) is footer type 2; every other position is
        // device row type 1.
        if (position == items.size()) {
            return 2;
        }

        return 1;
    }

    public void addItem(TyDisplayActiveBean tyDisplayActiveBean) {
        items.add(tyDisplayActiveBean);
        // Full refresh, because the footer position also shifts.
        notifyDataSetChanged();
    }

    public void markAddState(int position) {
        TyDisplayActiveBean tyDisplayActiveBean = items.get(position);
        tyDisplayActiveBean.setDeviceState(TyDeviceStateEnum.DEVICE_ADD_STATE);
        tyDisplayActiveBean.setErrorMsg("");
        // Cancelling the pending tick stops the progress loop for this row.
        handler.removeMessages(position);
        notifyItemChanged(position);
    }

    public void markFailed(int position, String errorMsg) {
        TyDisplayActiveBean tyDisplayActiveBean = items.get(position);
        // A completed row keeps its state and message; its pending tick is still cancelled and the
        // row rebound.
        if (!tyDisplayActiveBean.getDeviceState().equals(TyDeviceStateEnum.DEVICE_COMPLETE_STATE)) {
            tyDisplayActiveBean.setDeviceState(TyDeviceStateEnum.DEVICE_FAIL_STATE);
            tyDisplayActiveBean.setErrorMsg(errorMsg);
        }
        handler.removeMessages(position);
        notifyItemChanged(position);
    }

    public void markRetry(int position, String errorMsg) {
        TyDisplayActiveBean tyDisplayActiveBean = items.get(position);
        tyDisplayActiveBean.setDeviceState(TyDeviceStateEnum.DEVICE_RETRY_STATE);
        tyDisplayActiveBean.setErrorMsg(errorMsg);
        handler.removeMessages(position);
        notifyItemChanged(position);
    }

    public int getCompleteCount() {
        int count = 0;
        // A null or empty list counts 0.
        if (items == null || items.isEmpty()) {
            return count;
        }

        for (TyDisplayActiveBean ad : items) {
            if (ad.getDeviceState() == TyDeviceStateEnum.DEVICE_COMPLETE_STATE) {
                count++;
            }
        }
        return count;
    }

    public List<TyDisplayActiveBean> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items == null && items.isEmpty()) {
            return;
        }

        if (getItemViewType(position) == 1) {
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) deviceViewHolder.itemView.getLayoutParams();
            marginLayoutParams.topMargin = (int) context.getResources().getDimension(Dimens.dp_12);
            TyDisplayActiveBean bean = items.get(position);
            // Blank names fall back to the generic new-device string, and blank icon URLs to the
            // bundled Bluetooth icon.
            deviceViewHolder.getNameView().setText(TextUtils.isEmpty(bean.getDeviceName()) ? context.getString(Strings.config_new_device) : bean.getDeviceName());
            if (TextUtils.isEmpty(bean.getDeviceIcon())) {
                deviceViewHolder.getIconView().setImageResource(R.drawable.bluetooth_device_icon);
            } else {
                deviceViewHolder.getIconView().setImageURI(bean.getDeviceIcon());
            }
            if (TextUtils.isEmpty(bean.getErrorMsg())) {
                deviceViewHolder.getErrorView().setVisibility(View.GONE);
            } else {
                deviceViewHolder.getErrorView().setVisibility(View.VISIBLE);
                // An exact match on addFailureText marks a timeout set by the handler and is shown
                // as the timeout string; any other message is shown as is.
                if (addFailureText.equals(bean.getErrorMsg())) {
                    deviceViewHolder.getErrorView().setText(context.getString(Strings.ty_activator_add_device_timeout));
                } else {
                    deviceViewHolder.getErrorView().setText(bean.getErrorMsg());
                }
            }
            deviceViewHolder.getStateView().updateStateViews(bean.getDeviceState());
            // Progress is pushed to the state view only in processing state.
            if (bean.getDeviceState() == TyDeviceStateEnum.DEVICE_PROCESS_STATE) {
                deviceViewHolder.getStateView().setProcess(bean.getProcess());
            }

            // The listener is attached afresh on each bind, so the callbacks capture the bean now
            // bound to this holder.
            if (childClickListener != null) {
                deviceViewHolder.getStateView().setOnDeviceStateClickListener(new TyDeviceStateView.DeviceStateClickListener() {
                    @Override
                    public void onAddClick() {
                        childClickListener.onRetry(bean);
                    }

                    @Override
                    public void onRetryClick() {
                        childClickListener.onSettingClick(bean);
                    }

                    @Override
                    public void onFailClick() {
                        childClickListener.onStartClick(bean);
                    }

                    @Override
                    public void onCancelClick() {
                        childClickListener.onCancel(bean);
                    }
                });
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 inflates the footer layout; any other type inflates the device row.
        if (viewType == 2) {
            return new BottomViewHolder(LayoutInflater.from(context).inflate(Layouts.item_bluescan_bottom, parent, false));
        }
        return new DeviceViewHolder(LayoutInflater.from(context).inflate(Layouts.item_bluescan_device, parent, false));
    }


    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView errorView;
        public SimpleDraweeView iconView;
        public TyDeviceStateView stateView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(Ids.tv_name);
            errorView = itemView.findViewById(Ids.tv_error_message);
            iconView = itemView.findViewById(Ids.iv_icon);
            stateView = itemView.findViewById(Ids.deviceStateView);
        }

        public TextView getNameView() {
            return nameView;
        }

        public SimpleDraweeView getIconView() {
            return iconView;
        }

        public TextView getErrorView() {
            return errorView;
        }

        public TyDeviceStateView getStateView() {
            return stateView;
        }
    }

    public class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);

        }

    }

    /**
     * 计算本次配对的超时时间
     *
     * @return s
     */
    public final int calculateTimeout(List<TyDisplayActiveBean> tyDisplayActiveBeans) {
        // The base timeout is 120 s. Only the first bean's modes pick the rule, so the list must
        // not be empty (startActivation checks this).
        int timeout = 120;

        boolean isSupportMesh = tyDisplayActiveBeans.get(0).isSupport(ThingDeviceActiveModeEnum.SIGMESH_SUB) ||
                tyDisplayActiveBeans.get(0).isSupport(ThingDeviceActiveModeEnum.MESH_SUB);

        if (isSupportMesh) {
            // SIGMESH_SUB adds 30 s per device beyond 3, e.g. 5 devices give 120 + 2 × 30 = 180.
            // Otherwise MESH_SUB adds 15 s per device beyond 5, e.g. 7 give 150. Batches with
            // neither mode stay at 120.
            if (tyDisplayActiveBeans.get(0).isSupport(ThingDeviceActiveModeEnum.SIGMESH_SUB)) {
                if (tyDisplayActiveBeans.size() > 3) {
                    timeout = 120 + (tyDisplayActiveBeans.size() - 3) * 30;
                }
            } else {
                if (tyDisplayActiveBeans.size() > 5) {
                    timeout = 120 + (tyDisplayActiveBeans.size() - 5) * 15;
                }
            }
        }

        // Capped at 600 s, which a SIGMESH batch reaches at 19 devices.
        if (timeout > 600) {
            timeout = 600;
        }

        return timeout;
    }


    /**
     * 处理变换的状态
     */

    public void markProcessing(List<TyDisplayActiveBean> readyActive) {
        for (TyDisplayActiveBean tyDisplayActiveBean : readyActive) {
            // Only the state changes here; no tick is posted, so progress does not advance for
            // these rows.
            items.get(tyDisplayActiveBean.getPositionInList()).setDeviceState(TyDeviceStateEnum.DEVICE_PROCESS_STATE);
            notifyItemChanged(tyDisplayActiveBean.getPositionInList());
        }
    }

    /**
     * 取消所有消息
     */
    public void cancelMessages() {
        // A null token removes every pending tick for all rows.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 可添加 列表状态处理
     *
     * @param isWifiOk 是否wifi开启
     * @param isSameWifi 是否是相同的wifi
     */
    public void startAddibleProcessing(boolean isWifiOk, boolean isSameWifi) {
        //1.更改状态列表 2.更改ui展示效果
        for (TyDisplayActiveBean tyDisplayActiveBean : items) {

            // Rows that are not addible are left unchanged.
            if (tyDisplayActiveBean.isAddible()) {

                //多模设备
                if (tyDisplayActiveBean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE)) {
                    //当前网络正常，或者是相同的wifi
                    if (isWifiOk || isSameWifi) {
                        //需要wifi的设备，不满足wifi条件时跳过
                        if (tyDisplayActiveBean.isNeedWifiDevice()) {
                            // A multi-mode row needs Wi-Fi working or the same Wi-Fi; if the
                            // device itself needs Wi-Fi, only isWifiOk counts, so isWifiOk false
                            // with isSameWifi true skips it.
                            if (!isWifiOk) {
                                continue;
                            }
                        }
                        items.get(tyDisplayActiveBean.getPositionInList()).setDeviceState(TyDeviceStateEnum.DEVICE_PROCESS_STATE);
                    }
                } else {//非多模设备
                    //需要wifi的设备，不满足wifi条件时跳过
                    if (tyDisplayActiveBean.isNeedWifiDevice()) {
                        // A row that is not multi-mode is skipped only when it needs Wi-Fi and
                        // isWifiOk is false; every other addible row starts processing.
                        if (!isWifiOk) {
                            continue;
                        }
                    }
                    items.get(tyDisplayActiveBean.getPositionInList()).setDeviceState(TyDeviceStateEnum.DEVICE_PROCESS_STATE);
                }
            }
        }
        // Like markProcessing, this posts no ticks; the full refresh covers every row changed in
        // the loop.
        notifyDataSetChanged();
    }

    /**
     * 开始添加
     *
     * @param nextComplete 待添加集合
     */
    public void startActivation(List<TyDisplayActiveBean> nextComplete) {
        if (nextComplete == null || nextComplete.isEmpty()) {
            return;
        }

        // One timeout is computed for the whole batch and shared by every row in it.
        int timeout = calculateTimeout(nextComplete);
        for (TyDisplayActiveBean tyDisplayActiveBean : nextComplete) {
            items.get(tyDisplayActiveBean.getPositionInList()).setDeviceState(TyDeviceStateEnum.DEVICE_PROCESS_STATE);
            // Rows flagged isLightningBefore get the activating text as their message and are
            // switched to multi-mode BLE before their tick starts.
            if (tyDisplayActiveBean.isLightningBefore()) {
                items.get(tyDisplayActiveBean.getPositionInList()).setErrorMsg(activatingText);
                items.get(tyDisplayActiveBean.getPositionInList()).changeToMultBle();//changeToMultBle
            }
            Message msg = handler.obtainMessage(tyDisplayActiveBean.getPositionInList());
            msg.arg1 = timeout;
            // Sent without delay, so the first tick runs right away and adds the first step of
            // progress.
            handler.sendMessage(msg);
            notifyItemChanged(tyDisplayActiveBean.getPositionInList());
        }
    }

    /**
     * 切换为多模蓝牙并重新开始进度
     */
    public void markMultBleProcess(int position, String errorMsg) {
        // Cancels the row's pending tick and resets progress to 0; no new tick is posted here.
        handler.removeMessages(position);
        TyDisplayActiveBean bean = items.get(position);
        bean.setDeviceState(TyDeviceStateEnum.DEVICE_PROCESS_STATE);
        bean.setProcess(0);
        bean.changeToMultBle();
        bean.setErrorMsg(errorMsg);
        notifyItemChanged(position);
    }

    /**
     * 标记完成
     */
    public void markComplete(int position) {
        // Negative positions are ignored.
        if (position < 0) {
            return;
        }
        TyDisplayActiveBean tyDisplayActiveBean = items.get(position);
        tyDisplayActiveBean.setDeviceState(TyDeviceStateEnum.DEVICE_COMPLETE_STATE);
        // Clearing the message hides the error line on the next bind.
        tyDisplayActiveBean.setErrorMsg("");
        handler.removeMessages(position);
        notifyItemChanged(position);
    }


    public interface ItemDeviceTimeOutListener {
        void onItemTimeOut();
    }

    public void setTimeOutListener(ItemDeviceTimeOutListener timeOutListener) {
        itemTimeOutListener = timeOutListener;
    }

    public void setChildClickListener(ChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    /**
     * Callbacks for a device row's action buttons, wired to the bound bean in onBindViewHolder.
     */
    public interface ChildClickListener {
        void onRetry(TyDisplayActiveBean bean);

        void onSettingClick(TyDisplayActiveBean bean);

        void onStartClick(TyDisplayActiveBean bean);

        void onCancel(TyDisplayActiveBean bean);
    }
}
