/*
 * Shows one list of scene permissions whose kind arrives through newInstance arguments: 0 picks
 * the manual-scene empty text and image, and any other value picks the automation ones.
 * onCreateView builds the adapter and looks up the empty view. setScenes, which the host calls
 * after that, uses both of them. A selection listener set before onCreateView is handed to the
 * adapter there. getSelectedScenes returns the adapter items whose bean reports isAuth.
 */
package com.tuya.smart.family.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.family.adapter.SceneAdapter;
import com.calverex.smart.family.base.api.bean.SceneAuthBean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources2;
import com.calverex.stencil.base.fragment.BaseFragment;
/**
 * 自动化/场景 Tab
 */
public class SceneListFragment extends BaseFragment {

    /**
     * Source-only retention and no listed values, so the annotation marks intent but constrains
     * nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface SceneType {
    }

    /**
     * The type is stored under "args_key_type" and read back in onCreateView.
     */
    public static SceneListFragment newInstance(final @SceneType int type) {
        Bundle args = new Bundle();
        args.putInt("args_key_type", type);
        SceneListFragment fragment = new SceneListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView recyclerView;
    private View emptyView;

    private SceneAdapter adapter;

    private View rootView;
    private @SceneType
    int sceneType;

    private SceneAdapter.OnSelectionChangeListener selectionListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view and the adapter are reused if the view is recreated, but the type and the
        // view lookups run again each time.
        if (rootView == null) {
            rootView = inflater.inflate(AppResources2.layout.family_fragment_scene_list, container, false);
        }
        sceneType = getArguments().getInt("args_key_type");

        if (adapter == null) {
            adapter = new SceneAdapter(getContext());
        }

        recyclerView = rootView.findViewById(AppResources2.id.swipe_target);
        emptyView = rootView.findViewById(AppResources2.id.rl_empty);

        TextView stub = rootView.findViewById(AppResources2.id.tv_no_scene);
        stub.setText(sceneType == 0 ? AppResources2.string.family_scene_empty_tip : AppResources2.string.family_auto_empty_tip);
        ImageView imageStub = rootView.findViewById(AppResources2.id.iv_empty);
        imageStub.setImageResource(sceneType == 0 ? AppResources2.drawable.family_scene_manual_empty : AppResources2.drawable.family_scene_smart_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(adapter);

        // The listener is read only here, so one set later through setSelectionChangeListener
        // reaches the adapter only when the view is created again.
        adapter.setOnSelectionChangeListener(selectionListener);

        return rootView;
    }

    public int getSceneType() {
        return sceneType;
    }

    /**
     * Returns a new list of the beans with isAuth true, in adapter order. A null or empty adapter
     * list gives an empty result. Items authorised as true, false, true give two beans.
     */
    public List<SceneAuthBean> getSelectedScenes() {
        List<SceneAuthBean> result = new ArrayList<>();
        List<SceneAdapter.SceneItem> list = adapter.getSceneList();
        if (list == null || list.isEmpty()) {
            return result;
        }

        for (SceneAdapter.SceneItem item : list) {
            if (item.authBean.isAuth()) {
                result.add(item.authBean);
            }
        }

        return result;
    }

    public void setSelectionChangeListener(SceneAdapter.OnSelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * The adapter is fully refreshed, and the empty view is shown only when the given list is
     * empty.
     */
    public void setScenes(List<SceneAuthBean> scenes) {
        adapter.setSceneList(SceneAdapter.toSceneItems(scenes));
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(scenes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getPageName() {
        return "SceneListFragment";
    }
}
