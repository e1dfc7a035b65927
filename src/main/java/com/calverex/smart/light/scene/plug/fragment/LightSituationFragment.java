/*
 * Shows the situations of one ThingLightSceneSituationBean, taken from the "fragment_data"
 * argument, as a grid, and reports the tapped entry to a LightFuncSelectPanel.PanelPageListener.
 * onCreateView inflates the layout, finds the list, and then initData chooses columns and spacing
 * from the dp code and builds the adapter. A selection pushed in through selectMatchingSituation
 * before the view exists is kept in selectedData and applied when initData runs.
 */
package com.calverex.smart.light.scene.plug.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.light.android.scene.bean.ThingLightSceneSituationBean;
import com.calverex.light.android.scene.bean.ThingLightSceneSituationDataBean;
import com.calverex.smart.light.scene.plug.R;
import com.calverex.smart.light.scene.plug.adapter.LightSituationAdapter;
import com.calverex.smart.light.scene.plug.data.LightSceneLibData;
import com.calverex.smart.light.scene.plug.widget.LightFuncSelectPanel;
import com.calverex.smart.utils.DensityUtil;

public class LightSituationFragment extends Fragment {

    private View rootView;

    private RecyclerView recyclerView;

    private LightSituationAdapter adapter;

    /**
     * Filled by selectMatchingSituation if that runs first, but initData always replaces it with
     * the argument bean.
     */
    private ThingLightSceneSituationBean situation;

    /**
     * Last entry chosen by a tap or by matching; onCreateView reapplies it, so it survives view
     * recreation.
     */
    private ThingLightSceneSituationDataBean selectedData;

    /**
     * May be null; a tap is then only recorded in selectedData.
     */
    private LightFuncSelectPanel.PanelPageListener pageListener;

    private void onItemSelected(int position, ThingLightSceneSituationDataBean data) {
        this.selectedData = data;
        if (this.pageListener != null) {
            this.pageListener.onSituationSelected(selectedData);
        }
    }

    /**
     * Requires arguments holding a ThingLightSceneSituationBean under ARG_PARAM with a non-null dp
     * code, because equals is called on it.
     */
    private void initData() {
        situation = (ThingLightSceneSituationBean) getArguments().getSerializable(ARG_PARAM);
        // "scene_data" gives three columns with vertical gaps only (DensityUtil.dip2px of 15); any
        // other code gives two columns padded on every side (dip2px of 6).
        if (situation.getDpCode().equals("scene_data")) {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recyclerView.addItemDecoration(new SituationDecoration(DensityUtil.dip2px(getActivity(), 15.0f)));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            recyclerView.addItemDecoration(new SituationDreamDecoration(DensityUtil.dip2px(getActivity(), 6.0f)));
        }
        adapter = new LightSituationAdapter(getActivity(), situation);
        adapter.setOnItemClickListener((position, bean) -> onItemSelected(position, bean));
        // Applies a selection made before the view existed.
        if (selectedData != null) {
            adapter.selectSituation(selectedData.getSituationId(), true);
        }
        recyclerView.setAdapter(adapter);
    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.k1);
    }

    private static final String ARG_PARAM = "fragment_data";

    public LightSituationFragment() {
    }

    public void onSituationIdChanged(long situationId) {

    }

    /**
     * 选中符合的情景
     */
    public void selectMatchingSituation(LightSceneLibData sceneBean, ThingLightSceneSituationBean seneSituationBean) {
        // Lets matching work before onCreateView by adopting the caller's bean.
        if (situation == null) {
            situation = seneSituationBean;
        }
        for (ThingLightSceneSituationDataBean data : situation.getData()) {
            // Matches by id or equal name, and TextUtils.equals counts two null names as equal.
            // Every match is selected and the last one ends up in selectedData. Example: entries
            // (1, "Read") and (2, "Relax") with a scene of id 2 named "Read" both match, so
            // selectSituation(1) then selectSituation(2) run and entry 2 is kept.
            if (data.getSituationId() == sceneBean.getSituationId() || TextUtils.equals(data.getName(), sceneBean.getName())) {
                this.selectedData = data;
                // The adapter is set only in onCreateView; before that the selection is applied there.
                if (adapter != null) {
                    adapter.selectSituation(data.getSituationId(),true);
                }
            }
        }
    }

    public void setPageListener(LightFuncSelectPanel.PanelPageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = View.inflate(getActivity(), R.layout.q, null);
        // initView must run before initData, which uses recyclerView.
        initView();
        initData();
        return rootView;
    }


    /**
     * Each item gets spacing above and below but none at the sides, so rows sit two spacings
     * apart; for example, 30 px of spacing gives 60 px between rows.
     */
    public static class SituationDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public SituationDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = spacing;
            outRect.bottom = spacing;
        }
    }

    /**
     * Padding on all four sides puts neighbours two spacings apart in both directions and edge
     * items one spacing from the list's edges.
     */
    public static class SituationDreamDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public SituationDreamDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = spacing;
            outRect.bottom = spacing;
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }
}
