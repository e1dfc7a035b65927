/*
 * Shows a bottom sheet that lists playback event types in a RecyclerView and reports the user's
 * choice through FilterSheetListener. The caller builds the sheet with a width and screen height,
 * then calls setEventList and setListener. The base dialog class then calls convertView, which
 * wires the two buttons and fills the adapter from the stored list. Confirming passes the
 * adapter's selected events with true; cancelling passes false and null.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.playback.adapter.PlayBackEventAdapter;
import com.calverex.smart.ipc.panel.api.base.bottomsheet.BaseBottomDialogFragment;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;

import java.util.List;

public class PlayBackEventFilterBottomSheet extends BaseBottomDialogFragment implements RXClickUtils.IRxCallback {
    private RecyclerView recyclerView;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Read once, when setupRecyclerView runs inside convertView, so setEventList has to be called
     * before the view is built; later calls do not reach the adapter.
     */
    private List<PlayBackSupportEventBean> eventList;
    private PlayBackEventAdapter adapter;
    private FilterSheetListener listener;
    private Context context;
    private int width;
    private int screenHeight;

    public PlayBackEventFilterBottomSheet(@NonNull Context context , int width, int screenHeight ){
        this.context = context;
        this.width = width;
        this.screenHeight = screenHeight;
    }

    @Override
    public void convertView(View view, BaseBottomDialogFragment baseBottomDialogFragment) {
        recyclerView = view.findViewById(R.id.F1);
        cancelButton = view.findViewById(R.id.h);
        confirmButton = view.findViewById(R.id.i);
        RXClickUtils.bindClick(this.cancelButton, this);
        RXClickUtils.bindClick(this.confirmButton, this);
        setupRecyclerView();
    }

    @Override
    public String getFragmentTag() {
        return "eventFilter";
    }

    @Override
    public int getHeight() {
        // Half the screen height the sheet was built with, e.g. 1920 gives 960.
        return this.screenHeight / 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.G;
    }

    @Override
    public int getScreenHeight() {
        return this.screenHeight;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public boolean isOutCancel() {
        return false;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void rxOnClick(View view) {
        if (view.getId() == R.id.i) {
            // On confirm, the listener hears about the selection only when the adapter exists,
            // that is after convertView has run; the sheet is dismissed either way, after the
            // callback.
            List<PlayBackSupportEventBean> list = null;
            PlayBackEventAdapter playBackEventAdapter = this.adapter;
            if (playBackEventAdapter != null) {
                list = playBackEventAdapter.getSelectedEvents();
                FilterSheetListener filterSheetListener = this.listener;
                if (filterSheetListener != null) {
                    filterSheetListener.onFilterResult(true, list);
                }
            }
            dismiss();
        } else if (view.getId() == R.id.h) {
            // Cancel dismisses first, then reports false with a null list, so listeners must not
            // read the list when isConfirmed is false.
            dismiss();
            FilterSheetListener filterSheetListener = this.listener;
            if (filterSheetListener != null) {
                filterSheetListener.onFilterResult(false, null);
            }
        }
    }

    private void setupRecyclerView() {
        this.adapter = new PlayBackEventAdapter(this.context);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(this.adapter);
        // Hands the adapter whatever eventList holds at this moment, which is null if setEventList
        // was never called.
        this.adapter.update(eventList);
    }

    public void setEventList(List<PlayBackSupportEventBean> eventList) {
        this.eventList = eventList;
    }

    public void setListener(FilterSheetListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the sheet's result; isConfirmed separates confirm, which comes with the adapter's
     * selected events, from cancel, which comes with null.
     */
    public interface FilterSheetListener {
        void onFilterResult(boolean isConfirmed, List<PlayBackSupportEventBean> eventList);
    }
}
