/*
 * Shows the music items of a LightSceneMusicBean, taken from the "fragment_data" argument, in a
 * six-span grid where each item's width depends on its view type, and forwards taps to a
 * LightFuncSelectPanel.PanelPageListener. The selection is pushed in by item or by id and held
 * only by the adapter.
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

import com.calverex.light.android.scene.bean.ThingLightSceneMusicItem;
import com.calverex.smart.light.scene.api.bean.LightSceneMusicBean;
import com.calverex.smart.light.scene.plug.R;
import com.calverex.smart.light.scene.plug.adapter.LightSceneMusicAdapter;
import com.calverex.smart.light.scene.plug.widget.LightFuncSelectPanel;

public class LightVasMusicFragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private LightSceneMusicAdapter adapter;

    /**
     * May be null; taps are then ignored.
     */
    private LightFuncSelectPanel.PanelPageListener pageListener;

    private void onMusicItemClicked(ThingLightSceneMusicItem item) {
        if (this.pageListener != null) {
            this.pageListener.onMusicSelected(item);
        }
    }

    private void initData() {
        // Requires arguments holding a LightSceneMusicBean under ARG_PARAM.
        LightSceneMusicBean bean = (LightSceneMusicBean) getArguments().getSerializable(ARG_PARAM);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new LightSceneMusicAdapter(getActivity(), bean);
        adapter.setOnItemClickListener(item -> onMusicItemClicked(item));
        recyclerView.setAdapter(adapter);
        // View type 1 spans the full row, types 2, 3 and -1 half of it, anything else a third
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each span size divides six, so rows fill exactly: for example, a type-1 item
                // takes a whole row, two type-2 items share the next, and three items of any other
                // type fill one at 2 spans each. The lookup reads the adapter field whenever
                // layout asks.
                if (adapter.getItemViewType(position) == 1) {
                    return 6;
                } else if (adapter.getItemViewType(position) == 2
                        || adapter.getItemViewType(position) == 3) {
                    return 3;
                } else if (adapter.getItemViewType(position) == -1) {
                    return 3;
                } else {
                    return 2;
                }
            }
        });

    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.k1);
    }

    private static final String ARG_PARAM = "fragment_data";

    public LightVasMusicFragment() {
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
        initView();
        // initView must come first because initData sets up recyclerView.
        initData();
        return rootView;
    }

    public void selectMusicItem(ThingLightSceneMusicItem item) {
        // Works only after onCreateView has created the adapter.
        adapter.setSelectedId(item.getId());
    }

    public void selectMusicById(long itemId) {
        // Before the view exists the id is dropped, not stored for later.
        if (adapter != null) {
            adapter.setSelectedId(itemId);
        }
    }
}
