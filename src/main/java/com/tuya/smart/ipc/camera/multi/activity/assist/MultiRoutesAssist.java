/*
 * Drives the channel picker of the multi-camera screen: a tab strip and a text label that opens a
 * popup list, both kept on one selected channel number. The constructor looks up both views in the
 * activity and wires them, so the activity layout must already be set. A pick in either control
 * stores the number in selectedChannel, sets the label to the number followed by a unit string and
 * forwards it to the optional OnSelectChannelListener. The channels list is held by reference;
 * refreshChannels redraws the strip from it, and release dismisses any open popup.
 */
package com.tuya.smart.ipc.camera.multi.activity.assist;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.camera.uiview.view.MultiTabSelectLayout;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.utils.CameraMultiChannelUtil;

import java.util.List;

import unnamed.IdRes;
import unnamed.IpcStringRes;

public class MultiRoutesAssist {

    public final CameraMultiActivity activity;
    public final IMultiPresenter presenter;
    /**
     * May be null; every notify path checks it before calling.
     */
    public final OnSelectChannelListener selectListener;

    public MultiTabSelectLayout channelLayout;
    public TextView fullChannelText;
    /**
     * Held by reference, not copied here, so refreshChannels shows whatever the caller's list
     * holds at that time; entries are parsed as integers.
     */
    public final List<String> channels;

    public CameraMultiChannelUtil channelUtil;
    /**
     * Starts at 4, is overwritten in setupChannelViews with the first list entry when one exists,
     * and is passed to the popup as its current value.
     */
    public int selectedChannel = 4;

    public MultiRoutesAssist(CameraMultiActivity activity,
                             IMultiPresenter presenter,
                             List<String> channels,
                             OnSelectChannelListener selectListener) {
        this.presenter = presenter;
        this.activity = activity;
        this.selectListener = selectListener;
        this.channels = channels;
        // findViews must run first, because setupChannelViews dereferences both view fields.
        findViews();
        setupChannelViews();
    }

    public void release() {
        // Calls MultiCameraBean.autoSetNoReleaseIndex, then closes the popup only if one was ever
        // opened.
        MultiCameraBean.autoSetNoReleaseIndex();
        if (channelUtil != null) {
            channelUtil.dismissPopup();
        }
    }

    public final void findViews() {
        channelLayout = activity.findViewById(IdRes.camera_multi_select);
        fullChannelText = activity.findViewById(IdRes.camera_full_channel);
    }

    public int getSelectedChannel() {
        return selectedChannel;
    }

    public void setupChannelViews() {
        channelLayout.showChannelList(channels, activity);
        channelLayout.setOnSelectedListener(new MultiTabSelectLayout.OnSelectedListener() {
            @Override
            public void onSelected(int channelNumber) {
                // Tab taps notify the listener before the label changes, the reverse of the popup
                // path.
                selectedChannel = channelNumber;
                if (selectListener != null) {
                    selectListener.onSelected(channelNumber);
                }
                fullChannelText.setText(channelNumber + activity.getString(IpcStringRes.ipc_nvr_channel_unit));
            }
        });

        // Fallback 4 is used when channels is null or empty; otherwise the first entry wins, e.g.
        // ["9", "16"] gives 9. A non-numeric first entry makes Integer.parseInt throw
        // NumberFormatException.
        int selectChannelIndex = 4;
        if (channels != null && channels.size() > 0) {
            selectChannelIndex = Integer.parseInt(channels.get(0));
        }
        // setSelectMode gets false as its second argument, and selectedChannel is assigned
        // directly here rather than through the tab callback.
        channelLayout.setSelectMode(selectChannelIndex, false);
        selectedChannel = selectChannelIndex;
        int channelSize = channels == null ? 0 : channels.size();
        // The label appears only with two or more entries; a single entry hides it and leaves the
        // strip as the only control.
        fullChannelText.setVisibility(channelSize > 1 ? View.VISIBLE : View.GONE);
        // Clicks go through RXClickUtils.clickView, and each click builds a fresh popup.
        RXClickUtils.clickView(fullChannelText, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View view) {
                startChannelUtil(activity);
            }
        });
        fullChannelText.setText(selectChannelIndex + activity.getString(IpcStringRes.ipc_nvr_channel_unit));
    }

    /**
     * Toggles both controls together, so neither can change the channel while the other is locked.
     */
    public void setEnabled(boolean enabled) {
        fullChannelText.setEnabled(enabled);
        channelLayout.setEnable(enabled);
    }

    /**
     * Dismisses any popup still held before creating a new CameraMultiChannelUtil, so channelUtil
     * refers to at most one popup.
     */
    public final void startChannelUtil(Activity activity) {
        if (channelUtil != null) {
            channelUtil.dismissPopup();
        }
        channelUtil = new CameraMultiChannelUtil();
        channelUtil.showChannelPopup(activity, fullChannelText, selectedChannel, channels, new CameraMultiChannelUtil.ChannelItemCallback() {

            @Override
            public void onChannelSelected(int channel) {
                // Records the pick and updates the tab strip and label before notifying.
                selectedChannel = channel;
                channelLayout.setSelectMode(channel, false);
                fullChannelText.setText(channel + activity.getString(IpcStringRes.ipc_nvr_channel_unit));
                if (selectListener != null) {
                    selectListener.onSelected(channel);
                }
            }
        });
    }

    /**
     * Call after changing the channels list in place; it redraws the strip and closes an open
     * popup that would list stale entries. selectedChannel and the label stay unchanged.
     */
    public void refreshChannels() {
        channelLayout.showChannelList(channels, activity);
        if (channelUtil != null) {
            channelUtil.dismissPopup();
        }
    }

    /**
     * Receives the channel number from either the tab strip or the popup.
     */
    public interface OnSelectChannelListener {

        void onSelected(int channel);

    }
}
