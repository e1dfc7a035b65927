/*
 * Bottom sheet that lists playback event types in a RecyclerView and reports the user's choice
 * through FilterSheetListener. The caller builds it with the three-argument constructor, then sets
 * the events and listener before it is shown. convertView finds the views, wires both buttons to
 * rxOnClick and fills the adapter from those events. Confirm sends true with the adapter's
 * selected events, cancel sends false with null, and both close the sheet.
 */
package com.tuya.smart.camera.newpanel.playback.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.panel.api.base.bottomsheet.BaseBottomDialogFragment;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;

import java.util.List;

import unnamed.IdRes;
import unnamed.LayoutRes;
import com.calverex.smart.ipc.camera.panel.ui.playback.adapter.PlayBackEventAdapter;

public class PlayBackEventFilterBottomSheet extends BaseBottomDialogFragment implements RXClickUtils.IRxCallback {
    public RecyclerView recyclerView;
    public TextView confirmButton;
    public PlayBackEventAdapter adapter;
    public List<PlayBackSupportEventBean> events;
    public FilterSheetListener listener;

    public Context context;
    public int width;
    public int screenHeight;
    public TextView cancelButton;

    /**
     * Needs recyclerView from convertView and the list from setEvents to be in place first; the
     * adapter uses the constructor's context and falls back to the fragment's own context when
     * that is null.
     */
    public final void initRecyclerView() {
        adapter = new PlayBackEventAdapter(context != null ? context : getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.update(events);
    }

    public PlayBackEventFilterBottomSheet() {
    }

    /**
     * A sheet the system rebuilt through the no-argument constructor has no context, sizes,
     * events or listener, so it closes instead of showing an empty sheet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            dismissAllowingStateLoss();
        }
    }

    public PlayBackEventFilterBottomSheet(Context context, int width, int screenHeight) {
        this.context = context;
        this.width = width;
        this.screenHeight = screenHeight;
    }

    public void setEvents(List<PlayBackSupportEventBean> events) {
        this.events = events;
    }

    @Override
    public void convertView(View view, BaseBottomDialogFragment baseBottomDialogFragment) {
        recyclerView = view.findViewById(IdRes.recycler_type);
        confirmButton = view.findViewById(IdRes.btn_confirm);
        cancelButton = view.findViewById(IdRes.btn_cancel);
        RXClickUtils.bindClick(cancelButton, this);
        RXClickUtils.bindClick(confirmButton, this);
        // Runs last because initRecyclerView uses the recyclerView found just above.
        initRecyclerView();
    }

    public void setListener(FilterSheetListener listener) {
        this.listener = listener;
    }

    @Override
    public int getHeight() {
        // The sheet takes half the screen height passed to the constructor, e.g. 1920 px gives 960
        // px.
        return screenHeight / 2;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.playback_bottom_sheet_layout;
    }

    @Override
    public int getScreenHeight() {
        return screenHeight;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public String getFragmentTag() {
        return "eventFilter";
    }

    @Override
    public boolean isOutCancel() {
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void rxOnClick(View v) {
        if (v.getId() == IdRes.btn_confirm) {
            // With no adapter nothing is reported, but the sheet still closes below.
            if (adapter != null) {
                List<PlayBackSupportEventBean> result = adapter.getSelectedEvents();
                if (listener != null) listener.onResult(true, result);
            }
            // Confirm tells the listener before dismissing, while cancel dismisses first and
            // reports afterwards.
            dismiss();
        } else if (v.getId() == IdRes.btn_cancel) {
            dismiss();
            if (listener != null) listener.onResult(false, null);
        }
    }

    public interface FilterSheetListener {
        void onResult(boolean isConfirm, List<PlayBackSupportEventBean> events);
    }
}
