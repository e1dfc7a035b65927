/*
 * Shows a right-aligned popup menu of order, AI settings, download and delete actions over a
 * translucent overlay, and tracks whether a download or delete is running. show() locks the screen
 * orientation, adds the overlay to the activity's content view, inflates the menu and wires each
 * of the four rows to notifyMenuItemClick, which reports the action and then closes the menu. The
 * enable flags, the running-task flags and the AI flag are kept between popups and are applied
 * each time show() builds the menu; setEnableDelete and setEnableDownload also patch a menu that
 * is already open. When the menu closes, the overlay is removed and the orientation is unlocked
 * only if neither task is running.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ScreenOrientationHelper;

/**
 * 更多操作菜单处理类
 */
public class CloudRightMenuAssist {
    private final Activity activity;
    /** 遮罩层的宽度 */
    private final int menuWidth;
    /** 更多菜单 */
    private PopupWindow popupWindow;
    /** 点击事件监听器 */
    private MenuItemClick menuItemClickListener;
    /** 下载和删除指令监听器 */
    private DownOrDeleteVideoStatusListener statusListener;
    /** 半透明遮罩层 */
    private View overlayView;
    /**
     * Activity content root that the overlay is added to; show() sets it and dismissPopup() clears
     * it.
     */
    private FrameLayout container;
    /** 是否允许下载 */
    private boolean enableDownload = true;
    /** 是否允许删除 */
    private boolean enableDelete = true;
    /** 是否正在下载 */
    private boolean downloading = false;
    /** 是否正在删除 */
    private boolean deleting = false;
    /** 是否显示下载删除按钮 */
    private boolean showDownloadDelete = false;
    /** 是否为AI设备 */
    private boolean aiDevice = false;

    /**
     * menuWidth is the overlay's width in pixels; the overlay always fills the full height.
     */
    public CloudRightMenuAssist(Activity activity, int menuWidth) {
        this.activity = activity;
        this.menuWidth = menuWidth;
    }

    /**
     * 隐藏弹窗
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // The dismiss listener may already have detached the overlay, so it is removed here
            // only while it still has a parent.
            if (overlayView.getParent() != null) {
                container.removeView(overlayView);
            }
            // Dropping the references makes the next show() build a fresh overlay and popup.
            overlayView = null;
            container = null;
            popupWindow = null;
        }
    }

    /**
     * 是否正在删除录像中
     */
    public boolean isDeleting() {
        return deleting;
    }

    /**
     * 是否正在下载录像中
     */
    public boolean isDownloading() {
        return downloading;
    }

    /**
     * 修改删除操作状态
     */
    public void setDeleting(boolean deleting) {
        this.deleting = deleting;
        L.e("[CLOUD]CloudRightMenuAssist", "setDeleting," + this.deleting);
        // The listener is the one passed to the latest show(); before any show() it is null, so
        // the change is only stored. Both flags are passed, so the receiver sees the combined
        // state: setDeleting(true) while a download runs reports (true, true).
        if (statusListener != null) {
            statusListener.onStatusChanged(downloading, this.deleting);
        }
    }

