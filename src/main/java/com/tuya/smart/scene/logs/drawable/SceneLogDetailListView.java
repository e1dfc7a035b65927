/*
 * Builds a standalone view that lists scene log detail entries and passes taps on an entry's
 * action to a listener supplied by the caller. The constructor inflates the layout, attaches a
 * vertical RecyclerView to a SceneLogAdapter, then gives the detail list to the adapter. Callers
 * only read the result through getView. Action clicks go from the adapter's own listener interface
 * into this class's ExecptionClickListener.
 */
package com.tuya.smart.scene.logs.drawable;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.logs.adapter.SceneLogAdapter;
import com.tuya.smart.scene.logs.interactor.bean.SceneLogDetail;

import java.lang.ref.WeakReference;
import java.util.List;

import com.calverex.stencil.utils.RecyclerViewUtils;

public class SceneLogDetailListView {

    private SceneLogAdapter adapter;

    private View rootView;

    /**
     * The same context is also kept in the strong final field below, so this weak reference does
     * not let it be collected while this object lives.
     */
    private WeakReference<Context> contextRef;

    private ExecptionClickListener listener;

    private final Context context;

    private final List<SceneLogDetail> details;

    private RecyclerView recyclerView;

    public SceneLogDetailListView(Context context, List<SceneLogDetail> list, ExecptionClickListener listener) {
        this.context = context;
        this.contextRef = new WeakReference<>(context);
        this.details = list;
        this.listener = listener;
        // Inflated with no parent, so the layout root's layout_ attributes are not applied until
        // the caller attaches the view somewhere.
        rootView = LayoutInflater.from(contextRef.get()).inflate(R.f.scene_dialog_log_detail, (ViewGroup) null);
        // initRecyclerView must run first, because it creates the adapter that refreshAdapter
        // fills.
        initRecyclerView();
        refreshAdapter();
    }

    private void initRecyclerView() {
        adapter = new SceneLogAdapter(context);
        recyclerView = (RecyclerView) rootView.findViewById(R.e.rv_ap_ssid);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        RecyclerViewUtils.setup(recyclerView);
        // Forces a zero offset on every side of every row, so rows sit flush with no spacing.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
            }
        });
        adapter.setExecptionClickListener(new SceneLogAdapter.ExecptionClickListener() {
            @Override
            public void onActionClick(String actionId) {
                // A null listener is allowed; action clicks are then dropped.
                if (listener != null) {
                    listener.onActionClick(actionId);
                }
            }
        });
    }

    /**
     * The adapter is given the constructor's list directly, and the whole list is redrawn.
     */
    private void refreshAdapter() {
        adapter.setLogDetails(details);
        adapter.notifyDataSetChanged();
    }

    public View getView() {
        return rootView;
    }

    public interface ExecptionClickListener {
        void onActionClick(String actionId);
    }


}
