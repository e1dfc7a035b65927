/*
 * Backs a grid of camera tiles, where each item shows a live preview, a cover image, an offline
 * view or a private-mode view. Before binding, the host must call setGridLayout and
 * updateWidgetSize, because tile sizes are the widget size divided by the column and row counts.
 * onBindViewHolder hands the bean to a holder, and bindData then applies the play, private and
 * online states in that order. Play taps and device events update the bean's play and preview
 * status. Camera managers come from the shared SpaceCameraListViewManager, which
 * stopAllPreviewExcept also uses to halt the other cameras.
 */
package com.calverex.smart.homearmed.camera.spacesmart.adapter;

import android.content.Context;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.ICameraResultCallback;
import com.calverex.smart.camera.base.cover.CoverCallback;
import com.calverex.smart.camera.base.cover.IPCCoverImageUtil;
import com.calverex.smart.camera.ipccamerasdk.dp.DpHelper;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.middleware.utils.EncryptImageUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.homearmed.camera.adapter.HomeCameraItemMaskLayout;
import com.calverex.smart.homearmed.camera.bean.HomeCameraPreviewStatus;
import com.calverex.smart.homearmed.camera.proxy.bean.HomeCameraManager;
import com.calverex.smart.homearmed.camera.proxy.widget.HomeCameraView;
import com.calverex.smart.homearmed.camera.spacesmart.SpaceCameraListViewManager;
import com.calverex.smart.homearmed.camera.spacesmart.bean.MultiCameraBean;
import com.calverex.smart.homearmed.camera.spacesmart.listener.OnCameraItemListener;
import com.calverex.smart.homearmed.camera.spacesmart.listener.OnDoubleClickListener;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.security.camera.R;
import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

public class SpaceSmartCameraMultiListAdapter extends RecyclerView.Adapter<SpaceSmartCameraMultiListAdapter.GridViewVH> {

    private static final String TAG = SpaceSmartCameraMultiListAdapter.class.getSimpleName();

    /**
     * The adapter keeps its own list, so structural changes to the caller's list are not seen. The
     * constructor copies only a non-empty list, and setCameras replaces the contents.
     */
    private final List<MultiCameraBean> cameraBeans = new ArrayList<>();
    private final Context context;
    /**
     * Pixel size of the whole grid as set by updateWidgetSize. It stays zero until that call,
     * which makes every tile zero-sized.
     */
    private int widgetWidth;
    private int widgetHeight;

    //显示列数
    private int columnCount;
    // 显示行数
    private int rowCount;
    // 展示摄像头的数量
    private int displayMode;
    /**
     * Half of the camera_item_size dimension in pixels, truncated and never below 1. For example,
     * 201.5px is cast to 201 and then halved to 100.
     */
    private int itemSize;
    private OnCameraItemListener itemListener;

    public SpaceSmartCameraMultiListAdapter(List<MultiCameraBean> list, Context context) {
        if (list != null && list.size() > 0) {
            cameraBeans.addAll(list);
        }
        this.context = context;
        itemSize = (int) context.getResources().getDimension(R.dimen.camera_item_size);
        itemSize = Math.max(1, itemSize / 2);
    }

    /**
     * Each tile gets an equal share of the widget. With a 1080x720 widget and a 2x2 grid, the
     * container is 540x360. Both counts must be non-zero, or the integer division throws
     * ArithmeticException.
     */
    private void updateItemSize(GridViewVH holder) {
        ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
        layoutParams.width = widgetWidth / columnCount;
        layoutParams.height = widgetHeight / rowCount;
        holder.container.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams coverImageLayoutParams = holder.coverImage.getLayoutParams();
        // On tablets the cover is twice the tile width (1080 in the example above), while its
        // height still matches the tile height of 360.
        if (ThingPadUtil.isPad()) {
            coverImageLayoutParams.width = 2 * widgetWidth / columnCount;
        } else {
            coverImageLayoutParams.width = widgetWidth / columnCount;
        }
        coverImageLayoutParams.height = widgetHeight / rowCount;

        holder.coverImage.setLayoutParams(coverImageLayoutParams);
    }

    private void bindItemSize(GridViewVH holder) {
        // Icon size depends on displayMode, so it is applied again on every bind in case
        // setGridLayout has changed the mode since the holder was last bound.
        holder.updateIconSize();
        updateItemSize(holder);
    }

    @Override
    public int getItemCount() {
        return cameraBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewVH holder, int position) {
        // Sizes are applied before the data, so a recycled holder from an earlier layout is
        // resized before its views are filled.
        bindItemSize(holder);
        MultiCameraBean multiCameraBean = cameraBeans.get(position);
        L.e(TAG, "onBindViewHolder: position: " + position + " cameraBean: " + multiCameraBean);
        holder.setItem(multiCameraBean, position);
        holder.bindData();
        holder.itemView.setTag(position);
    }

