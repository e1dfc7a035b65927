/*
 * Binds a list of scene beans into RecyclerView cards, using one of two layouts chosen once per
 * adapter by the mode passed to the constructor: mode 0 gives manual cards, and any other value
 * gives smart cards with an on/off switch and a strip of up to four condition and action icons.
 * setData replaces the adapter's own list and redraws every row. Each holder's bind fills the card
 * from one bean and routes clicks to the single ManualAndSmartClickListener the caller sets. The
 * smart switch flips the bean's enabled flag in place before notifying the listener, so the
 * listener and later rebinds see the new state. SpacingItemDecoration adds grid gaps by adapter
 * position.
 */
package com.tuya.smart.scene.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.uispecs.component.AnimCardView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.api.MicroContext;
import unnamed.ClickUtils;
import unnamed.CountryListLoader;
import unnamed.R;

/**
 * 手动场景和自动场景的adapter
 */
public class HomeSceneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate layouts, read strings and colors, and show dialogs from inside click
     * handlers.
     */
    private Context context;
    /**
     * The adapter's own list. setData copies into it, so later changes to the caller's list do not
     * reach the adapter, but the beans themselves are shared and the switch handler mutates them.
     */
    private List<SmartSceneBean> sceneList;
    /**
     * May be null; every click handler checks it first, so clicks before setClickListener do
     * nothing.
     */
    private ManualAndSmartClickListener clickListener;
    /**
     * Fixed at construction. onCreateViewHolder ignores viewType and picks the layout from this
     * value alone, so one adapter shows only one kind of card.
     */
    private int mode;
    private TextView tipView;
    /**
     * One window shared by all smart cards: it is created with the first smart holder and reused
     * afterwards, and each later holder creation replaces its content. The switch-confirm path
     * dismisses it if it is showing.
     */
    private PopupWindow popupWindow;

    public HomeSceneListAdapter(Context context, int mode) {
        // The Matrix AppMethodBeat i and o calls with the same id bracket the method body. Every
        // exit path must call o, which is why methods with early returns repeat it before each
        // return.
        AppMethodBeat.i(70699);
        this.context = context;
        this.mode = mode;
        sceneList = new ArrayList<>();
        AppMethodBeat.o(70699);
    }

    public void setClickListener(ManualAndSmartClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The old rows are cleared before the copy, so a null list makes addAll throw after the list
     * is already empty. notifyDataSetChanged rebinds every row rather than animating single items.
     */
    public void setData(List<SmartSceneBean> datas) {
        AppMethodBeat.i(70700);
        this.sceneList.clear();
        this.sceneList.addAll(datas);
        L.d("pagerTab-bug", "adapter:mData.size->" + this.sceneList.size());
        notifyDataSetChanged();
        AppMethodBeat.o(70700);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(70701);
        // Mode 0 returns the manual holder without touching the popup fields.
        if (mode == 0) {
            View manualView = LayoutInflater.from(context).inflate(R.layout.scene_list_manual_item, parent, false);
            ManualViewHolder holder = new ManualViewHolder(manualView);
            AppMethodBeat.o(70701);
            return holder;
        }
        // Inflated without a parent because it becomes the popup's content, not a list row;
        // tipView then points at the most recently inflated copy.
        View contentView = LayoutInflater.from(context).inflate(R.layout.scene_layout_popupwindow, null);
        tipView = contentView.findViewById(R.id.tv_tip);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context);
        }
        // These settings are applied again on every creation because the window object is reused.
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setContentView(contentView);
        View smarView = LayoutInflater.from(context).inflate(R.layout.scene_list_smart_item, parent, false);
        SmartViewHolder holder = new SmartViewHolder(smarView);
        AppMethodBeat.o(70701);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(70702);
        // The holder's type, not the position, chooses which bind runs.
        if (holder instanceof ManualViewHolder) {
            ((ManualViewHolder) holder).bind(position, sceneList.get(position));
        } else {
            ((SmartViewHolder) holder).bind(position, sceneList.get(position));
        }
        AppMethodBeat.o(70702);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        AppMethodBeat.i(70703);
        // Empty payloads mean a full rebind. Any non-empty payload is treated as a request to show
        // the scene as enabled, whatever the payload contains.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {//有数据更新了
            // Manual holders ignore partial updates. For smart cards only the switch changes: a
            // disabled bean is flipped to enabled in the shared list and shows the on image, and
            // an enabled bean is left as it is.
            if (holder instanceof SmartViewHolder) {
                SmartViewHolder viewHolder = (SmartViewHolder) holder;
                SmartSceneBean bean = sceneList.get(position);
                if (bean.isEnabled() == false) {
                    bean.setEnabled(true);
                    viewHolder.switchIcon.setImageResource(R.drawable.scene_switch_on);
                }
            }
        }
        AppMethodBeat.o(70703);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(70704);
        int size = sceneList.size();
        AppMethodBeat.o(70704);
        return size;
    }

    /**
     * Card for a manual scene: background image, a color band with a fade, a cover icon, name,
     * device count, and either a more button or an add button.
     */
    class ManualViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView sceneBg;
        private View colorView;
        private View gradientView;
        private SimpleDraweeView coverIcon;
        private TextView titleView;
        private TextView deviceNumView;
        private ImageView moreIcon;
        private ImageView addIcon;
        private AnimCardView itemLayout;

        public ManualViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(70690);
            sceneBg = itemView.findViewById(R.id.scene_bg);
            colorView = itemView.findViewById(R.id.view_color);
            gradientView = itemView.findViewById(R.id.view_gradient);
            coverIcon = itemView.findViewById(R.id.sdv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            deviceNumView = itemView.findViewById(R.id.tv_device_num);
            moreIcon = itemView.findViewById(R.id.iv_more);
            itemLayout = itemView.findViewById(R.id.itemLay);
            addIcon = itemView.findViewById(R.id.iv_recomand_add);
            AppMethodBeat.o(70690);
        }

        /**
         * The click listeners capture position at bind time, so the position they report can be
         * stale if rows move without a rebind.
         */
        public void bind(@SuppressLint("RecyclerView") final int position, final SmartSceneBean bean) {
            AppMethodBeat.i(70691);
            if (!TextUtils.isEmpty(bean.getBackground())) {
                Uri bgUri = Uri.parse(bean.getBackground());
                sceneBg.setImageURI(bgUri);
            } else {
                sceneBg.setImageURI("res:///" + R.drawable.scene_bg_gray);
            }
            String coverColor;
            // Cover colors are stored without the leading hash. For example, FF8800 becomes
            // #FF8800, and an empty value uses the default #63A993.
            if (TextUtils.isEmpty(bean.getCoverColor())) {
                coverColor = "#63A993";
            } else {
                coverColor = "#" + bean.getCoverColor();
            }
            // parseColor throws on a malformed value. The catch lets the bind continue, leaving
            // the band and fade as they were.
            try {
                colorView.setBackgroundColor(Color.parseColor(coverColor));
                // The fade runs left to right, from the cover color to transparent, over the
                // background image.
                int[] colorArr = new int[]{
                        Color.parseColor(coverColor),
                        context.getResources().getColor(R.color.transparent)
                };
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorArr);
                gradientView.setBackground(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(bean.getCoverIcon())) {
                Uri iconUri = Uri.parse(bean.getCoverIcon());
                coverIcon.setImageURI(iconUri);
                coverIcon.setColorFilter(Color.WHITE);
            }
            titleView.setText(bean.getName());
            // The _device string carries a %s placeholder that is replaced by the count, so a
            // scene with 3 devices shows 3 in that spot.
            deviceNumView.setText(context.getString(R.string._device).replace("%s", String.valueOf(bean.getDeviceNum())));
            // Recommended scenes show the add button in place of more, so a tap reaches
            // onSceneAddClick rather than onSceneMoreClick.
            if (bean.isRecommended()) {
                moreIcon.setVisibility(View.GONE);
                addIcon.setVisibility(View.VISIBLE);
            } else {
                addIcon.setVisibility(View.GONE);
                moreIcon.setVisibility(View.VISIBLE);
            }
            // The flag holds MicroContext.hasUnsupportedCondition for the scene's conditions. Only
            // when it is true and CountryListLoader.isSupported() is false is the row dimmed and
            // its buttons made non-clickable. For example, flag true with supported false gives
            // alpha 0.6, and supported true gives alpha 1.
            final boolean isCompatible = MicroContext.hasUnsupportedCondition(bean.getConditions());
            itemView.setAlpha(isCompatible && !CountryListLoader.isSupported() ? 0.6f : 1f);
            itemLayout.setClickable(!isCompatible || CountryListLoader.isSupported());
            moreIcon.setClickable(!isCompatible || CountryListLoader.isSupported());
            addIcon.setClickable(!isCompatible || CountryListLoader.isSupported());
            // Listeners are set again on each bind so that they capture the current bean and
            // position.
            ClickUtils.setOnClickListener(itemLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(70687);
                    ViewTrackerAgent.onClick(v);
                    if (clickListener != null) {
                        clickListener.onSceneItemClick(position, bean);
                    }
                    AppMethodBeat.o(70687);
                }
            });
            ClickUtils.setOnClickListener(moreIcon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(70688);
                    ViewTrackerAgent.onClick(v);
                    if (clickListener != null) {
                        clickListener.onSceneMoreClick(bean);
                    }
                    AppMethodBeat.o(70688);
                }
            });
            ClickUtils.setOnClickListener(addIcon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(70689);
                    ViewTrackerAgent.onClick(v);
                    if (clickListener != null) {
                        clickListener.onSceneAddClick(bean);
                    }
                    AppMethodBeat.o(70689);
                }
            });
            AppMethodBeat.o(70691);
        }

    }

    /**
     * Card for a smart scene: the manual card's parts plus an on/off switch, a countdown icon, and
     * four icon slots filled by bindSceneIcons.
     */
    class SmartViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView sceneBg;
        private View colorView;
        private View gradientView;
        private ImageView moreIcon;
        private TextView titleView;
        private TextView deviceNumView;
        private ImageView switchIcon;
        private RecyclerView conditionList;
        private AnimCardView itemLayout;

        /**
         * Hidden by the switch handler when the user stops a scene ahead of time; nothing in this
         * adapter makes it visible.
         */
        private ImageView countDownIcon;
        private ImageView addIcon;
        /**
         * Four fixed slots, each an icon inside a background layout, matched by index in
         * bindSceneIcons.
         */
        private RelativeLayout deviceLayout1;
        private SimpleDraweeView deviceIcon1;
        private RelativeLayout deviceLayout2;
        private SimpleDraweeView deviceIcon2;
        private RelativeLayout deviceLayout3;
        private SimpleDraweeView deviceIcon3;
        private RelativeLayout deviceLayout4;
        private SimpleDraweeView deviceIcon4;

        public SmartViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(70697);
            sceneBg = itemView.findViewById(R.id.scene_bg);
            colorView = itemView.findViewById(R.id.view_color);
            gradientView = itemView.findViewById(R.id.view_gradient);
            moreIcon = itemView.findViewById(R.id.iv_more);
            titleView = itemView.findViewById(R.id.tv_title);
            deviceNumView = itemView.findViewById(R.id.tv_device_num);
            switchIcon = itemView.findViewById(R.id.iv_switch);
            conditionList = itemView.findViewById(R.id.rv_condition);
            itemLayout = itemView.findViewById(R.id.itemLay);

            countDownIcon = itemView.findViewById(R.id.iv_count_down);
            addIcon = itemView.findViewById(R.id.iv_recomand_add);
            deviceLayout1 = itemView.findViewById(R.id.rl_1);
            deviceIcon1 = itemView.findViewById(R.id.sdv_device_1);
            deviceLayout2 = itemView.findViewById(R.id.rl_2);
            deviceIcon2 = itemView.findViewById(R.id.sdv_device_2);
            deviceLayout3 = itemView.findViewById(R.id.rl_3);
            deviceIcon3 = itemView.findViewById(R.id.sdv_device_3);
            deviceLayout4 = itemView.findViewById(R.id.rl_4);
            deviceIcon4 = itemView.findViewById(R.id.sdv_device_4);
            AppMethodBeat.o(70697);
        }

        public void bind(@SuppressLint("RecyclerView") final int position, final SmartSceneBean bean) {
            AppMethodBeat.i(70698);
            if (!TextUtils.isEmpty(bean.getBackground())) {
                Uri bgUri = Uri.parse(bean.getBackground());
                sceneBg.setImageURI(bgUri);
            } else {
                sceneBg.setImageURI("res:///" + R.drawable.scene_bg_gray);

            }

            String coverColor;
            if (TextUtils.isEmpty(bean.getCoverColor())) {
                coverColor = "#63A993";
            } else {
                coverColor = "#" + bean.getCoverColor();
            }
            colorView.setBackgroundColor(Color.parseColor(coverColor));
            // The same two-color array is handed to bindSceneIcons.
            int[] colorArr = new int[]{
                    Color.parseColor(coverColor),
                    context.getResources().getColor(R.color.transparent)
            };
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorArr);
            gradientView.setBackground(drawable);
            // Recommended scenes have no switch; the add button stands in for both the switch and
            // the more button.
            switchIcon.setVisibility(bean.isRecommended() ? View.GONE : View.VISIBLE);
            if (bean.isRecommended()) {
                moreIcon.setVisibility(View.GONE);
                addIcon.setVisibility(View.VISIBLE);
            } else {
                addIcon.setVisibility(View.GONE);
                moreIcon.setVisibility(View.VISIBLE);
            }
            titleView.setText(bean.getName());
            deviceNumView.setText(context.getString(R.string._device).replace("%s", String.valueOf(bean.getDeviceNum())));
            // The switch image mirrors the bean's enabled flag at bind time.
            if (bean.isEnabled()) {
                switchIcon.setImageResource(R.drawable.scene_switch_on);
            } else {
                switchIcon.setImageResource(R.drawable.scene_switch_off);
            }
            //任务列表，这里考虑只取四个进行状态的显示
            RelativeLayout[] layoutArr = new RelativeLayout[]{deviceLayout1, deviceLayout2, deviceLayout3, deviceLayout4};
            SimpleDraweeView[] iconArr = new SimpleDraweeView[]{deviceIcon1, deviceIcon2, deviceIcon3, deviceIcon4};
            // Slots are filled with the conditions, then an arrow, then the actions, up to four in
            // all.
            bindSceneIcons(layoutArr, iconArr, bean.getConditions(), bean.getActions(), colorArr);
            // Same dimming rule as the manual card, applied here to the switch as well.
            final boolean isCompatible = MicroContext.hasUnsupportedCondition(bean.getConditions());
            itemView.setAlpha(isCompatible && !CountryListLoader.isSupported() ? 0.6f : 1f);
            itemLayout.setClickable(!isCompatible || CountryListLoader.isSupported());
            moreIcon.setClickable(!isCompatible || CountryListLoader.isSupported());
            addIcon.setClickable(!isCompatible || CountryListLoader.isSupported());
            switchIcon.setClickable(!isCompatible || CountryListLoader.isSupported());
            ClickUtils.setOnClickListener(itemLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(70692);
                    ViewTrackerAgent.onClick(v);
                    if (clickListener != null) {
                        clickListener.onSceneItemClick(position, bean);
                    }
                    AppMethodBeat.o(70692);
                }
            });
            ClickUtils.setOnClickListener(moreIcon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(70693);
                    ViewTrackerAgent.onClick(v);
                    if (clickListener != null) {
                        clickListener.onSceneMoreClick(bean);
                    }
                    AppMethodBeat.o(70693);
                }
            });
            ClickUtils.setOnClickListener(addIcon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(70694);
                    ViewTrackerAgent.onClick(v);
                    if (clickListener != null) {
                        clickListener.onSceneAddClick(bean);
                    }
                    AppMethodBeat.o(70694);
                }
            });
            //是否关闭
            switchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(70696);
                    ViewTrackerAgent.onClick(v);
                    if (clickListener != null) {
                        if (isCompatible && !CountryListLoader.isSupported()) {
                            FamilyDialogUtils.showConfirmDialog(context,
                                    context.getString(R.string.scene_android_not_support), "",
                                    new FamilyDialogUtils.ConfirmListener() {
                                @Override
                                public void onConfirmClick() {


                                }
                            });
                        } else {
                            // A scene that is enabled and whose disable time is still in the
                            // future asks for confirmation before stopping early. Only the confirm
                            // button changes its state.
                            if (bean.getDisableTime() > System.currentTimeMillis() && bean.isEnabled()) {
                                FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getResources().getString(R.string.ty_scene_stop_ahead_of_time), "", new FamilyDialogUtils.ConfirmAndCancelListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        AppMethodBeat.i(70695);
                                        // Enabled is known to be true here, so the toggle sets it
                                        // to false and the off image matches. The bean is updated
                                        // before the listener call so that the listener sees the
                                        // new state.
                                        bean.setEnabled(!bean.isEnabled());
                                        switchIcon.setImageResource(R.drawable.scene_switch_off);
                                        clickListener.onSceneSwitchClick(bean, position);

                                        if (popupWindow != null && popupWindow.isShowing()) {
                                            popupWindow.dismiss();
                                        }
                                        countDownIcon.setVisibility(View.GONE);
                                        AppMethodBeat.o(70695);

                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                            } else {
                                // Otherwise the flag flips at once (for example, false becomes
                                // true and the on image shows), and the listener gets the updated
                                // bean and the bind-time position.
                                bean.setEnabled(!bean.isEnabled());
                                if (bean.isEnabled()) {
                                    switchIcon.setImageResource(R.drawable.scene_switch_on);
                                } else {
                                    switchIcon.setImageResource(R.drawable.scene_switch_off);
                                }
                                clickListener.onSceneSwitchClick(bean, position);
                            }

                        }
                    }
                    AppMethodBeat.o(70696);
                }
            });

            AppMethodBeat.o(70698);
        }

    }

    /**
     * Fills the first iconCount slots in order: one slot per condition, one arrow slot, then one
     * slot per action, and hides the rest. For example, 1 condition and 3 actions give 1+3+1=5,
     * capped at 4. Slot 0 shows condition 0, slot 1 the arrow, slot 2 action 0 and slot 3 action
     * 1, so the last action gets no slot.
     */
    private void bindSceneIcons(RelativeLayout[] layoutIcons, SimpleDraweeView[] arrIcons, List<SceneCondition> conditions,
                                List<SceneAction> actions, int[] colorArr) {
        AppMethodBeat.i(70705);
        int iconCount = 0;
        if (conditions != null) {
            iconCount += conditions.size();
        }
        if (actions != null) {
            iconCount += actions.size();
        }
        // The extra slot is the arrow between conditions and actions. It is counted even when
        // there are no conditions, so a scene with only 2 actions uses 3 slots.
        iconCount += 1;
        if (iconCount > 4) {
            iconCount = 4;
        }
        for (int i = 0; i < iconCount; i++) {
            // Each used slot first gets the card background and FIT_CENTER, because the arrow
            // branch clears them and holders are recycled.
            layoutIcons[i].setBackgroundResource(R.drawable.scene_device_bg);
            arrIcons[i].setScaleType(ImageView.ScaleType.FIT_CENTER);

            // Slot i shows a condition while i is below the condition count.
            if (conditions != null && !conditions.isEmpty() && i < conditions.size()) {
                SceneCondition condition = conditions.get(i);
                // A null condition stops the filling loop at once; the hiding loop below still
                // runs from iconCount.
                if (condition == null) {
                    break;
                }
                // These entity types are resolved as devices by entity id. The slot shows the
                // device's own icon if it is known locally, else the condition's product picture,
                // else the generic device drawable.
                if (condition.getEntityType() == 1 || condition.getEntityType() == 11
                        || condition.getEntityType() == 9 || condition.getEntityType() == 13
                        || condition.getEntityType() == 7) {

                    DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(condition.getEntityId());
                    if (deviceBean != null) {
                        arrIcons[i].setImageURI(Uri.parse(deviceBean.getIconUrl()));
                    } else {
                        if (!TextUtils.isEmpty(condition.getProductPic())) {
                            arrIcons[i].setImageURI(condition.getProductPic());
                        } else {
                            arrIcons[i].setImageResource(R.drawable.scene_control_device);
                        }

                    }
                } else if (condition.getEntityType() == 6) {
                    arrIcons[i].setImageResource(R.drawable.scene_timer);
                } else if (10 == condition.getEntityType()) {//围栏
                    arrIcons[i].setImageResource(R.drawable.scene_geofence_location);
                } else {
                    if (!TextUtils.isEmpty(condition.getIconUrl())) {
                        arrIcons[i].setImageURI(Uri.parse(condition.getIconUrl()));
                    } else if (!TextUtils.isEmpty(condition.getProductPic())) {
                        arrIcons[i].setImageURI(Uri.parse(condition.getProductPic()));
                    } else {
                        arrIcons[i].setImageResource(R.drawable.scene_control_device);
                    }


                }

            } else if (((conditions != null && !conditions.isEmpty()) || i != 0)
                    && (conditions == null || conditions.isEmpty() || i != conditions.size())) {
                if (actions != null && !actions.isEmpty()) {
                    // Actions start one slot after the conditions because of the arrow, hence the
                    // extra minus one. With 2 conditions, slot 3 maps to action 3-2-1=0; with no
                    // conditions, slot 1 maps to action 0.
                    int start = (conditions == null || conditions.isEmpty()) ? 0 : conditions.size();
                    SceneAction action = actions.get(i - start - 1);
                    // Device and group control executors show the image of the entity they
                    // control.
                    if (TextUtils.equals("dpIssue", action.getActionExecutor()) || TextUtils.equals("irIssue", action.getActionExecutor()) || TextUtils.equals("deviceGroupDpIssue", action.getActionExecutor()) ||
                            TextUtils.equals("irIssueVii", action.getActionExecutor())) {
                        if (TextUtils.equals("deviceGroupDpIssue", action.getActionExecutor())) {
                            // The group id is parsed as a long from the action's entity id. The
                            // group's icon is used when present; otherwise the first member
                            // device's icon replaces the generic drawable set just before.
                            GroupBean groupBean = ThingHomeSdk.getDataInstance().getGroupBean(Long.parseLong(action.getEntityId()));

                            if (groupBean != null) {
                                //设置群组图片
                                if (!TextUtils.isEmpty(groupBean.getIconUrl())) {
                                    arrIcons[i].setImageURI(Uri.parse(groupBean.getIconUrl()));
                                } else {
                                    arrIcons[i].setImageResource(R.drawable.scene_control_device);
                                }
                                List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
                                if (deviceBeans != null && deviceBeans.size() > 0) {
                                    DeviceBean deviceBean = deviceBeans.get(0);
                                    //设置群组图片
                                    if (TextUtils.isEmpty(groupBean.getIconUrl())) {
                                        arrIcons[i].setImageURI(Uri.parse(deviceBean.getIconUrl()));
                                    }
                                }
                            }
                        } else {
                            // A single device falls back from its local icon to the action's
                            // product picture and then to the generic drawable, as for conditions.
                            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(action.getEntityId());
                            if (deviceBean != null) {
                                arrIcons[i].setImageURI(Uri.parse(deviceBean.getIconUrl()));
                            } else {
                                if (!TextUtils.isEmpty(action.getProductPic())) {
                                    arrIcons[i].setImageURI(Uri.parse(action.getProductPic()));
                                } else {
                                    arrIcons[i].setImageResource(R.drawable.scene_control_device);
                                }

                            }

                        }
                    } else if (!TextUtils.isEmpty(action.getActionExecutor()) && action.getActionExecutor().startsWith("rule")) {
                        //分支：1 手动场景 2 智能场景
                        if (TextUtils.equals("ruleTrigger", action.getActionExecutor())) {
                            arrIcons[i].setImageResource(R.drawable.scene_manual);
                        } else {
                            arrIcons[i].setImageResource(R.drawable.scene_smart);
                        }
                    } else {
                        // The remaining executors map to fixed drawables. An unknown one gets an
                        // empty URI, so the slot shows no image.
                        if (TextUtils.equals("appPushTrigger", action.getActionExecutor())) {
                            //分支：1 推送消息 2 打电话 3 发短信 4 延迟
                            arrIcons[i].setImageResource(R.drawable.scene_action_message);
                        } else if (TextUtils.equals("mobileVoiceSend", action.getActionExecutor())) {
                            arrIcons[i].setImageResource(R.drawable.scene_action_phone);
                        } else if (TextUtils.equals("smsSend", action.getActionExecutor())) {
                            arrIcons[i].setImageResource(R.drawable.scene_action_sms);
                        } else if (TextUtils.equals("delay", action.getActionExecutor())) {
                            arrIcons[i].setImageResource(R.drawable.scene_delay);
                        }
                        else {
                            arrIcons[i].setImageURI("");
                        }

                    }

                }

            } else {//条件与动作之间显示箭头图标
                // The arrow is drawn centered, without the slot background.
                arrIcons[i].setImageResource(R.drawable.scene_ui_smart_arrow);
                layoutIcons[i].setBackground(null);
                arrIcons[i].setScaleType(ImageView.ScaleType.CENTER);
            }
            layoutIcons[i].setVisibility(View.VISIBLE);
        }
        // Slots past iconCount are hidden so that a recycled card shows nothing left over; with
        // iconCount 4 nothing is hidden.
        for (int i = iconCount; i < 4; i++) {
            layoutIcons[i].setVisibility(View.GONE);
        }
        AppMethodBeat.o(70705);
    }

    /**
     * Callbacks for row interactions. onSceneSwitchClick receives a bean whose enabled flag has
     * already been flipped, together with the bind-time position.
     */
    public interface ManualAndSmartClickListener {
        void onSceneItemClick(int position, SmartSceneBean bean);

        void onSceneMoreClick(SmartSceneBean bean);

        void onSceneSwitchClick(SmartSceneBean bean, int position);

        void onSceneAddClick(SmartSceneBean bean);
    }

    /**
     * Sets item gaps in a grid by adapter position.
     */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int topSpacing;
        private int rightSpacing;
        Context context;

        public SpacingItemDecoration(Context context, int spanCount, int topSpacing, int rightSpacing) {
            this.spanCount = spanCount;
            this.topSpacing = topSpacing;
            this.rightSpacing = rightSpacing;
            this.context=context;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            AppMethodBeat.i(70686);
            super.getItemOffsets(outRect, view, parent, state);
            // A view being removed can report NO_POSITION (-1). Since -1 % 2 is -1 and -1 is below
            // spanCount, such a view gets no offsets.
            int position = parent.getChildAdapterPosition(view);
            // Even positions, 0 included, get the right gap; in a two-column grid these are the
            // left item of each row. Items after the first spanCount get the top gap, so with
            // spanCount 2, positions 0 and 1 have none and positions 2 onward do.
            if (position == 0 || position % 2 == 0) {
                outRect.right = rightSpacing;
            }
            if (position >= spanCount) {
                outRect.top = topSpacing;
            }
            AppMethodBeat.o(70686);
        }
    }
}
