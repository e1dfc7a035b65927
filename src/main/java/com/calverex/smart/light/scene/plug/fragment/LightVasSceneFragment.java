/*
 * Shows a scene library as a six-column grid and passes tapped items to a panel listener.
 * onCreateView inflates the layout, finds the RecyclerView, then builds an adapter from the
 * serializable "fragment_data" argument and sets each cell's width from its view type. Selection
 * changes go to that adapter, so they work only once the view exists: setSceneLibData needs the
 * adapter already built, while setSelectedItemId quietly ignores earlier calls.
 */
package com.calverex.smart.light.scene.plug.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.light.android.scene.bean.ThingLightSceneCustomItem;
import com.calverex.smart.light.scene.api.bean.LightSceneLibBean;
import com.calverex.smart.light.scene.plug.R;
import com.calverex.smart.light.scene.plug.adapter.LightSceneLibAdapter;
import com.calverex.smart.light.scene.plug.data.LightSceneLibData;
import com.calverex.smart.light.scene.plug.widget.LightFuncSelectPanel;

public class LightVasSceneFragment extends Fragment {
    private RecyclerView recyclerView;
    private View rootView;
    private LightSceneLibAdapter adapter;
    /**
     * Set by the host through setPanelListener and may stay null, in which case taps are dropped.
     */
    private LightFuncSelectPanel.PanelPageListener panelListener;

    public void setPanelListener(LightFuncSelectPanel.PanelPageListener l) {
        this.panelListener = l;
    }

    /**
     * Called from the adapter's click callback and forwards the item only when a listener is set.
     */
    private void dispatchItemSelected(ThingLightSceneCustomItem item) {
        if (null != panelListener) {
            panelListener.onSceneSelected(item);
        }
    }

    private void initData() {
        // Needs arguments holding a LightSceneLibBean under "fragment_data" before the view is
        // created.
        LightSceneLibBean vasSceneBean = (LightSceneLibBean) getArguments().getSerializable("fragment_data");
        // Six spans let a row split evenly into one full cell (6), two halves (3) or three thirds
        // (2).
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new LightSceneLibAdapter(getActivity(), vasSceneBean);
        adapter.setOnItemClickListener(item -> dispatchItemSelected(item));
        recyclerView.setAdapter(adapter);

        /*类型1占满整行，类型2、3、-1占半行，其余占三分之一行*/
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, view type 1 fills the row, type 2 returns 3 so two cells share a
                // row, and type 0 falls through to 2 so three cells fit.
                if (adapter.getItemViewType(position) == 1) {
                    return 6;
                } else if (adapter.getItemViewType(position) == 2 || adapter.getItemViewType(position) == 3
                        || adapter.getItemViewType(position) == -1) {
                    return 3;
                } else {
                    return 2;
                }
            }
        });
    }

    private void initView() {
        // Must run before initData, which configures this RecyclerView.
        recyclerView = rootView.findViewById(R.id.k1);
    }

    public void setSceneLibData(LightSceneLibData sceneLibData) {
        // The adapter is only created in onCreateView, so this must not be called before the view
        // exists.
        adapter.setSelectedId(sceneLibData.getSceneId());
    }

    public void setSelectedItemId(long itemId) {
        if (null != adapter) {
            adapter.setSelectedId(itemId);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root
        // view.
        rootView = View.inflate(getActivity(), R.layout.q, null);
        initView();
        initData();
        return rootView;
    }
}