    @NotNull
    @Override
    public GridViewVH onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // 加载item子布局
        View combinedView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_space_smart_camera, parent, false);
        return new GridViewVH(combinedView);
    }

    /**
     * Only stores the values. Existing tiles take the new mode and size on their next bind, which
     * the caller has to trigger.
     */
    public void setGridLayout(int displayMode, int columnCount, int rowCount) {
        this.displayMode = displayMode;
        this.columnCount = columnCount;
        this.rowCount = rowCount;
    }

    public void setItemListener(OnCameraItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * One grid tile. As an ICameraResultCallback, a true result makes it reload its cover image.
     */
    public class GridViewVH extends RecyclerView.ViewHolder implements ICameraResultCallback<Boolean> {
        View container;
        private HomeCameraView cameraView;
        private View privateView;
        private DecryptImageView coverImage;
        private MultiCameraBean cameraBean;
        private View offlineView;
        private HomeCameraItemMaskLayout maskLayout;
        private int position;
        private TextView privateModeText;
        /**
         * Replaced on every bind by a new helper, with a listener for the current bean's device.
         */
        DpHelper dpHelper = null;
        /**
         * Looked up on the first close attempt and kept for the holder's lifetime once found. A
         * null lookup is retried the next time.
         */
        private AbsCameraFloatWindowService floatWindowService;


        public GridViewVH(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.camera_container);
            cameraView = itemView.findViewById(R.id.camera_view);
            maskLayout = itemView.findViewById(R.id.camera_mask_layout);
            coverImage = itemView.findViewById(R.id.iv_camera_cover);
            coverImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            offlineView = itemView.findViewById(R.id.camera_offline_view);
            privateView = itemView.findViewById(R.id.camera_private_view);
            privateModeText = itemView.findViewById(R.id.tv_private_mode);
            privateModeText.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);

            // 应用主题背景色
            applyThemeBackground();
            // 隐藏不需要的遮罩层
            hideOverlays();


            setClickListeners(itemView);
            initMessageHandler();

        }

        /**
         * Checks every bean in the adapter, not only this tile, and closes the float window for
         * any camera that is playing there. Starting a tile therefore leaves no camera of this
         * grid playing in a float window.
         */
        private void closeFloatWindows() {
            if (floatWindowService == null) {
                floatWindowService = MicroContext.getService(AbsCameraFloatWindowService.class.getName());
            }
            L.b(TAG, "hasPlayInFloatWindow " + floatWindowService);
            if (floatWindowService != null) {
                cameraBeans.forEach(new Consumer<MultiCameraBean>() {
                    @Override
                    public void accept(MultiCameraBean multiCameraBean) {
                        boolean inFloatWindow = floatWindowService.isPlayInFloatWindow(multiCameraBean.getDevId());
                        if (inFloatWindow) {
                            floatWindowService.closeFloatWindow();
                        }
                    }
                });
            }
        }

        private void setClickListeners(View itemView) {
            // The play button toggles. While the wrapper reports playing, it captures a cover,
            // tears down the preview and marks the bean idle. Otherwise it closes float windows
            // and starts a preview.
            maskLayout.getIvPlay().setOnClickListener(v -> {
                HomeCameraManager multiCameraMgr = SpaceCameraListViewManager.Companion.getInstance().getOrCreateCameraManager(cameraBean);
                if (cameraBean.getDeviceWrapperBean() != null && cameraBean.getDeviceWrapperBean().isPlay()) {
                    maskLayout.cancelAutoHide();
                    showMaskLayout();
                    maskLayout.getIvPlay().setImageResource(R.drawable.ic_camera_play);
                    // The cover is captured before the view is hidden and its monitor removed, so
                    // the capture runs while the preview is still attached.
                    cameraView.captureCoverImage();
                    cameraView.setVisibility(View.GONE);
                    cameraView.removeMonitor();
                    loadCoverImage("spaceSmart stopCameraPlayUI");
                    cameraView.stopPreview();
                    cameraBean.setPreviewStatus(HomeCameraPreviewStatus.IDLE);
                    // The start branch does not set play status to true. That happens only when
                    // the handler reports that playback began.
                    cameraBean.setPlayStatus("spaceSmart stopCameraPlayUI", false);
                } else {
                    closeFloatWindows();
                    maskLayout.getIvPlay().setVisibility(View.GONE);
                    cameraView.initData(multiCameraMgr);
                    cameraView.setMute(1);
                    cameraView.startPreview();
                    cameraView.setVisibility(View.VISIBLE);
                    maskLayout.getIvPlay().setImageResource(R.drawable.ic_camera_pause);
                }
            });
            // Name taps are forwarded only when a listener exists and selection is enabled.
            // Otherwise they do nothing.
            maskLayout.getTvName().setOnClickListener(v -> {
                if (itemListener != null && itemListener.isSelectionEnabled()) {
                    itemListener.onItemClick(cameraBean);
                }
            });

            // Panel taps follow the same rule as name taps, so both open the same item action.
            maskLayout.getLl_enter_panel().setOnClickListener(v -> {
                if (itemListener != null && itemListener.isSelectionEnabled()) {
                    itemListener.onItemClick(cameraBean);
                }
            });

            // A double tap on the live view asks the listener to switch the view for this position
            // under the current displayMode. A single tap toggles the mask, but only while the
            // camera is playing.
            cameraView.setOnClickListener(new OnDoubleClickListener() {
                @Override
                public void onDoubleClick(@NonNull View view) {
                    if (itemListener != null && itemListener.isSelectionEnabled()) {
                        L.b(TAG, " onDoubleTap -----------------position--" + position);
                        itemListener.onVideoViewChanged(cameraView, displayMode, position);
                    }
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    L.b(TAG, " onSingleClick -------------------");
                    // When the camera is not playing, a single tap is ignored and the mask stays
                    // as it was bound.
                    if (cameraBean.getDeviceWrapperBean() != null && cameraBean.getDeviceWrapperBean().isPlay()) {
                        if (maskLayout.getVisibility() == View.VISIBLE) {
                            maskLayout.cancelAutoHide();
                            maskLayout.hideMaskLayout();
                        } else {
                            showMaskLayout();
                            maskLayout.resetAutoHide();
                        }
                    }
                }
            });

            privateModeText.setOnClickListener(v -> {
                // Turns off private mode by publishing false to the basic_private data point of
                // this tile's device.
                new DpHelper(cameraBean.getDevId()).publishDps("basic_private", false, null);
            });

            //双击事件
            itemView.setOnClickListener(new OnDoubleClickListener() {
                @Override
                public void onDoubleClick(@NonNull View view) {
                    if (itemListener != null && itemListener.isSelectionEnabled()) {
                        L.b(TAG, " onDoubleTap ----------------position---" + position);
                        itemListener.onVideoViewChanged(cameraView, displayMode, position);
                    }
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                }
            });

            //长按事件
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemListener != null && itemListener.isSelectionEnabled() && cameraBean != null) {
                        L.b(TAG, " onLongPress ---------------");
                        itemListener.onItemLongClick(cameraBean);
                    }
                    // Always consumes the long press, even when nothing was forwarded, so no click
                    // is performed after it.
                    return true;
                }
            });
        }

        private void initMessageHandler() {
            // Only the listed message codes change the tile, and all other codes are ignored.
            cameraView.setHandlerListener(new SafeHandler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    switch (msg.what) {
                        // 预览开始播放
                        case 2041:
                            cameraBean.setPlayStatus("spaceSmart MSG_PLAY_MONITOR", true);
                            cameraBean.setPreviewStatus(HomeCameraPreviewStatus.SUCCESS);
                            showPlayingView();
                            break;
                        // Both codes only hide the play button and leave play and preview status
                        // unchanged.
                        case 2102:
                        case 2103:
                            maskLayout.getIvPlay().setVisibility(View.GONE);
                            break;
                    }
                }
            });
        }


        /**
         * 隐藏一些遮罩层
         */
        private void hideOverlays() {
            maskLayout.getIv_camera_float_play().setVisibility(View.GONE);
            maskLayout.getTv_enter_panel().setVisibility(View.GONE);
            maskLayout.getIv_camera_mute().setVisibility(View.GONE);
            maskLayout.getMask_bottom_bg().setVisibility(View.GONE);
        }


        /**
         * 应用主题背景色
         */
        private void applyThemeBackground() {
            int color = ContextCompat.getColor(itemView.getContext(), R.color.camera_theme_bg);
            // Chooses the private overlay colour from the brightness of the theme background, so a
            // dark theme background gets the dark private colour.
            if (ThingTheme.INSTANCE.isDarkColor(color)) {
                privateView.setBackgroundColor(itemView.getContext().getColor(R.color.camera_private_bg_dark));
            } else {
                privateView.setBackgroundColor(itemView.getContext().getColor(R.color.camera_private_bg_light));
            }
        }

        /**
         * 更新图标大小以适应新的展示模式
         */
        private void updateIconSize() {
            int iconSize = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.camera_play_icon_size);
            // Mode 1 gets the large icon, and every other mode keeps the default size.
            if (displayMode == 1) {
                iconSize = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.camera_play_icon_size_large);
            }
            ViewGroup.LayoutParams layoutParams = maskLayout.getIvPlay().getLayoutParams();
            layoutParams.width = iconSize;
            layoutParams.height = iconSize;
            maskLayout.getIvPlay().setLayoutParams(layoutParams);
        }


        private void loadCoverImage(String tag) {
            L.b(TAG, "setCameraCoverImage tag:" + tag);
            // The URL and its key arrive asynchronously and are passed to EncryptImageUtil, which
            // draws into coverImage with camera_cover_default given as the default drawable.
            IPCCoverImageUtil.INSTANCE.getLatestCoverImage(cameraBean.getDevId(), new CoverCallback() {
                @Override
                public void onResult(@NonNull String coverUrl, @Nullable String key) {
                    L.b(TAG, "setCameraCoverImage url:" + coverUrl + "  devId: " + cameraBean.getDevId());
                    EncryptImageUtil.showCoverImageAsync(coverUrl, key, coverImage, R.drawable.camera_cover_default);
                }
            });
        }

        private void showMaskLayout() {
            L.b(TAG, " showMaskLayout");
            maskLayout.showNameAndPanel();
            maskLayout.getIvPlay().setVisibility(View.VISIBLE);
        }

        private void showPlayingView() {
            cameraView.setVisibility(View.VISIBLE);
            maskLayout.getIvPlay().setVisibility(View.GONE);
            maskLayout.resetAutoHide();
        }


        /**
         * 绑定摄像头的在线状态视图。
         * 如果摄像头在线，则隐藏离线视图；
         * 如果不在线，则显示离线视图，并根据在线状态更新播放按钮的可见性。
         *
         * @param online 摄像头是否在线的标志。true表示在线，false表示离线。
         */
        private void bindOnlineStatus(boolean online) {
            L.b(TAG, "bindCameraOnlineStatusView online:" + online);
            // 如果在线，隐藏离线提示；如果不在线，显示离线提示并隐藏播放按钮
            offlineView.setVisibility(online ? View.GONE : View.VISIBLE);
            // In both cases the icon resets to play and the live view is hidden, so the tile falls
            // back to its cover or offline view.
            maskLayout.getIvPlay().setImageResource(R.drawable.ic_camera_play);
            cameraView.setVisibility(View.GONE);
            // 如果不在线，隐藏播放按钮和私密提示
            if (!online) {
                privateView.setVisibility(View.GONE);
                maskLayout.getIvPlay().setVisibility(View.GONE);
            }
        }

        /**
         * Reads the cached basic_private value. Only a non-null true counts as private, so a
         * missing value shows the cover.
         */
        private void bindPrivateStatus() {
            if (cameraBean != null) {
                // 通过DP点获取摄像头的私密状态
                Boolean sleepStatus = DpStaticHelper.getCurrentValue(cameraBean.getDevId(), "basic_private", Boolean.class);
                L.b(TAG, "bindCameraPrivateView sleepStatus:" + sleepStatus);
                // The mask is shown first, so the non-private branch leaves a visible play button
                // over the cover.
                showMaskLayout();
                maskLayout.getIvPlay().setImageResource(R.drawable.ic_camera_play);
                // 根据摄像头的私密状态更新播放按钮和私密提示的可见性
                if (sleepStatus != null && sleepStatus) {
                    privateView.setVisibility(View.VISIBLE);
                    maskLayout.getIvPlay().setVisibility(View.GONE);
                } else {
                    cameraView.setVisibility(View.GONE);
                    privateView.setVisibility(View.GONE);
                    coverImage.setVisibility(View.VISIBLE);
                }
            }
        }

        private void registerDeviceListener() {
            // Each bind creates a new helper and listener for whichever bean the holder holds at
            // that moment.
            dpHelper = new DpHelper(cameraBean.getDevId());
            dpHelper.addDevListener(new OnDeviceChangedListener() {
                @Override
                public void onDeviceDpUpdate(String devId) {
                    if (TextUtils.equals("basic_private", devId)) {
                        bindPrivateStatus();
                    }
                }

                @Override
                public void onDeviceNetworkStatusChanged(boolean online) {

                }

                // Online changes rebuild the offline state. When the device comes back online, the
                // mask is shown so the play button reappears.
                @Override
                public void onDeviceStatusChanged(boolean online) {
                    //在线状态
                    bindOnlineStatus(online);
                    if (online) {
                        // 显示遮罩层和播放按钮
                        showMaskLayout();
                    }
                }

                @Override
                public void onDeviceRemoved() {

                }

                @Override
                public void onDeviceInfoUpdate() {

                }
            });

        }

        // 封装绑定摄像头视图的逻辑
        private void bindCameraView() {
            // Clears any monitor left from an earlier bean on this recycled holder and stops a
            // pending auto-hide before choosing the state.
            cameraView.removeMonitor();
            maskLayout.cancelAutoHide();
            // Resumes the preview when the bean's wrapper still reports playing, for example when
            // a playing tile is bound again after scrolling.
            if (cameraBean.getDeviceWrapperBean() != null && cameraBean.getDeviceWrapperBean().isPlay()) {
                L.b(TAG, "bindCameraView isPlay:true");
                HomeCameraManager multiCameraMgr = SpaceCameraListViewManager.Companion.getInstance().getOrCreateCameraManager(cameraBean);
                // 摄像头正在播放时的视图处理
                cameraView.initData(multiCameraMgr);
                cameraView.startPreview();
                cameraView.setVisibility(View.VISIBLE);
                maskLayout.getIvPlay().setImageResource(R.drawable.ic_camera_pause);
            } else {
                L.b(TAG, "bindCameraView isPlay:false");
                // 摄像头未播放时的视图处理
                cameraView.setVisibility(View.GONE);
                maskLayout.getIvPlay().setImageResource(R.drawable.ic_camera_play);
                showMaskLayout();
            }
        }

        @Override
        public void onResult(Boolean aBoolean) {
            if (aBoolean) {
                loadCoverImage("registerCoversListener onCallback");

            }
        }

        public void setItem(MultiCameraBean cameraBean, int position) {
            this.cameraBean = cameraBean;
            this.position = position;
        }

        /**
         * Order matters because later steps override earlier ones. For example, bindPrivateStatus
         * shows the play button, but an offline device then has it hidden by bindOnlineStatus.
         */
        public void bindData() {
            showMaskLayout();
            bindCameraView();
            bindPrivateStatus();
            // Without a device bean, the online state and name are skipped, and the views stay as
            // the play and private steps left them.
            if (cameraBean != null && cameraBean.getDeviceBean() != null) {
                bindOnlineStatus(cameraBean.getDeviceBean().getIsOnline());
                if (maskLayout != null) {
                    maskLayout.getTvName().setText(cameraBean.getDeviceBean().getName());
                }
            }
            registerDeviceListener();
            loadCoverImage("bindData");
        }

    }

    /**
     * stop all previews except the bean
     *
     * @param bean camera to keep playing, may be null
     */
    public void stopAllPreviewExcept(MultiCameraBean bean) {
        cameraBeans.forEach(new Consumer<MultiCameraBean>() {
            @Override
            public void accept(MultiCameraBean multiCameraBean) {
                // Beans are matched by multi-camera id, so the kept bean does not have to be the
                // same object. A null bean stops every camera.
                if (bean != null && TextUtils.equals(multiCameraBean.getMultiCameraId(), bean.getMultiCameraId())) {
                    return;
                }
                // getCameraManager does not create a manager, so cameras that never had one are
                // skipped and their play status is left unchanged.
                HomeCameraManager cameraManager = SpaceCameraListViewManager.Companion.getInstance().getCameraManager(multiCameraBean);
                if (cameraManager != null) {
                    if (multiCameraBean.getDeviceWrapperBean() != null && multiCameraBean.getDeviceWrapperBean().isPlay()) {
                        // A cover is snapshotted only for cameras that were playing, and it is
                        // taken before stopping, so their tiles get a recent image.
                        cameraManager.snapshotCoverImage();
                    }
                    multiCameraBean.setPlayStatus("spaceSmart stopAllPreview", false);
                    // Each manager is stopped and then disconnected. No views are rebound here, so
                    // tiles show the change on their next bind.
                    cameraManager.stopPreview(null);
                    cameraManager.disconnect(null);
                }
            }
        });
    }


    /**
     * Replaces all beans. The list must not be null, because addAll throws on null. The caller has
     * to notify the adapter so the grid redraws.
     */
    public void setCameras(List<MultiCameraBean> lists) {
        cameraBeans.clear();
        cameraBeans.addAll(lists);
    }


    /**
     * Stores the size that updateItemSize divides among tiles. Tiles pick it up only when they are
     * next bound.
     */
    public void updateWidgetSize(int width, int height) {
        L.b(TAG, "updateWidgetSize: widgetWidth: " + width + " widgetHeight: " + height);
        this.widgetWidth = width;
        this.widgetHeight = height;
    }

}
