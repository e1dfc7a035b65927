/*
 * Lists the results of adding devices, one row per DevConfigFacadeBean. Beans with no fail status
 * become success rows with a rename action and, when rooms exist, a room chooser. Beans with a
 * fail status become failure rows with their message, and for one error code also a feedback link.
 * A single plain-text header row is inserted at the adapter position equal to the index of the
 * first failed bean, so getItemViewType, getItemCount and toDataIndex each rescan the beans with
 * findFirstFailIndex to map rows to data. Callers replace data with setDevices/setRooms, supply
 * the three click listeners and notify the adapter.
 */
package com.tuya.smart.deviceconfig.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.deviceconfig.base.bean.DevConfigFacadeBean;
import com.tuya.smart.deviceconfig.base.bean.DeviceBaseBean;
import com.tuya.smart.deviceconfig.base.bean.RoomBaseBean;
import com.tuya.smart.deviceconfig.base.view.ChooseFamilyView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import unnamed.R;
import unnamed.ViewStyleUtils;

public class DevConfigSuccessNewStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Caller-supplied list kept by reference; setDevices rewrites it in place, and getDevices
     * returns this same instance.
     */
    private final List<DevConfigFacadeBean> facadeBeans;
    private final List<RoomBaseBean> roomBeans;
    /**
     * View type ids: 0 for device rows, 1 for the single header row above the failures.
     */
    private int normalViewType = 0;
    private int addViewType = 1;
    /**
     * Each of the three listeners must be set before its click can happen.
     */
    private OnItemRenameOnClickLisenter renameListener;
    private OnConfigRoomOnClickLisenter roomClickListener;
    private GotoFeedBackListener feedBackListener;

    public DevConfigSuccessNewStyleAdapter(Context context, List<DevConfigFacadeBean> deviceBeans,
                                           ArrayList<RoomBaseBean> roomBeanList) {
        this.context = context;
        facadeBeans = deviceBeans;
        roomBeans = roomBeanList;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(56005);
        // The header is a bare TextView built in code. The anonymous subclass is needed because
        // RecyclerView.ViewHolder is abstract.
        if (viewType == addViewType) {
            RecyclerView.ViewHolder addHolder = new RecyclerView.ViewHolder(new TextView(context)) {
            };
            AppMethodBeat.o(56005);
            return addHolder;
        }

        View view = LayoutInflater.from(context).
                inflate(R.layout.config_recycler_dev_config_add_success, parent, false);
        DevConfigViewHolder holder = new DevConfigViewHolder(view);
        AppMethodBeat.o(56005);
        return holder;
    }



    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(56006);
        // The header takes the position equal to the first failed bean's data index, pushing that
        // bean and everything after it down one row. For example, with beans [S0, S1, F2, S3],
        // position 2 is the header.
        if (position != findFirstFailIndex()) {
            AppMethodBeat.o(56006);
            return normalViewType;
        } else {
            AppMethodBeat.o(56006);
            return addViewType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(56007);
        int type = getItemViewType(position);

        if (type == normalViewType) {
            final DevConfigViewHolder devConfigHolder = (DevConfigViewHolder) holder;
            // Holders are recycled between success and failure rows, so the room chooser, divider
            // and status listener are reset here before either branch turns on what it needs.
            devConfigHolder.itemView.setTag(position);

            // Header rows never reach here, so toDataIndex is only asked about positions that hold
            // a bean.
            final int index = toDataIndex(position);
            final DevConfigFacadeBean bean = facadeBeans.get(index);
            if (bean == null) {
                AppMethodBeat.o(56007);
                return;
            }
            if (!TextUtils.isEmpty(bean.getIconUrl())) {
                Uri uri = Uri.parse(bean.getIconUrl());
                devConfigHolder.iconView.setImageURI(uri);
            }
            devConfigHolder.nameView.setText(bean.getName());
            devConfigHolder.familyView.setVisibility(View.GONE);
            devConfigHolder.splitView.setVisibility(View.GONE);
            devConfigHolder.statusView.setOnClickListener(null);
            // Clearing the listener makes the view clickable; only the already-bound row should be.
            devConfigHolder.statusView.setClickable(false);

            if (TextUtils.isEmpty(bean.getFailStatus())) {//添加成功
                devConfigHolder.renameIcon.setBackgroundResource(R.drawable.config_edit_device_name);
                devConfigHolder.infoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppMethodBeat.i(55999);
                        ViewTrackerAgent.onClick(v);
                        // Passes the name view along with the bean, so the listener can act on the
                        // row's displayed name.
                        renameListener.onRenameClick(devConfigHolder.nameView, bean);
                        AppMethodBeat.o(55999);
                    }
                });

                devConfigHolder.statusIcon.setImageResource(R.drawable.config_success);
                devConfigHolder.statusView.setText(context.getString(R.string.config_device_success));
                devConfigHolder.itemView.setClickable(true);
                // The room chooser is hidden above for every row and only made visible here when
                // there are rooms to choose from.
                if (roomBeans.size() > 0) {
                    devConfigHolder.familyView.setVisibility(View.VISIBLE);
                    devConfigHolder.splitView.setVisibility(View.VISIBLE);
                    bindRoomChooser(devConfigHolder.familyView, bean);
                }
            } else {//添加失败
                ViewStyleUtils.applyFailStyle(devConfigHolder.statusView);
                // The failure text, and the underlined span built from the feedback string, are
                // only shown for the already-bound error code below.
                String errorFeedback = context.getString(R.string.config_activator_fail);
                String details = context.getString(R.string.config_fail_feedback);
                SpannableString msp = new SpannableString(details);
                msp.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint textPaint) {
                        AppMethodBeat.i(56000);
                        super.updateDrawState(textPaint);
                        textPaint.setColor(context.getResources().getColor(R.color.color_with_underline));
                        textPaint.setUnderlineText(true);
                        AppMethodBeat.o(56000);
                    }

                    @Override
                    public void onClick(View view) {

                    }
                }, 0, msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Checks errorCode for null before comparing, so beans with no code fall through
                // to the plain message.
                if (bean.getErrorCode() != null && bean.getErrorCode().equals("DEVICE_ALREADY_BIND")) {
                    // Shows the fail status, the failure text, then the underlined span. A
                    // highlight color of 0 is transparent, so tapping leaves no tint. The
                    // view-level listener passes the device id to feedBackListener.
                    devConfigHolder.statusView.setText(bean.getFailStatus() + errorFeedback);
                    devConfigHolder.statusView.setHighlightColor(0);
                    devConfigHolder.statusView.append(msp);
                    devConfigHolder.statusView.setMovementMethod(LinkMovementMethod.getInstance());
                    devConfigHolder.statusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppMethodBeat.i(56001);
                            ViewTrackerAgent.onClick(v);
                            feedBackListener.onFeedBackClick(bean.getDevId());
                            AppMethodBeat.o(56001);
                        }
                    });
                } else {
                    devConfigHolder.statusView.setText(bean.getFailStatus());
                }

                devConfigHolder.statusIcon.setImageResource(R.drawable.config_fail);
                // Info area and row stop taking clicks for failed rows.
                devConfigHolder.infoLayout.setClickable(false);
                devConfigHolder.itemView.setClickable(false);
            }
        } else if (type == addViewType) {
            // Only the header uses addViewType, so itemView here is always the TextView built in
            // onCreateViewHolder.
            TextView addView = (TextView) holder.itemView;
            addView.setTextColor(Color.BLACK);
            addView.setText(R.string.config_add_fail);
        }
        AppMethodBeat.o(56007);
    }

    /**
     * Linear scan each call, so the header position follows the current beans with no cached
     * state. The result is the index of the first bean with a non-empty fail status, or -1 when
     * all succeeded.
     */
    private int findFirstFailIndex() {
        AppMethodBeat.i(56008);
        int index = -1;
        for (int i = 0; i < facadeBeans.size(); i++) {
            if (!TextUtils.isEmpty(facadeBeans.get(i).getFailStatus())) {
                index = i;
                break;
            }
        }
        AppMethodBeat.o(56008);
        return index;
    }

    //在recyclerview中的位置转换为列表中的位置
    private int toDataIndex(int position) {
        AppMethodBeat.i(56009);
        // With the header at adapter position f, positions up to f map to the same data index and
        // later ones shift back by one. For example, with f = 2, position 3 maps to bean 2 and
        // position 4 to bean 3.
        int failAddPosition = findFirstFailIndex();
        if (failAddPosition != -1) {
            if (position <= failAddPosition) {
                AppMethodBeat.o(56009);
                return position;
            } else {
                AppMethodBeat.o(56009);
                return position - 1;
            }
        } else {
            AppMethodBeat.o(56009);
            return position;
        }
    }

    /**
     * Builds two lists in room order: entries for the chooser, marked when the room's device id
     * list already contains this device, and a DeviceBaseBean per room carrying roomId and devId.
     * Index i in one list matches index i in the other, so the chooser's click position picks the
     * matching DeviceBaseBean.
     */
    private void bindRoomChooser(ChooseFamilyView roomChooser, final DevConfigFacadeBean bean) {
        AppMethodBeat.i(56010);
        List<ChooseFamilyView.Entry> items = new ArrayList<>();
        final List<DeviceBaseBean> deviceBeans = new ArrayList<>();
        for (RoomBaseBean baseBean : roomBeans) {
            DeviceBaseBean deviceBaseBean = new DeviceBaseBean();
            deviceBaseBean.setRoomId(baseBean.getRoomId());
            deviceBaseBean.setDevId(bean.getDevId());
            deviceBaseBean.setChecked(false);
            List<String> deviceIdList = baseBean.getDeviceIdList();
            if (deviceIdList != null && deviceIdList.contains(bean.getDevId())) {
                items.add(new ChooseFamilyView.Entry(baseBean.getRoomName(), true));
                deviceBaseBean.setChecked(true);
            } else {
                items.add(new ChooseFamilyView.Entry(baseBean.getRoomName(), false));
                deviceBaseBean.setChecked(false);
            }
            deviceBeans.add(deviceBaseBean);
        }
        roomChooser.setDataSource(items);
        roomChooser.setOnClickListener(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer position) {
                AppMethodBeat.i(56002);
                // With rooms [Kitchen containing d1, Hall] and device d1, tapping position 1 marks
                // Hall's bean checked and sends it, carrying Hall's roomId and d1, to
                // roomClickListener.
                deviceBeans.get(position).setChecked(true);
                roomClickListener.onRoomClick(deviceBeans.get(position));
                AppMethodBeat.o(56002);
                return null;
            }
        });
        AppMethodBeat.o(56010);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(56011);
        int subSize = facadeBeans.size();
        // One extra row for the header whenever any bean failed. For example, 4 beans with a
        // failure give 5 rows.
        if (findFirstFailIndex() != -1) {
            subSize = subSize + 1;
        }
        AppMethodBeat.o(56011);
        return subSize;
    }

    /**
     * Copies into the held list; a null argument empties it. The caller must notify the adapter
     * afterwards.
     */
    public void setDevices(List<DevConfigFacadeBean> deviceBeans) {
        AppMethodBeat.i(56012);
        facadeBeans.clear();
        if (deviceBeans != null) {
            facadeBeans.addAll(deviceBeans);
        }
        AppMethodBeat.o(56012);
    }

    /**
     * Copies into the held room list; an empty result hides the room chooser on later binds.
     */
    public void setRooms(List<RoomBaseBean> roomsLists) {
        AppMethodBeat.i(56013);
        roomBeans.clear();
        if (roomsLists != null) {
            roomBeans.addAll(roomsLists);
        }
        AppMethodBeat.o(56013);
    }

    public DevConfigFacadeBean getSingleSuccessBean() {
        AppMethodBeat.i(56014);
        DevConfigFacadeBean successBean = null;
        // Returns a bean only when there is exactly one bean and it succeeded; otherwise it
        // returns null.
        if (facadeBeans != null && facadeBeans.size() == 1 && TextUtils.isEmpty(facadeBeans.get(0).getFailStatus())) {
            successBean = facadeBeans.get(0);
        }
        AppMethodBeat.o(56014);
        return successBean;
    }

    public List<DevConfigFacadeBean> getDevices() {
        return facadeBeans;
    }

    public void setRenameListener(OnItemRenameOnClickLisenter renameListener) {
        this.renameListener = renameListener;
    }

    public void setRoomClickListener(OnConfigRoomOnClickLisenter roomClickListener) {
        this.roomClickListener = roomClickListener;
    }

    public void setFeedBackListener(GotoFeedBackListener feedBackListener) {
        this.feedBackListener = feedBackListener;
    }

    public interface OnItemRenameOnClickLisenter {
        void onRenameClick(TextView nameView, DevConfigFacadeBean bean);
    }

    public interface OnConfigRoomOnClickLisenter {
        void onRoomClick(DeviceBaseBean bean);
    }

    public interface GotoFeedBackListener {
        void onFeedBackClick(String devId);
    }

    /**
     * Caches the row's views once per inflated layout; only device rows use this holder, never the
     * header.
     */
    static class DevConfigViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView iconView;
        final TextView nameView;
        final ImageView renameIcon;
        final TextView statusView;
        final ChooseFamilyView familyView;
        final ImageView statusIcon;
        final View splitView;
        final RelativeLayout infoLayout;

        DevConfigViewHolder(View view) {
            super(view);
            AppMethodBeat.i(56004);
            iconView = view.findViewById(R.id.iv_devs_icon);
            nameView = view.findViewById(R.id.tv_dev_name);
            renameIcon = view.findViewById(R.id.iv_rename_dev);
            statusView = view.findViewById(R.id.tv_dev_status);
            familyView = view.findViewById(R.id.cfv);
            splitView = view.findViewById(R.id.iv_devs_split);
            infoLayout = view.findViewById(R.id.rl_devs_info);
            statusIcon = view.findViewById(R.id.iv_devs_status);
            AppMethodBeat.o(56004);
        }
    }
}
