/*
 * Lists the account's logged-in terminals, one row per terminal with no header, and lets the user
 * log one out. updateTerminals must be called first, because it supplies the list, the uid sent
 * with the logout request and the time checked before each logout. A row's logout button either
 * opens the modify-password page and notifies the listener, or shows a confirm dialog. Confirming
 * calls logoutMultiTerminal; on success the row is removed by terminal id and the view model is
 * asked to refresh, and on failure the error is shown.
 */
package com.calverex.smart.personal.account.security.plug.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.PhoneUtil;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.bean.UserLoginMultiterminalBean;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.personal.account.security.plug.util.SettingUtilsKt;
import com.calverex.smart.personal.account.security.plug.viewmodel.MultiTerminalLoginViewModel;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.personal.setting.plug.SettingRouterConstants;
import com.calverex.smart.personal.setting.plug.proxy.UserProxy;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MultiTerminalLogoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnLogoutClickListener logoutListener;
    List<UserLoginMultiterminalBean> terminals = new ArrayList<>();
    Context context;
    private String deviceId;
    /**
     * Set only by updateTerminals and read at click time by onLogoutClicked; it stays null until
     * the first update.
     */
    private Long limitTime;
    String currentUid;
    /**
     * Used only after a successful logout, to reload the terminal list.
     */
    MultiTerminalLoginViewModel viewModel;

    public MultiTerminalLogoutAdapter(Context context, MultiTerminalLoginViewModel viewModel, OnLogoutClickListener listener) {

        this.context = context;
        this.viewModel = viewModel;
        this.logoutListener = listener;
    }


    /**
     * 获取当前sdk连接设备的设备id，将设备排列到首位
     */
    private void moveCurrentDeviceToTop() {
        // Only the first terminal matching this phone's device id is moved, and the rest keep
        // their order.
        String currentDeviceId = PhoneUtil.getDeviceID(context);
        for (int i = 0; i < terminals.size(); i++) {
            UserLoginMultiterminalBean terminal = terminals.get(i);
            if (Objects.equals(terminal.getTerminalId(), currentDeviceId)) {
                terminals.remove(i);
                terminals.add(0, terminal); // 插入到首位
                break;
            }
        }
    }

    /**
     * 根据设备id，寻找设备列表中对应设备的项
     */
    final int indexOfTerminal(String terminalId) {
        // The index is looked up again by id rather than taken from the clicked position, because
        // the list may have changed before the network callback returns. Returns -1 when no
        // terminal has that id.
        for (int i = 0; i < terminals.size(); i++) {
            if (Objects.equals(terminals.get(i).getTerminalId(), terminalId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 设备点击
     */
    private void onLogoutClicked(UserLoginMultiterminalBean terminal, View v) {
        // Reads the time stored by the last updateTerminals, not one captured when the row was
        // bound.
        Long timestamp = limitTime;
        boolean needsVerification = SettingUtilsKt.needsVerification(timestamp);
        if (!needsVerification) {
            showLogoutDialog(terminal.getTerminalId());
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("viewType", 9);
            UrlRouter.openUrl(
                    context,
                    SettingRouterConstants.toRouteUrl("modifyPassword"),
                    bundle);
            // The listener is optional and is only told about the verification route, not about
            // dialog logouts.
            if (logoutListener != null) {
                logoutListener.onLogout();
            }
        }
    }

    /**
     * 表示设备登出弹窗
     */
    private void showLogoutDialog(String terminalId) {
        // The terminal id is captured here so the callbacks act on the terminal that was clicked,
        // even after the list is reordered.
        FamilyDialogUtils.showConfirmAndCancelDialog(context,
                context.getString(R.string.C1),
                "",
                context.getString(com.calverex.smart.base.R.string.i2),
                context.getString(com.calverex.smart.base.R.string.f2), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        IThingUser iThingUser = UserProxy.getUserInstance();
                        if (iThingUser != null) {
                            // Sends the uid stored by the last updateTerminals along with the
                            // terminal id.
                            iThingUser.logoutMultiTerminal(terminalId, currentUid, new IBooleanCallback() {
                                @Override
                                public void onSuccess() {
                                    // When the terminal is no longer in the list, neither the
                                    // local removal nor the refresh happens. Otherwise the row is
                                    // removed with an item animation before the view model
                                    // reloads.
                                    int index = indexOfTerminal(terminalId);
                                    if (index != -1) {
                                        terminals.remove(index);
                                        notifyItemRemoved(index);
                                        viewModel.refreshTerminals();
                                    }
                                }

                                @Override
                                public void onError(String code, String error) {
                                    NetworkErrorHandler.showError(context, code, error);
                                }
                            });
                        }
                        // Returning true from either callback closes the dialog whether or not a
                        // logout request was sent.
                        return true;
                    }
                });
    }

    @Override
    public int getItemCount() {
        return terminals.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
        UserLoginMultiterminalBean terminal = terminals.get(position); // 获取对应位置的 UserLoginMultiterminalBean 对象
        // 获取登录时间的时间戳
        String loginTimeAttr = terminal.getLoginTime();
        String loginTime = SettingUtilsKt.formatLoginTime(loginTimeAttr);
        // Stored in a field and re-read on each bind; the row whose terminal id matches shows the
        // "current device" tag, and the others hide it.
        deviceId = PhoneUtil.getDeviceID(context);
        // 获取登录平台
        String loginPlatformAttr = terminal.getPlatform();
        // Platform is preferred as the row text and the OS name is the fallback. If both are
        // empty, the text, tag and time are left as the view last had them.
        if (!loginPlatformAttr.isEmpty()) {
            String loginPlatform = terminal.getPlatform();
            deviceHolder.platformText.setText(loginPlatform); // 设置登录平台
            if (Objects.equals(deviceId, terminal.getTerminalId())) {
                deviceHolder.currentTag.setVisibility(View.VISIBLE); // 显示当前设备标签
                deviceHolder.currentTag.setText(R.string.z1);
            } else {
                deviceHolder.currentTag.setVisibility(View.GONE); // 隐藏当前设备标签
            }

            deviceHolder.timeText.setText(loginTime); // 设置登录时间
        } else {
            String loginTypeAttr = terminal.getOs();
            if (!loginTypeAttr.isEmpty()) {
                String loginPlatform = terminal.getOs();
                deviceHolder.platformText.setText(loginPlatform); // 设置登录平台
                if (Objects.equals(deviceId, terminal.getTerminalId())) {
                    deviceHolder.currentTag.setVisibility(View.VISIBLE); // 显示当前设备标签
                    deviceHolder.currentTag.setText(R.string.z1);
                } else {
                    deviceHolder.currentTag.setVisibility(View.GONE); // 隐藏当前设备标签
                }
                deviceHolder.timeText.setText(loginTime); // 设置登录时间
            }
        }
        // 获取 logoutButton 并设置点击监听器
        ImageView logoutButton = deviceHolder.logoutButton;
        // The lambda captures this bind's terminal object, so a recycled row's button always
        // refers to the terminal it was last bound to.
        logoutButton.setOnClickListener(v -> {
            onLogoutClicked(terminal, v);
        });

    }

    /**
     * Copies the new list, stores the uid and limit time used by later clicks, moves the current
     * device first, then redraws all rows.
     */
    public void updateTerminals(List<UserLoginMultiterminalBean> newTerminals, String uid, Long chanllengeTime) {
        terminals.clear();
        terminals.addAll(newTerminals);
        this.currentUid = uid;
        this.limitTime = chanllengeTime;
        moveCurrentDeviceToTop();
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's XML layout params take
        // effect.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.I, parent, false);
        return new DeviceViewHolder(view);
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView platformText;
        TextView timeText;
        ImageView logoutButton;
        TextView currentTag;

        DeviceViewHolder(View itemView) {
            super(itemView);
            platformText = itemView.findViewById(R.id.V);
            timeText = itemView.findViewById(R.id.b0);
            logoutButton = itemView.findViewById(R.id.t);
            currentTag = itemView.findViewById(R.id.u);
        }
    }

    public interface OnLogoutClickListener {
        void onLogout();
    }



}
