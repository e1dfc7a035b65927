/*
 * Runs a three-step wizard that creates a light group: pick a room, pick devices and existing
 * groups in it, then name the group and choose an icon. The integer step field tracks the current
 * page. onClick moves it forward and onBackPressed moves it back, and each page change swaps which
 * of the room list, device list and name/icon panel is visible and restyles the step markers. A
 * LightGroupCreatePresenter does the data work and calls back through the ILightGroupView methods
 * such as showAreaList, showGroupIcons and onIconUploaded. The room adapter's selected room is the
 * shared state that both the device page and the final submit read.
 */
package com.calverex.smart.light.group.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.interior.device.bean.GroupIcon;
import com.calverex.smart.light.album.AlbumSelectManager;
import com.calverex.smart.light.group.adapter.LightGroupCreateAdapter;
import com.calverex.smart.light.group.adapter.LightGroupDeviceAdapter;
import com.calverex.smart.light.group.base.AreaCheckBean;
import com.calverex.smart.light.group.base.DevCheckBean;
import com.calverex.smart.light.group.presenter.LightGroupCreatePresenter;
import com.calverex.smart.light.group.view.ILightGroupView;
import com.calverex.smart.rpc.model.UploadFileModel;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;
import com.calverex.smart.theme.R;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.uispecs.component.button.ShadowButton;
import com.calverex.smart.uispecs.component.dialog.IDialogListener;
import com.calverex.smart.uispecs.component.dialog.LightContentChooseIconManager;
import com.calverex.smart.uispecs.component.dialog.LightThemeDialog;
import com.calverex.smart.uispecs.component.dialog.LightTitleAndTipManager;
import com.calverex.smart.uispecs.component.dialog.bean.LightContentTypeChooseImageBean;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.smart.utils.DensityUtil;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 创建分组
 *
 */
