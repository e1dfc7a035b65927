/*
 * Shows the playback right-hand menu as a popup below its anchor view, next to a dark mask added
 * to the activity's content frame. Which items are visible depends on support flags, the
 * share-control permission and the noBtn argument. Whether they are enabled also depends on the
 * enable flags and whether a download or delete is running. A click reports a MenuItemClickAction
 * to the caller's listener and closes the menu. Orientation is locked while the menu is open and
 * stays locked after dismissal while a download or delete is running. The caller passes the
 * listeners on each showRightMenu call.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ScreenOrientationHelper;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

public class PlaybackRightMenuAssist {

    /**
     * Replaced on every showRightMenu call that opens the menu; setDownloading and setDeleting
     * report through it.
     */
    private DownOrDeleteVideoStatusListener statusListener;

    public enum MenuItemClickAction {
        ACTION_RIGHT_MENU_ID_SDCARD_SET, ACTION_RIGHT_MENU_ID_DOWNLOAD, ACTION_RIGHT_MENU_ID_DELETE
    }

    public interface MenuItemClick {
        void onMenuItemClick(MenuItemClickAction menuItemClickAction);
    }

    public interface DownOrDeleteVideoStatusListener {
        void onDownOrDeleteStatusChanged(boolean downloading, boolean deleting);
    }

    private final Activity activity;
    private final IPlayBackPresenter playBackPresenter;
    private final int menuWidth;
    private MenuItemClick menuItemClick;
    private boolean supportDownload;
    private boolean supportDeleteByDay;
    /**
     * Both enable flags start as true, so items are limited only by the support flags and the
     * running states until a caller disables them.
     */
    private boolean enableDownload = true;
    private boolean enableDelete = true;
    private boolean downloading = false;
    private boolean deleting = false;
    private PopupWindow popupWindow;
    private View maskView;
    private FrameLayout contentLayout;
    private boolean hasShareControlPermission = false;

    public PlaybackRightMenuAssist(Activity activity, IPlayBackPresenter playBackPresenter, int menuWidth) {
        this.activity = activity;
        this.playBackPresenter = playBackPresenter;
        this.menuWidth = menuWidth;
    }

    /**
     * The menu closes after every item click, even when no click listener is set.
     */
    private void notifyMenuItemClick(MenuItemClickAction menuAction) {
        if (menuItemClick != null) {
            menuItemClick.onMenuItemClick(menuAction);
        }
        dismissMenu();
    }

    /**
     * Runs for every dismissal, including taps outside the popup. The mask is removed only if it
     * is still attached, and orientation stays locked while a delete or download is running.
     */
    private void onPopupDismissed() {
        if (maskView.getParent() != null) {
            contentLayout.removeView(maskView);
        }
        if (!isDeleting() && !isDownloading()) {
            ScreenOrientationHelper.unlockOrientation(activity);
        }
    }

    private void onSdcardSetClick(View v) {
        notifyMenuItemClick(MenuItemClickAction.ACTION_RIGHT_MENU_ID_SDCARD_SET);
    }

    private void onDownloadClick(View v) {
        notifyMenuItemClick(MenuItemClickAction.ACTION_RIGHT_MENU_ID_DOWNLOAD);
    }

    private void onDeleteClick(View v) {
        notifyMenuItemClick(MenuItemClickAction.ACTION_RIGHT_MENU_ID_DELETE);
    }

    private void onMaskClick(View v) {
        dismissMenu();
    }

    /**
     * A disabled view is dimmed to half opacity; null views are skipped so a missing lookup does
     * not throw.
     */
    private void updateViewsEnabled(boolean enabled, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enabled);
                view.setAlpha(enabled ? 1.0f : 0.5f);
            }
        }
    }

    /**
     * Does nothing when the menu is not showing. Otherwise it drops the references to the popup,
     * mask and content frame so the next showRightMenu builds them fresh.
     */
    public void dismissMenu() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();

            if (maskView.getParent() != null) {
                contentLayout.removeView(maskView);
            }
            maskView = null;
            contentLayout = null;
            popupWindow = null;
        }
    }

    public boolean isDeleting() {
        return deleting;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /** Whether the menu has an item to show: the record settings, a download or the day's delete. */
    public boolean hasMenu() {
        return isRecordSetSupported() || supportDownload || supportDeleteByDay;
    }

    public boolean isRecordSetSupported() {
        return this.playBackPresenter.isSupportRecordSet();
    }

    /**
     * The listener always gets both flags together, so the other flag is reported with its current
     * value.
     */
    public void setDeleting(boolean deleting) {
        this.deleting = deleting;
        L.e("[PLAYBACK]PlaybackRightMenuAssist", "setDeleting," + deleting);

        if (statusListener != null) {
            statusListener.onDownOrDeleteStatusChanged(downloading, this.deleting);
        }
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
        L.e("[PLAYBACK]PlaybackRightMenuAssist", "setDownloading," + this.downloading);

        if (statusListener != null) {
            statusListener.onDownOrDeleteStatusChanged(this.downloading, this.deleting);
        }
    }

    public void setEnableDelete(boolean enableDelete) {
        L.e("[PLAYBACK]PlaybackRightMenuAssist", "setEnableDelete=" + enableDelete);
        this.enableDelete = enableDelete;

        // The open popup's view is updated at once; if no popup is showing, the new value takes
        // effect on the next showRightMenu.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            updateViewsEnabled(supportDeleteByDay && this.enableDelete && !deleting,
                    this.popupWindow.getContentView().findViewById(R.id.b3));
        }
    }

    public void setEnableDownload(boolean enableDownload) {
        L.e("[PLAYBACK]PlaybackRightMenuAssist", "setEnableDownload=" + enableDownload);
        this.enableDownload = enableDownload;

        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            updateViewsEnabled(supportDownload && this.enableDownload && !downloading,
                    this.popupWindow.getContentView().findViewById(R.id.c3));
        }
    }

    /**
     * Changes only the flags and does not refresh an open popup; item visibility and enabled state
     * follow on the next show.
     */
    public void setDownloadSupport(boolean isSupported, boolean isSupportDeleteByDay) {
        L.e("[PLAYBACK]PlaybackRightMenuAssist", "setSupportDownload, supportDownload=" + isSupported + ",supportDeleteByDay=" + isSupportDeleteByDay);
        this.supportDownload = isSupported;
        this.supportDeleteByDay = isSupportDeleteByDay;
    }

    public void showRightMenu(View anchorView, boolean isHasShareControlPermission, boolean noBtn, MenuItemClick menuClickListener, DownOrDeleteVideoStatusListener statusListener) {


        // The permission is stored even when the menu is already open and the call returns early
        // below, so it affects the next menu built.
        this.hasShareControlPermission = isHasShareControlPermission;
        L.e("[PLAYBACK]PlaybackRightMenuAssist", "showRightMenu,mHasShareControlPermission=" + hasShareControlPermission);
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        // The lock is taken before anything is shown; onPopupDismissed releases it unless a
        // download or delete is still running.
        ScreenOrientationHelper.lockOrientation(activity);

        this.menuItemClick = menuClickListener;
        this.statusListener = statusListener;

        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int startX = location[0];
        int startY = location[1];

        this.maskView = new View(activity);
        maskView.setBackgroundColor(Color.parseColor("#B3000000"));
        // The mask is menuWidth wide and as tall as the content frame, and sits at the frame's
        // default position.
        ViewGroup.LayoutParams maskLayout = new ViewGroup.LayoutParams(menuWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(maskLayout);

        contentLayout = (FrameLayout) activity.findViewById(android.R.id.content);
        contentLayout.addView(maskView);

        View contentView = LayoutInflater.from(activity).inflate(R.layout.w, null);

        View sdCardSetButton = contentView.findViewById(R.id.e3);
        // The record-settings item appears only when noBtn is false and the presenter supports
        // record settings. The delete and download items below also need the share-control
        // permission.
        sdCardSetButton.setVisibility(!noBtn && isRecordSetSupported() ? View.VISIBLE : View.GONE);

        View deleteButton = contentView.findViewById(R.id.b3);
        deleteButton.setVisibility(supportDeleteByDay && hasShareControlPermission ? View.VISIBLE : View.GONE);
        View downloadButton = contentView.findViewById(R.id.c3);
        downloadButton.setVisibility(supportDownload && hasShareControlPermission ? View.VISIBLE : View.GONE);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // The content is measured with no limits to get its natural width before the popup is
        // shown, since the WRAP_CONTENT popup has no size yet.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int contentWidth = popupWindow.getContentView().getMeasuredWidth();
        // These lines right-align the popup with the anchor and place it just under it. With the
        // anchor at x 900, 100 px wide, and a 300 px menu, x becomes 900 - 300 + 100 = 700. An
        // anchor at y 50 that is 80 px tall puts the menu at y 130.
        startX = startX - contentWidth + anchorView.getWidth();
        startY = startY + anchorView.getHeight();

        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, startX, startY);

        // Download is enabled only when it is supported, enabled and not already running; delete
        // follows the same rule with its own flags.
        updateViewsEnabled(supportDownload && enableDownload && !downloading, downloadButton);
        updateViewsEnabled(supportDeleteByDay && enableDelete && !deleting, deleteButton);

        // The dismiss listener and click handlers are attached after the popup is shown, on the
        // freshly inflated views.
        popupWindow.setOnDismissListener(this::onPopupDismissed);
        contentView.findViewById(R.id.e3).setOnClickListener(this::onSdcardSetClick);
        contentView.findViewById(R.id.c3).setOnClickListener(this::onDownloadClick);
        contentView.findViewById(R.id.b3).setOnClickListener(this::onDeleteClick);
        maskView.setOnClickListener(this::onMaskClick);
    }
}
