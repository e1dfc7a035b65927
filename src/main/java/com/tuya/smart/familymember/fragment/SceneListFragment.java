/*
 * Shows one tab of selectable scenes, with the type argument choosing between the manual (0) and
 * the automatic empty-state text and icon. The adapter, list view and empty view are created in
 * onCreateView, so setScenes and getSelectedScenes work only after it has run. A listener given to
 * setSelectionListener reaches the adapter only if it is set before then.
 */
package com.tuya.smart.familymember.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.base.api.bean.SceneAuthBean;
import com.calverex.smart.family.ui.kit.R;
import com.tuya.smart.familymember.adapter.SceneAdapter;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutIds;
import unnamed.StringIds;
import unnamed.ViewIds;

public class SceneListFragment extends BaseFragment {
    public SceneAdapter adapter;
    public RecyclerView recyclerView;
    public View emptyView;
    public int type;
    public View rootView;

    /**
     * The type travels in the arguments bundle so it survives the fragment being recreated;
     * onCreateView reads it back under the same key.
     */
    public static SceneListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("args_key_type", type);
        SceneListFragment fragment = new SceneListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the auth flags that the adapter's clicks toggle on the shared beans, keeping list
     * order.
     */
    public List<SceneAuthBean> getSelectedScenes() {
        List<SceneAuthBean> list = new ArrayList<>();
        List<SceneAdapter.SceneItem> items = adapter.getItemList();
        if (items == null || items.isEmpty()) {
            return list;
        }
        for (SceneAdapter.SceneItem item : items) {
            if (item.bean.isAuth()) {
                list.add(item.bean);
            }
        }
        return list;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getPageName() {
        return "SceneListFragment";
    }

    public void setSelectionListener(SceneAdapter.OnSelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public SceneAdapter.OnSelectionChangeListener selectionListener;

    /**
     * Rebuilds the rows from the beans and redraws the whole list. The empty view shows only when
     * the given list is empty, and the list must be non-null because isEmpty is called on it
     * directly.
     */
    public void setScenes(List<SceneAuthBean> sceneAuthBeans) {
        adapter.setItems(SceneAdapter.buildItems(sceneAuthBeans));
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(sceneAuthBeans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused if the view is created again, but a new adapter is
        // made and attached each time.
        if(rootView == null){
            rootView = inflater.inflate(LayoutIds.family_fragment_scene_list,container,false);
        }
        type = getArguments().getInt("args_key_type");
        adapter = new SceneAdapter(getContext());
        recyclerView = rootView.findViewById(ViewIds.swipe_target);
        emptyView = rootView.findViewById(ViewIds.rl_empty);
        TextView tips = rootView.findViewById(ViewIds.tv_no_scene);
        // Type 0 picks the manual-scene empty text and icon; any other value picks the automatic
        // ones.
        tips.setText(type == 0 ? StringIds.family_scene_empty_tip : StringIds.family_auto_empty_tip);
        ImageView emptyIcon = rootView.findViewById(ViewIds.iv_empty);
        emptyIcon.setImageResource(type == 0 ? R.drawable.family_scene_manual_empty : R.drawable.family_scene_smart_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Copies whatever listener is set at this moment; a later setSelectionListener call does
        // not reach this adapter.
        adapter.setSelectionListener(selectionListener);
        return rootView;
    }
}