public class LightGroupCreateActivity extends BaseActivity implements ILightGroupView, View.OnClickListener, LightGroupCreateAdapter.OnRoomItemClickListener, LightGroupDeviceAdapter.OnItemClickListener {
    private RecyclerView recyclerRooms, recyclerDevices;
    private View nameIconLayout;
    private TextView stepOneView;
    private TextView stepTwoView;
    private TextView stepThreeView;
    private SimpleDraweeView iconView;
    private View stepOneLine;
    private View stepTwoLine;
    private ShadowButton nextButton;
    private TextView stepTipView, stepTipDescView;
    private EditText groupNameEdit;
    private NestedScrollView scrollView;
    /**
     * Bottom-sheet icon picker built in showGroupIcons; onIconPicked and onIconChosen dismiss it.
     */
    private Dialog iconDialog;
    /**
     * Address of the icon currently shown. It stays empty until an icon is chosen, uploaded or
     * recommended, and showRecommendIcons only fills it while it is still empty.
     */
    private String iconUrl = "";
    private AlbumSelectManager albumManager;
    /**
     * Current wizard page: 1 is the room list, 2 the device list, 3 the name and icon panel. Only
     * onClick and onBackPressed change it.
     */
    private int step = 1;
    private LightGroupCreatePresenter presenter;
    private LightGroupCreateAdapter roomAdapter;
    private LightGroupDeviceAdapter deviceAdapter;
    /**
     * Room passed in by the caller, or 0 when the extra is absent; onResume skips saveGroupArea
     * for 0.
     */
    private long roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.smart.home.ui.light.R.layout.light_group_activity_create);
        // initView must run first, because initData wires adapters and listeners onto the views it
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        ThingBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.status_bar_color));
        ThingCommonToolbar toolbar = findViewById(com.calverex.smart.home.ui.light.R.id.toolbar);
        // The toolbar back icon goes through onBackPressed, so it steps back through the wizard
        // just like the system back key.
        toolbar.addStartAction(
            new ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.BACK.getResId(), (v) -> onToolbarBack(v)));
        toolbar.hideDivider();
        toolbar.setTitleRes(com.calverex.smart.home.ui.light.R.string.lighting_group_add_group);
        recyclerRooms = findViewById(com.calverex.smart.home.ui.light.R.id.rcv_rooms);
        recyclerDevices = findViewById(com.calverex.smart.home.ui.light.R.id.rcv_devices);
        nextButton = findViewById(com.calverex.smart.home.ui.light.R.id.btn_next);
        ViewUtil.setClickListener(nextButton, this);
        stepTipView = findViewById(com.calverex.smart.home.ui.light.R.id.tv_add_step_tip);
        stepTipDescView = findViewById(com.calverex.smart.home.ui.light.R.id.tv_add_step_tip_desc);
        nameIconLayout = findViewById(com.calverex.smart.home.ui.light.R.id.ll_add_group_name_icon);
        iconView = findViewById(com.calverex.smart.home.ui.light.R.id.iv_groupIcon);
        iconView.setImageURI(Uri.parse("res:///" + com.calverex.smart.home.ui.light.R.drawable.light_group_step2_icon));
        stepOneView = findViewById(com.calverex.smart.home.ui.light.R.id.tv_one_step);
        stepTwoView = findViewById(com.calverex.smart.home.ui.light.R.id.tv_two_step);
        stepThreeView = findViewById(com.calverex.smart.home.ui.light.R.id.tv_three_step);
        stepOneLine = findViewById(com.calverex.smart.home.ui.light.R.id.v_step_one);
        stepTwoLine = findViewById(com.calverex.smart.home.ui.light.R.id.v_step_two);
        groupNameEdit = findViewById(com.calverex.smart.home.ui.light.R.id.et_group_name);
        scrollView = findViewById(com.calverex.smart.home.ui.light.R.id.scroll);
    }

    private void initData() {
        roomId = getIntent().getLongExtra("roomId", 0);
        recyclerRooms.setLayoutManager(new LinearLayoutManager(this));
        recyclerRooms.setFocusable(false);
        recyclerRooms.addItemDecoration(new LightGroupCreateAdapter.LightingSceneCreateDecoration(DensityUtil.dip2px(this,10)));
        roomAdapter = new LightGroupCreateAdapter(this);
        recyclerRooms.setAdapter(roomAdapter);
        recyclerDevices.setLayoutManager(new LinearLayoutManager(this));
        recyclerDevices.setFocusable(false);
        recyclerDevices.addItemDecoration(new LightGroupCreateAdapter.LightingSceneCreateDecoration(DensityUtil.dip2px(this,8)));
        roomAdapter.setOnRoomItemClickListener(this);
        deviceAdapter = new LightGroupDeviceAdapter(this);
        recyclerDevices.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(this);

        // The presenter is created after both adapters exist, because its callbacks, such as
        // showAreaList, fill them.
        presenter = new LightGroupCreatePresenter(this, this);
        presenter.showAreaSelector();

        ViewUtil.setClickListener(iconView, this);
        groupNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the name disables and dims the next button through hideLoading. Any
                // text re-enables it through showSaveSuccess.
                if (TextUtils.isEmpty(s.toString())) {
                    hideLoading();
                } else {
                    showSaveSuccess();
                }
            }
        });
        // Whenever the button's layout changes while the name panel is visible, the page scrolls
        // to the bottom and focuses the name field, so the field stays in view.
        nextButton.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (nameIconLayout.getVisibility() == View.VISIBLE) {
                scrollView.fullScroll(View.FOCUS_DOWN);
                groupNameEdit.requestFocus();
            }
        });
        albumManager = new AlbumSelectManager(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.calverex.smart.home.ui.light.R.id.btn_next) {
            //下一步
            if (step == 1) {
                showDeviceStep();
                step = 2;
            } else if (step == 2) {
                // On the device page, the wizard submits at once if the presenter reports that a
                // group is selected, skipping the naming page. Otherwise it moves to step 3.
                if (presenter.isGroupSelected()) {
                    submitGroup();
                } else {
                    showConfirmStep();
                    step = 3;
                }
            } else if (step == 3) {
                onNextFromConfirm();
            }
        } else if (id == com.calverex.smart.home.ui.light.R.id.iv_groupIcon) {
            onIconClicked();
        }
    }

    private void onToolbarBack(View v) {
        onBackPressed();
    }

    /**
     * Moves to the device page and rebuilds its list from the selected room. Each device becomes
     * an entry with count 0 and each existing group an entry with count 1, all ordered by display
     * order. The next button starts disabled. If no room is selected, the device list keeps its
     * previous data.
     */
    private void showDeviceStep() {
        stepOneView.setBackgroundResource(com.calverex.smart.home.ui.light.R.drawable.light_group_checked);
        stepOneView.setText("");
        stepTwoView.setBackgroundResource(com.calverex.smart.home.ui.light.R.drawable.light_group_create_circle_selector);
        stepTwoView.setTextColor(getResources().getColor(R.color.step_current_text));
        stepOneLine.setBackgroundColor(getResources().getColor(R.color.step_done_line));
        recyclerDevices.setVisibility(View.VISIBLE);
        recyclerRooms.setVisibility(View.GONE);
        stepTipView.setText(com.calverex.smart.home.ui.light.R.string.lighting_group_choose_device);
        stepTipDescView.setText(com.calverex.smart.home.ui.light.R.string.lighting_group_choose_device_description);

        nextButton.setEnabled(false);
        nextButton.setAlpha(0.7f);

        AreaCheckBean roomBean = roomAdapter.getSelectedRoom();
        if (roomBean != null) {
            List<DeviceBean> deviceBeans = roomBean.getDeviceList();
            List<GroupBean> groupBeans = roomBean.getGroupList();
            List<DevCheckBean> checkBeans = new ArrayList<>();
            for (DeviceBean deviceBean : deviceBeans) {
                DevCheckBean bean = new DevCheckBean();
                bean.setDevice(deviceBean);
                bean.setCount(0);
                bean.setPosition(deviceBean.getDisplayOrder());
                checkBeans.add(bean);
            }
            for (GroupBean groupBean : groupBeans) {
                DevCheckBean bean = new DevCheckBean();
                bean.setGroup(groupBean);
                bean.setCount(1);
                bean.setPosition(groupBean.getDisplayOrder());
                checkBeans.add(bean);
            }
            // Integer.compare avoids the overflow a subtraction could hit. The sort is stable, so
            // when positions tie, devices stay ahead of groups: a device and a group both at
            // position 3 keep that order.
            Collections.sort(checkBeans, (o1, o2) -> Integer.compare(o1.getPosition(), o2.getPosition()));
            deviceAdapter.setData(checkBeans);
        }
    }

    /**
     * Reverses showConfirmStep when going back from step 3: it restores the step-two marker, hides
     * the name panel, and shows the device list and tips again. If the name is empty, it refills
     * the default name and re-enables the next button.
     */
    private void showNameStep() {
        hideKeyboard();
        stepTwoView.setBackgroundResource(com.calverex.smart.home.ui.light.R.drawable.light_group_create_circle_selector);
        stepTwoView.setText("2");
        stepThreeView.setTextColor(getResources().getColor(R.color.step_pending_text));
        stepThreeView.setBackgroundResource(com.calverex.smart.home.ui.light.R.drawable.light_group_circle);
        stepTwoLine.setBackgroundColor(getResources().getColor(R.color.step_pending_line));
        recyclerDevices.setVisibility(View.VISIBLE);

        nameIconLayout.setVisibility(View.GONE);
        stepTipView.setVisibility(View.VISIBLE);
        stepTipDescView.setVisibility(View.VISIBLE);

        nextButton.setText(getString(com.calverex.smart.base.R.string.next_step));

        String name = groupNameEdit.getText().toString();
        if (name.isEmpty()) {
            groupNameEdit.setText(com.calverex.smart.home.ui.light.R.string.lighting_group_default_name);
            showSaveSuccess();
        }
    }

    /**
     * Reverses showDeviceStep when going back from step 2: it shows the room list again, resets
     * the step-one marker and line, and enables the next button at full opacity.
     */
    private void showAreaStep() {
        stepOneView.setBackgroundResource(com.calverex.smart.home.ui.light.R.drawable.light_group_create_circle_selector);
        stepOneView.setText("1");
        stepTwoView.setTextColor(getResources().getColor(R.color.step_pending_text));
        stepTwoView.setBackgroundResource(com.calverex.smart.home.ui.light.R.drawable.light_group_circle);
        stepOneLine.setBackgroundColor(getResources().getColor(R.color.step_pending_line));
        recyclerDevices.setVisibility(View.GONE);
        recyclerRooms.setVisibility(View.VISIBLE);
        stepTipView.setText(com.calverex.smart.home.ui.light.R.string.lighting_group_choose_area);
        stepTipDescView.setText(com.calverex.smart.home.ui.light.R.string.lighting_group_choose_area_description);

        nextButton.setEnabled(true);
        nextButton.setAlpha(1f);
        nextButton.setText(getString(com.calverex.smart.base.R.string.next_step));
    }

    /**
     * Marks step two as done, replaces the device list with the name/icon panel, hides the tips
     * and relabels the button as done.
     */
    private void showConfirmStep() {
        stepTwoView.setBackgroundResource(com.calverex.smart.home.ui.light.R.drawable.light_group_checked);
        stepTwoView.setText("");
        stepThreeView.setTextColor(getResources().getColor(R.color.step_current_text));
        stepThreeView.setBackgroundResource(com.calverex.smart.home.ui.light.R.drawable.light_group_create_circle_selector);
        stepTwoLine.setBackgroundColor(getResources().getColor(R.color.step_done_line));
        recyclerDevices.setVisibility(View.GONE);
        nameIconLayout.setVisibility(View.VISIBLE);
        stepTipView.setVisibility(View.GONE);
        stepTipDescView.setVisibility(View.GONE);
        nextButton.setText(getString(com.calverex.smart.base.R.string.done));
    }

    private void onNextFromConfirm() {
        // A false flag means the tip has not been shown yet. The flag is written true before the
        // dialog opens, so once it reads true, later confirms submit directly.
        boolean canShow = ThingSecurityPreferenceGlobalUtil.getBoolean("light_group_create_group_tip_flag");
        if (!canShow) {
            ThingSecurityPreferenceGlobalUtil.set("light_group_create_group_tip_flag", true);
            showTipDialog();
        } else {
            submitGroup();
        }
    }

    private void showTipDialog() {
        View view = View.inflate(this, com.calverex.smart.home.ui.light.R.layout.light_group_layout_create_group_tip, null);
        // Builds the dialog from the inflated layout with an empty title and message. Its own
        // button dismisses it and submits the group.
        Dialog dialog = FamilyDialogUtils.showCustomDialog(this, "", "", false, false, view, null);
        View tvButton = view.findViewById(com.calverex.smart.home.ui.light.R.id.tv_button);
        tvButton.setOnClickListener((v) -> onTipConfirmed(dialog, v));
    }

    private void onTipConfirmed(Dialog dialog, View v) {
        dialog.dismiss();
        submitGroup();
    }

    private void submitGroup() {
        // Disabled first so that repeated taps cannot submit twice; showGroupSaveResult enables it
        // again. If no room is selected, nothing is submitted and the button stays disabled.
        nextButton.setEnabled(false);
        AreaCheckBean roomBean = roomAdapter.getSelectedRoom();
        if (roomBean != null) {
            // Submits the typed name, the adapter's full entry list and the selected room's id.
            presenter.submitGroupCreation(groupNameEdit.getText().toString(), deviceAdapter.getData(), roomBean.getRoomId());
        }
    }

    private void onIconClicked() {
        // Only asks the presenter to refresh the area list; the icon sheet itself is built in
        // showGroupIcons.
        presenter.refreshAreaList();
    }

    private void showIconChooser() {
        albumManager.showChooseDialog((uri) -> onIconPicked(uri));
    }

    /**
     * Callback from the album chooser. It closes the icon sheet if one was built, then uploads the
     * picked image; a null uri skips the upload.
     */
    private void onIconPicked(Uri uri) {
        if (iconDialog != null) {
            iconDialog.dismiss();
        }
        if (uri != null) {
            presenter.uploadGroupIcon(uri);
        }
    }

    /**
     * Handles a tap in the icon sheet. When the album entry exists, it sits at position 0 and
     * opens the album chooser. Otherwise position indexes imageUris directly, and position minus
     * startIndex indexes icons. Example: with the album entry and 3 icons, position 2 gives
     * itemPosition 1, so imageUris[2] is shown and icons.get(1) supplies the cloud key passed to
     * setGroupName. An out-of-range tap only dismisses the sheet.
     */
    private void onIconChosen(boolean hasDefaultIcon, int startIndex, List<GroupIcon> icons, String[] imageUris, int position) {
        if (hasDefaultIcon && position == 0) {
            showIconChooser();
            return;
        }
        int itemPosition = position - startIndex;
        if (itemPosition >= 0 && itemPosition < icons.size()) {
            iconUrl = imageUris[position];
            GroupIcon icon = icons.get(itemPosition);
            String iconName = icon.getCloudKey();
            iconView.setImageURI(Uri.parse(iconUrl));
            presenter.setGroupName(iconName);
        }
        iconDialog.dismiss();
    }


    /**
     * Builds, without showing, a non-floating bottom-sheet dialog with the given title and the
     * icon grid as content. It can be cancelled by back or by an outside touch, and it returns
     * null unless context is an Activity or Service.
     */
    private Dialog createIconDialog(Context context, String title, LightContentTypeChooseImageBean bean, IDialogListener listener) {
        if (context == null || !((context instanceof Activity) || context instanceof Service)) {
            return null;
        }
        LightContentChooseIconManager iconManager = new LightContentChooseIconManager(context, bean, listener);
        LightTitleAndTipManager titleAndTipManager = new LightTitleAndTipManager.Builder()
            .setTitle(title)
            .build(context);
        LightThemeDialog.Builder builder = LightThemeDialog.Builder.create()
            .setTitleManager(titleAndTipManager)
            .setContentManager(iconManager);
        return builder.setBottomSheet(true)
            .setCancelOnTouchOutside(true)
            .setCancelable(true)
            .setFloating(false)
            .build()
            .createDialog(context);
    }

    @Override
    protected String getPageName() {
        return LightGroupCreateActivity.class.getName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is only set in initData, so it is null-checked before release.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            nextButton.setText(getString(com.calverex.smart.home.ui.light.R.string.lighting_group_join_the_group));
        } else {
            nextButton.setText(getString(com.calverex.smart.base.R.string.next_step));
        }

    }

    @Override
    public void showGroupSaveResult(String groupName, String thingCloudKey) {
        nextButton.setEnabled(true);
    }

    @Override
    public void setSaveButtonEnabled(boolean enabled) {
    }

    @Override
    public void hideLoading() {
        nextButton.setEnabled(false);
        nextButton.setAlpha(0.7f);
    }

    @Override
    public void showSaveSuccess() {
        nextButton.setEnabled(true);
        nextButton.setAlpha(1f);
    }

    @Override
    public void showGroupNameError(String key, String result) {

    }

    @Override
    public void setDeleteButtonEnabled(boolean enabled) {
    }

    @Override
    public void showAreaList(List<AreaCheckBean> roomBeans) {
        if (step == 2) {
            AreaCheckBean selectedRoom = roomAdapter.getSelectedRoom();
            if (selectedRoom != null) {
                for (AreaCheckBean roomBean : roomBeans) {
                    if (roomBean.getRoomId() == selectedRoom.getRoomId()) {
                        roomBean.setSelected(true);
                        break;
                    }
                }
            }
        }
        roomAdapter.setBeans(roomBeans);
        if (step == 2) {
            showDeviceStep();
        }
    }

    @Override
    public void showDeviceList(List<GroupDeviceBean> deviceBeans) {

    }

    @Override
    public void showGroupIcons(List<GroupIcon> icons) {
        if (icons != null && !icons.isEmpty()) {
            String[] uris;
            int startPosition = 0;
            //是否支持自定义分组图标
            boolean canCustomIcon = PackConfig.getBoolean("is_enable_device_icon_edit", false);
            if (canCustomIcon) {
                uris = new String[icons.size() + 1];
                uris[0] = UriUtil.getUriForResourceId(com.calverex.smart.home.ui.light.R.drawable.light_album_choose).toString();
                startPosition = 1;
            } else {
                uris = new String[icons.size()];
            }
            for (GroupIcon icon : icons) {
                if (!TextUtils.isEmpty(icon.getUrl())) {
                    String imageUri = icon.getUrl().replace(".png", "_open.png");
                    uris[startPosition++] = imageUri;
                } else {
                    uris[startPosition++] = "";
                }
            }
            LightContentTypeChooseImageBean bean = new LightContentTypeChooseImageBean();
            bean.setImageUris(uris);
            bean.setSelectedUris(uris);
            bean.setBig(true);
            bean.setNeedColorFilter(false);
            // The lambda needs effectively-final copies. finalStartPosition recomputes the offset
            // because the loop has already advanced startPosition past the last icon.
            boolean finalCanCustomIcon = canCustomIcon;
            int finalStartPosition = canCustomIcon ? 1 : 0;
            // The dialog is only created here, not shown.
            iconDialog = createIconDialog(this, getString(com.calverex.smart.home.ui.light.R.string.lighting_group_choose_icon), bean, (FamilyDialogUtils.ItemClickListener) position -> onIconChosen(finalCanCustomIcon, finalStartPosition, icons, uris, position));
        } else {
            presenter.showAreaSelector();
        }
    }

    @Override
    public void showRecommendIcons(List<GroupIcon> icons) {
        if (TextUtils.isEmpty(iconUrl)) {
            for (GroupIcon icon : icons) {
                if (icon.isDefault()) {
                    if (!TextUtils.isEmpty(icon.getUrl())) {
                        String iconUrl = icon.getUrl().replace(".png", "_open.png");
                        this.iconUrl = iconUrl;
                        iconView.setImageURI(Uri.parse(iconUrl));
                    }
                }
            }
        }

    }

    @Override
    public void onIconUploaded(Uri url, UploadFileModel.FileUploadData data) {
        L.i("LightGroupCreateActivity", "showUploadPic:" + data.cloudKey + "--" + data.url);
        iconUrl = url.toString();
        iconView.setImageURI(url);
        presenter.setGroupName(data.cloudKey);
    }

    @Override
    public void checkGroupNameExists(Long roomId, IThingLightResultCallback<Boolean> callback) {
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    @Override
    public void onCloseClick(DevCheckBean bean) {
        presenter.forceControlDevice(bean);
    }

    @Override
    public void onOpenClick(DevCheckBean bean) {
        presenter.controlDevice(bean);
    }

    @Override
    public void onCloseCurtainClick(DevCheckBean bean) {

    }

    @Override
    public void onOpenCurtainClick(DevCheckBean bean) {

    }

    @Override
    public void onFindClick(DevCheckBean bean) {

    }

    @Override
    public void onCheckClick(int i) {
        presenter.toggleDeviceSelection(deviceAdapter.getData(), i);
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeviceClick(DevCheckBean bean) {
        if (bean == null || bean.getDevice() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_panel_dev_id", bean.getDevice().getDevId());

        Bundle data = new Bundle();
        data.putInt("extra_panel_more_type", 10);
        bundle.putBundle("extra_data", data);

        UrlRouter.execute(UrlRouter.makeBuilder(this, "panelMoreNew", bundle));
    }

    @Override
    public void onRoomClick(AreaCheckBean bean) {
        roomAdapter.selectRoom(bean);
        showSaveSuccess();
    }

    @Override
    public void onBackPressed() {
        if (step == 1) {
            super.onBackPressed();
        } else if (step == 2) {
            showAreaStep();
            step = 1;
        } else if (step == 3) {
            showNameStep();
            step = 2;
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the preset room is saved again each time the screen returns to
        // the foreground.
        super.onResume();
        if (roomId > 0) {
            presenter.saveGroupArea(roomId);
        }
    }

    public void hideKeyboard() {
        // Hides the keyboard through the name field's window token; the null check covers a
        // missing input service.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(groupNameEdit.getWindowToken(), 0);
        }
    }
}
