/*
 * Screen for sharing one device. It lists an in-app share entry and, outside private-cloud modes,
 * the channels the presenter supplies, and it passes a chosen channel to the presenter's
 * shareViaChannel. onCreate must build the presenter before the views, because initView pulls the
 * channel list from it, and must build the views before initData, which shows the Matter banner.
 * For an offline tripartite Matter device, header and channel clicks first go through the Matter
 * service's warning and continue only on onContinue. The short-code channel first opens a count
 * dialog, and the confirmed count, kept in shareCount, is what getShareCount reports.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.framework.util.AppUtils;
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService;
import com.calverex.smart.privatecloud.plug.api.IPlugPrivateCloud;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.ShareTypeListAdapter;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;
import com.calverex.smart.sharedevice.api.matter.ITripartiteMatterWarnCallback;
import com.calverex.smart.sharedevice.bean.channel.InnerShareChannelBean;
import com.calverex.smart.sharedevice.presenter.AddShareMainPresenter;
import com.calverex.smart.sharedevice.utils.KeyboardStateObserver;
import com.calverex.smart.sharedevice.view.IAddShareMainView;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

public class AddShareMainActivity extends BaseActivity
        implements IAddShareMainView, ShareTypeListAdapter.onApplicationItemClickCallback {

    private AddShareMainPresenter presenter;
    private Context hostContext;

    private RelativeLayout manageEntry;
    private TextView shareCountText;
    /**
     * Cap handed to ShortCodeShareCountDialog; it starts as the SHARE_DEVICE_NUM extra (default
     * -1) and is overwritten by setShareDeviceNum.
     */
    private long shareDeviceNum = -1;

    private LinearLayout tabAnchor;
    private RelativeLayout matterBanner;

    private AbsMatterDeviceShareService matterShareService;
    private DeviceBean device;
    /**
     * Count of the last share: the dialog's confirmed value for the short-code channel, otherwise
     * reset to 1; getShareCount returns it as text.
     */
    private int shareCount = 1;

    /**
     * Reads selectedChannel rather than a captured channel, so it relies on onChannelClick having
     * stored the channel before the dialog opened.
     */
    private ShortCodeShareCountDialog.onDialogClickCallback shareCountCallback = new ShortCodeShareCountDialog.onDialogClickCallback() {
        @Override
        public void onConfirm(int count) {
            shareCount = count;
            presenter.shareViaChannel(selectedChannel, shareCount);
        }
    };
    /**
     * Set on every channel click, even when the Matter warning is then cancelled; only the count
     * dialog's callback reads it.
     */
    private BaseShareChannel selectedChannel;

    /**
     * Runs after any Matter warning has been passed. Example: a click on channel 5 opens the
     * dialog, and confirming 3 sets shareCount to 3 before the share call; any other channel
     * shares at once with a count of 1.
     */
    private void performShare(BaseShareChannel channel) {
        // channel 5 is the short code share, which asks for a share count first
        if (channel.getShareChannel() == 5) {
            ShortCodeShareCountDialog shareCountDialog = new ShortCodeShareCountDialog(this, tabAnchor, shareDeviceNum);
            shareCountDialog.setOnDialogClickCallback(shareCountCallback);
            shareCountDialog.show();
        } else {
            shareCount = 1;
            presenter.shareViaChannel(channel, shareCount);
        }
    }

    /**
     * Called at the end of initView. The banner starts hidden and initData reveals it only for
     * Matter devices, so this must run before initData.
     */
    private void initMatterBanner() {
        matterBanner = findViewById(R.id.M);
        SimpleDraweeView logo = matterBanner.findViewById(R.id.H).findViewById(R.id.K);
        logo.setBackground(ContextCompat.getDrawable(this, R.drawable.e));
        matterBanner.setOnClickListener(this::shareMatterDevice);
        matterBanner.setVisibility(View.GONE);
    }

    private void initTitleBar() {
        super.initToolbar();
        setTitle(getString(R.string.o));
        setDisplayHomeAsUpEnabled();
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.d));
        hideTitleBarLine();
        getWindow().setStatusBarColor(getResources().getColor(com.calverex.smart.theme.R.color.d));
    }

    /**
     * True when the private-cloud plug service exists and reports mode 1 or 2. Without the service
     * the result is false, so the presenter's extra channels are listed.
     */
    private boolean isPrivateCloudMode() {
        IPlugPrivateCloud privateCloud = (IPlugPrivateCloud)
                MicroContext.getServiceManager().getService(AbsPlugPrivateCloudService.class.getName());
        if (privateCloud != null) {
            int mode = privateCloud.getCloudMode();
            return mode == 1 || privateCloud.getCloudMode() == 2;
        }
        return false;
    }

    /**
     * Does nothing when the Matter share service could not be obtained in onCreate.
     */
    private void shareMatterDevice(View view) {
        if (matterShareService != null) {
            matterShareService.shareMatterDevice(hostContext, device.devId);
        }
    }

    /**
     * Opens the share manager for the presenter's device id, with OPEN_FORM set to 1.
     */
    private void openShareManager(View view) {
        Intent intent = new Intent(hostContext, ShareDeviceManagerActivity.class);
        intent.putExtra("SHARE_DEVICE_ID", presenter.getDevId());
        intent.putExtra("OPEN_FORM", 1);
        startActivity(intent);
    }

    /**
     * With no device the screen closes at once and nothing is loaded; otherwise the share id and
     * device details are requested.
     */
    private void initData() {
        device = presenter.getDevice();
        if (device == null) {
            finish();
            return;
        }
        if (device.isMatter()) {
            matterBanner.setVisibility(View.VISIBLE);
        }
        presenter.loadShareId();
        presenter.refreshDevice();
    }

    private void initPresenter() {
        presenter = new AddShareMainPresenter(this, this);
    }

    private void initView() {
        tabAnchor = findViewById(R.id.T);
        manageEntry = findViewById(R.id.N);
        shareCountText = manageEntry.findViewById(R.id.V0);
        manageEntry.setOnClickListener(this::openShareManager);
        setShareCountText(0);

        // The in-app entry is always first, and its title is formatted with this app's name.
        ArrayList<BaseShareChannel> channels = new ArrayList<>();
        BaseShareChannel app = new InnerShareChannelBean();
        app.setIconRes(R.drawable.a);
        app.setTitle(getString(
                R.string.i,
                AppUtils.getApplicationName(this, getPackageName())));
        channels.add(app);

        if (!isPrivateCloudMode()) {
            channels.addAll(presenter.getShareChannels());
        }

        RecyclerView listView = findViewById(R.id.s0);
        listView.setLayoutManager(new LinearLayoutManager(this));
        ShareTypeListAdapter adapter = new ShareTypeListAdapter(channels);
        listView.setAdapter(adapter);
        adapter.setItemClickCallback(this);
        initMatterBanner();
    }

    /**
     * A reported -1 is replaced by 20, so the dialog gets 20 in that case; any other value,
     * including 0, is kept as is. The extra read in onCreate is not remapped this way.
     */
    @Override
    public void setShareDeviceNum(Long maxCount) {
        shareDeviceNum = maxCount;
        if (shareDeviceNum == -1) {
            shareDeviceNum = 20L;
        }
    }

    @Override
    public void onHeaderClick() {
        if (device == null) {
            return;
        }
        // An offline tripartite Matter device needs confirmation in the Matter warning. Cancelling
        // does nothing, and if the service is missing the click is ignored.
        if (device.isTripartiteMatter() && !device.getIsOnline()) {
            if (matterShareService != null) {
                matterShareService.showMatterWarning(this, new ITripartiteMatterWarnCallback() {
                    @Override
                    public void onContinue() {
                        presenter.openAddShareUser();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        } else {
            presenter.openAddShareUser();
        }
    }

    @Override
    public void setShareCountText(int count) {
        shareCountText.setText(getString(R.string.h, count));
    }

    @Override
    public void onChannelClick(BaseShareChannel channel) {
        if (device == null) {
            return;
        }
        selectedChannel = channel;
        // Same gate as onHeaderClick, but continuing runs performShare with this channel.
        if (device.isTripartiteMatter() && !device.getIsOnline()) {
            if (matterShareService != null) {
                matterShareService.showMatterWarning(this, new ITripartiteMatterWarnCallback() {
                    @Override
                    public void onContinue() {
                        performShare(channel);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        } else {
            performShare(channel);
        }
    }

    @Override
    public void showShareFailedToast() {
        showToast(getString(R.string.Z));
    }

    /**
     * Unregisters the keyboard observer on every finish path, including the early finish in
     * initData.
     */
    @Override
    public void finish() {
        KeyboardStateObserver.unregister(this);
        super.finish();
    }

    @Override
    public String getShareCount() {
        return String.valueOf(shareCount);
    }

    @Override
    protected String getPageName() {
        return "AddShareMainActivity";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 shows the failure toast and reloads the device, 103 only reloads, and any
        // other result is ignored.
        if (resultCode == 101) {
            showShareFailedToast();
            presenter.refreshDevice();
        }
        if (resultCode == 103) {
            presenter.refreshDevice();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.a);
        hostContext = this;
        shareDeviceNum = getIntent().getLongExtra("SHARE_DEVICE_NUM", -1L);
        // May be null; then Matter sharing and the Matter warning are skipped.
        matterShareService = (AbsMatterDeviceShareService)
                MicroContext.getServiceManager().getService(AbsMatterDeviceShareService.class.getName());
        // The order below is required: presenter before views, views before data.
        initToolbar();
        initTitleBar();
        initPresenter();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return super.onPanelKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns, focus moves to the tab anchor and the device is reloaded.
        tabAnchor.requestFocus();
        presenter.refreshDevice();
    }
}