    /**
     * 修改下载操作状态
     */
    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
        L.e("[CLOUD]CloudRightMenuAssist", "setDownloading," + this.downloading);
        if (statusListener != null) {
            statusListener.onStatusChanged(this.downloading, deleting);
        }
    }

    /**
     * 设置删除按钮状态
     */
    public void setEnableDelete(boolean enableDelete) {
        L.e("[CLOUD]CloudRightMenuAssist", "setEnableDelete=" + enableDelete);
        this.enableDelete = enableDelete;
        // Only an open menu is patched; a closed menu picks up the flag on the next show().
        if (popupWindow != null && popupWindow.isShowing()) {
            View view = popupWindow.getContentView();
            // Like show(), this honours the deleting flag, so a running delete keeps the button
            // disabled.
            setViewsEnabled(this.enableDelete && !deleting, view.findViewById(R.id.b3));
        }
    }

    /**
     * 设置下载按钮状态
     */
    public void setEnableDownload(boolean enableDownload) {
        L.e("[CLOUD]CloudRightMenuAssist", "setEnableDownload=" + enableDownload);
        this.enableDownload = enableDownload;
        if (popupWindow != null && popupWindow.isShowing()) {
            View view = popupWindow.getContentView();
            setViewsEnabled(this.enableDownload, view.findViewById(R.id.c3));
        }
    }

    /**
     * 显示更多弹窗
     */
    public void show(View anchorView, boolean showDownloadDelete, MenuItemClick menuItemClick, DownOrDeleteVideoStatusListener listener) {
        // This is stored before the open-menu check, so a repeat call while the menu is up records
        // the flag but leaves the shown rows, listeners and position unchanged.
        this.showDownloadDelete = showDownloadDelete;
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        //锁定屏幕方向
        ScreenOrientationHelper.lockOrientation(activity);

        this.menuItemClickListener = menuItemClick;
        this.statusListener = listener;
        // 弹窗位置
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];

        overlayView = new View(activity);
        // Translucent dark sheet menuWidth wide; a tap on it closes the menu through
        // onOverlayClick.
        overlayView.setBackgroundColor(Color.parseColor("#B3000000"));
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(menuWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        overlayView.setLayoutParams(viewParams);
        container = activity.findViewById(android.R.id.content);
        container.addView(overlayView);

        View popupView = LayoutInflater.from(activity).inflate(R.layout.r, null);
        // Visibility comes from the AI flag that updateAiDevice set before this call.
        popupView.findViewById(R.id.a3).setVisibility(aiDevice ? View.VISIBLE : View.GONE);
        popupView.findViewById(R.id.b3).setVisibility(showDownloadDelete ? View.VISIBLE : View.GONE);
        popupView.findViewById(R.id.c3).setVisibility(showDownloadDelete ? View.VISIBLE : View.GONE);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Measuring with unspecified specs gives the content's natural width before it is shown,
        // which the x offset below needs.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The right edges line up and the menu sits just under the anchor: with the anchor at
        // x=900, y=100, width 60, height 50 and a 300 px wide menu, the menu opens at (660, 150).
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x - popupWindow.getContentView().getMeasuredWidth() + anchorView.getWidth(), y + anchorView.getHeight());
        //同步下载和删除状态
        setViewsEnabled(enableDownload && !downloading, popupView.findViewById(R.id.c3));
        setViewsEnabled(enableDelete && !deleting, popupView.findViewById(R.id.b3));
        // 监听弹窗消失
        popupWindow.setOnDismissListener(this::onDismiss);
        // 设置ORDER按钮
        popupView.findViewById(R.id.d3).setOnClickListener(this::onOrderClick);
        // 设置Ai智能设置按钮
        popupView.findViewById(R.id.a3).setOnClickListener(this::onAiSetClick);
        // 设置下载
        popupView.findViewById(R.id.c3).setOnClickListener(this::onDownloadClick);
        // 设置删除
        popupView.findViewById(R.id.b3).setOnClickListener(this::onDeleteClick);
        // 背景点击监听
        overlayView.setOnClickListener(this::onOverlayClick);
    }

    /**
     * 事件更新，处理AI设备
     */
    public void updateAiDevice(AIDetectConfigBean bean) {
        // The flag is cleared first, so a null bean turns the AI row off rather than keeping an
        // earlier value; the new value only takes effect on the next show().
        aiDevice = false;
        if (bean == null) {
            return;
        }
        aiDevice = bean.isAiDevice();
    }

    /**
     * 通知事件
     */
    private void notifyMenuItemClick(MenuItemClickAction act) {
        if (this.menuItemClickListener != null) {
            // The listener runs before the menu closes, so if it marks a download or delete as
            // started, the dismiss callback sees that flag and keeps the orientation locked.
            this.menuItemClickListener.onMenuItemClick(act);
        }
        dismissPopup();
    }

    /**
     * 隐藏回调
     */
    private void onDismiss() {
        // Also reached when the menu closes by an outside touch, which does not go through
        // dismissPopup; in that case the overlay is removed here.
        if (overlayView.getParent() != null) {
            container.removeView(overlayView);
        }
        //屏幕适配，解锁屏幕方向
        if (!isDeleting() && !isDownloading()) {
            ScreenOrientationHelper.unlockOrientation(activity);
        }
    }

    private void onOrderClick(View ignoredView) {
        notifyMenuItemClick(MenuItemClickAction.ACTION_RIGHT_MENU_ID_ORDER);
    }

    private void onAiSetClick(View ignoredView) {
        notifyMenuItemClick(MenuItemClickAction.ACTION_RIGHT_MENU_ID_AI_SET);
    }

    private void onDownloadClick(View ignoredView) {
        notifyMenuItemClick(MenuItemClickAction.ACTION_RIGHT_MENU_ID_DOWNLOAD);
    }

    private void onDeleteClick(View ignoredView) {
        notifyMenuItemClick(MenuItemClickAction.ACTION_RIGHT_MENU_ID_DELETE);
    }

    private void onOverlayClick(View ignoredView) {
        dismissPopup();
    }

    /**
     * 设置视图点击状态
     */
    private void setViewsEnabled(boolean enabled, View... views) {
        // Null views are skipped, so a row id missing from the layout does nothing.
        for (View v : views) {
            if (v != null) {
                v.setEnabled(enabled);
                v.setAlpha(enabled ? 1.0f : 0.5f);
            }
        }
    }

    /**
     * 点击回调事件
     */
    public interface MenuItemClick {
        void onMenuItemClick(MenuItemClickAction act);
    }

    /**
     * 点击指令
     */
    public enum MenuItemClickAction {
        ACTION_RIGHT_MENU_ID_ORDER,
        /**
         * AI设置
         */
        ACTION_RIGHT_MENU_ID_AI_SET,
        /**
         * 下载录像
         */
        ACTION_RIGHT_MENU_ID_DOWNLOAD,
        /**
         * 删除录像
         */
        ACTION_RIGHT_MENU_ID_DELETE
    }

    /**
     * 下载或者删除状态都通过该接口通知调用者
     */
    public interface DownOrDeleteVideoStatusListener {
        /**
         * @param downloading 是否正在下载指令运行
         * @param deleting    是否依然在删除指令运行
         */
        void onStatusChanged(boolean downloading, boolean deleting);
    }
}
