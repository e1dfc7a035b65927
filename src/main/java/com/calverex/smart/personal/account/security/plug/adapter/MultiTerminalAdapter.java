/*
 * Shows the account's logged-in terminals with a title row above them and a clickable footer row
 * below. setTerminals copies the list and moves the entry whose terminal id matches this phone's
 * device id to the front, then redraws everything. Row types are derived from position alone: 0 is
 * the title, the last position is the footer and every position between maps to
 * terminals.get(position - 1). Clicking the footer checks the timestamp held by
 * MultiTerminalDataManager and the user captured at construction. It then routes to a password or
 * verification page, shows a dialog or does nothing, or opens the logout page with expire set.
 */
package com.calverex.smart.personal.account.security.plug.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.PhoneUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.android.user.bean.UserLoginMultiterminalBean;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.personal.account.security.plug.manager.MultiTerminalDataManager;
import com.calverex.smart.personal.account.security.plug.plug.MultiTerminalViewHolder;
import com.calverex.smart.personal.account.security.plug.plug.MultiTextBean;
import com.calverex.smart.personal.account.security.plug.util.SettingUtilsKt;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.personal.setting.plug.SettingRouterConstants;
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MultiTerminalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UserLoginMultiterminalBean> terminals = new ArrayList<>();
    private Context context;
    /**
     * Fetched once per adapter from PluginManager; the constructor depends on it being non-null to
     * read the user.
     */
    private IThingUserPlugin userPlugin= PluginManager.service(IThingUserPlugin.class);
    /**
     * Captured once in the constructor, so the footer's click logic sees the user as it was when
     * the adapter was built.
     */
    private User user;

    /**
     * Type depends only on position, so the title and footer exist even with no terminals. With 3
     * terminals the count is 5: position 0 is the title, 1 to 3 are terminal rows and 4 is the
     * footer.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return 0;
        }
        if(position == getItemCount() - 1){
            return 2;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // Two extra rows for the title and the footer; an empty list still yields 2.
        return terminals != null ? terminals.size() + 2 : 2;
    }

    public MultiTerminalAdapter(Context context) {
        this.context = context;
        user = userPlugin.getUserInstance().getUser();
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.d0);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                TextView titleView = titleViewHolder.titleView;
                titleView.setText(R.string.A1);
                break;
            case 1:
                MultiTerminalViewHolder multiTerminalViewHolder = (MultiTerminalViewHolder) holder;
                // The offset of 1 skips the title row, so row position 1 shows terminals[0].
                UserLoginMultiterminalBean userLoginMultiterminalBean = terminals.get(position - 1);
                // Background is chosen by checking whether the next position is the footer. A
                // single terminal gets b, the first of several gets d, the one just above the
                // footer gets c and the rest get colour Q.
                if(position == 1){
                    if(getItemViewType(position + 1) == 2){
                        multiTerminalViewHolder.itemView.setBackgroundResource(R.drawable.b);
                    }else{
                        multiTerminalViewHolder.itemView.setBackgroundResource(R.drawable.d);
                    }
                }else{
                    if(getItemViewType(position + 1) == 2){
                        multiTerminalViewHolder.itemView.setBackgroundResource(R.drawable.c);
                    }else{
                        multiTerminalViewHolder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.Q);
                    }
                }
                MultiTextBean textItem = new MultiTextBean();
                String timeStampAttr = userLoginMultiterminalBean.getLoginTime();
                String loginTime = SettingUtilsKt.formatLoginTime(timeStampAttr);
                // Read on every bind; a terminal whose id equals this value gets its id shown as
                // the subtitle, and other rows get no subtitle.
                String phoneDeviceId = PhoneUtil.getDeviceID(context);

                String platformAttr = userLoginMultiterminalBean.getPlatform();

                // Platform is preferred as the row text and the OS name is the fallback. When both
                // are empty, no text item is bound for this row.
                if (!platformAttr.isEmpty()) {

                    textItem.setText(platformAttr);
                    if (Objects.equals(phoneDeviceId, userLoginMultiterminalBean.getTerminalId())) {
                        textItem.setSubTitle(userLoginMultiterminalBean.getTerminalId());
                    }
                    textItem.setDescInfo(loginTime);
                    multiTerminalViewHolder.bind(textItem);

                } else {
                    String loginTypeAttr = userLoginMultiterminalBean.getOs();
                    if (!loginTypeAttr.isEmpty()) {
                        textItem.setText(loginTypeAttr);
                        if (Objects.equals(phoneDeviceId, userLoginMultiterminalBean.getTerminalId())) {
                            textItem.setSubTitle(userLoginMultiterminalBean.getTerminalId());
                        }
                        textItem.setDescInfo(loginTime);
                        multiTerminalViewHolder.bind(textItem);
                    }
                }

                break;
            case 2:
                SubTitleViewHolder subTitleHolder = (SubTitleViewHolder) holder;
                subTitleHolder.getTitleView().setText(R.string.B1);
                subTitleHolder.itemView.setBackgroundResource(R.drawable.b);
                // Top margin comes from a dimension resource. It is applied only when the view
                // already has margin layout params; null params fail the instanceof check, so the
                // margin is skipped.
                int marginTop = (int) subTitleHolder
                        .itemView
                        .getContext()
                        .getResources()
                        .getDimension(com.calverex.smart.base.R.dimen.h);
                ViewGroup.LayoutParams layoutParams = subTitleHolder
                        .itemView
                        .getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginParams.topMargin = marginTop;
                    subTitleHolder.itemView.setLayoutParams(marginParams);
                }
                // A new listener is attached on each bind. It reads the timestamp at click time,
                // not at bind time.
                subTitleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Long timestamp = MultiTerminalDataManager.INSTANCE.getTimestamp();
                        // The branches below run only when needsVerification reports true for the
                        // stored timestamp; otherwise the else branch opens the logout page with
                        // the "expire" flag.
                        boolean isActive = SettingUtilsKt.needsVerification(timestamp);
                        if (isActive) {
                            // A bound email goes straight to the modify-password page with
                            // viewType 9; only users without an email reach the phone checks.
                            boolean isEmailEmpty = TextUtils.isEmpty(user.getEmail());
                            if (isEmailEmpty) {
                                int regFrom = user.getRegFrom();
                                boolean isPhoneEmpty = TextUtils.isEmpty(user.getMobile());
                                if (isPhoneEmpty) {
                                    // With neither email nor mobile, registration sources 0 and 1
                                    // cause no action. Any other value shows a one-button confirm
                                    // dialog whose callbacks just return true.
                                    if (regFrom == 0 || regFrom == 1) {

                                    } else {
                                        FamilyDialogUtils.showConfirmDialog(MultiTerminalAdapter.this.context,
                                                null,
                                                MultiTerminalAdapter.this.context.getString(R.string.E1),
                                                MultiTerminalAdapter.this.context.getString(com.calverex.smart.base.R.string.u),
                                                "", true,
                                                new BooleanConfirmAndCancelListener() {
                                                    @Override
                                                    public boolean onCancel(Object o) {
                                                        return true;
                                                    }

                                                    @Override
                                                    public boolean onConfirm(Object o) {
                                                        return true;
                                                    }
                                                });
                                    }
                                } else {
                                    String phoneCode = user.getPhoneCode();
                                    // A bound mobile whose phone code passes
                                    // supportsPhoneVerification gets the same modify-password
                                    // route as the email case. Other codes go to the
                                    // "verifyPassword" route.
                                    boolean allowCnMobile = SettingUtilsKt.supportsPhoneVerification(phoneCode);
                                    if (allowCnMobile) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("viewType", 9);
                                        UrlRouter.openUrl(
                                                view.getContext(),
                                                SettingRouterConstants.toRouteUrl("modifyPassword"),
                                                bundle);
                                        return;
                                    } else {
                                        UrlBuilder urlBilder = UrlRouter.createBuilder(view.getContext(), "verifyPassword");
                                        UrlRouter.execute(urlBilder);
                                    }
                                }
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("viewType", 9);
                                UrlRouter.openUrl(
                                        view.getContext(),
                                        SettingRouterConstants.toRouteUrl("modifyPassword"),
                                        bundle);
                            }


                        } else {
                            // The boolean extra "expire" set to true is the only data passed to
                            // the "multi_terminal_logout" route.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("expire", true);
                            UrlBuilder urlBuilder = UrlRouter.createBuilderWithExtras(MultiTerminalAdapter.this.context,
                                    "multi_terminal_logout",
                                    bundle);
                            UrlRouter.execute(urlBuilder);
                        }
                    }
                });
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Views are inflated without a parent, so the root layout params from XML are not applied
        // here. Unknown types fall back to the terminal row holder.
        switch (viewType) {
            case 0:
                View logoutView = View.inflate(context, R.layout.q, null);
                return new TitleViewHolder(logoutView);
            case 1:
                return new MultiTerminalViewHolder(View.inflate(context, R.layout.a, null));
            case 2:
                return new SubTitleViewHolder(View.inflate(context, com.calverex.smart.uispecs.R.layout.i, null));
            default:
                return new MultiTerminalViewHolder(View.inflate(context, R.layout.a, null));
        }

    }

    /**
     * 获取当前sdk连接设备的设备id，将设备排列到首位
     */
    private void moveCurrentDeviceToTop() {
        // Only the first terminal with a matching id is moved to index 0, and the relative order
        // of the rest is kept. Objects.equals keeps a null id from throwing.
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
     * Copies into the adapter's own list, so the reorder does not touch the caller's list. Every
     * row, including the title and footer, is then redrawn.
     */
    public void setTerminals(List<UserLoginMultiterminalBean> newTerminals) {
        terminals.clear();
        terminals.addAll(newTerminals);
        moveCurrentDeviceToTop();
        notifyDataSetChanged();
    }

}
