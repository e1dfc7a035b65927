/*
 * Shows one scene category as a list with an empty-state view and reports which scenes are ticked.
 * newInstance stores the category in the arguments. onCreateView reads it back to choose the
 * empty-state text and image, and attaches a fresh SceneAdapter. setScenes then fills that
 * adapter. The selection listener can arrive before or after the view exists; it is kept in a
 * field and handed to whichever adapter is present.
 */
package com.calverex.smart.familymember.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.base.api.bean.SceneAuthBean;
import com.calverex.smart.family.ui.kit.R;
import com.calverex.smart.familymember.adapter.SceneAdapter;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

public class SceneListFragment extends BaseFragment {

    private SceneAdapter adapter;
    private View rootView;
    private RecyclerView recyclerView;
    private int type;
    private SceneAdapter.OnSelectionChangeListener listener;
    private View emptyView;

    /**
     * The type goes into the arguments, so it comes back when the fragment manager recreates the
     * fragment; its values are the SceneType constants.
     */
    public static SceneListFragment newInstance(int type){
        Bundle args = new Bundle();
        args.putInt("args_key_type", type);
        SceneListFragment fragment = new SceneListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is created again, but each call
        // attaches a new, empty adapter, so scenes must be set again after that.
        if(rootView==null){
            rootView=inflater.inflate(R.layout.o, container,false);
        }
        type = getArguments().getInt("args_key_type");

        adapter = new SceneAdapter(getContext());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.o0);
        emptyView=rootView.findViewById(R.id.W);

        TextView empty=rootView.findViewById(R.id.T0);
        empty.setText(type==0?R.string.p0:R.string.H);

        ImageView imageView=rootView.findViewById(R.id.v);
        imageView.setImageResource(type==0?R.drawable.h:R.drawable.j);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnSelectionChangeListener(listener);
        return rootView;
    }

    /**
     * Needs onCreateView to have run, since the adapter is made there. It reads flags through the
     * adapter's live list, so it sees every tap made so far.
     */
    public List<SceneAuthBean> getAuthorizedScenes() {//场景返回选中数据
        List<SceneAuthBean> rooms=new ArrayList<>();
        List<SceneAdapter.SceneItem> items=adapter.getItems();//获取场景list数据
        if(items==null || items.isEmpty()){
            return rooms;
        }
        for(SceneAdapter.SceneItem item:items){
            if(item.authBean.isAuth()){//判断场景数据是否选中
                rooms.add(item.authBean);
            }
        }
        return rooms;
    }

    public int getType(){
        return type;
    }

    public void setOnSelectionChangeListener(SceneAdapter.OnSelectionChangeListener listener) {
        // Kept so that onCreateView can pass it to the adapter it creates later.
        this.listener = listener;
        // A restored fragment may already have its view and adapter when the pager sets this.
        if (adapter != null) {
            adapter.setOnSelectionChangeListener(listener);
        }
    }

    /**
     * Must run after onCreateView, which assigns the adapter and the empty view, and list must not
     * be null because its size decides the empty view. Example: an empty list shows the empty view
     * and no rows.
     */
    public void setScenes(List<SceneAuthBean> list) {
        adapter.setItems(SceneAdapter.buildItems(list));//加载场景数据动态更新UI
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(list.isEmpty()?View.VISIBLE:View.GONE);
    }

    @Override
    protected String getFragmentName() {
        return "SceneListFragment";
    }

    /**
     * The int values match the pager positions: 0 for the first tab and 1 for the second.
     */
    @IntDef({SceneType.TYPE_MANUAL, SceneType.TYPE_AUTO})
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface SceneType{

        int TYPE_MANUAL = 0;
        int TYPE_AUTO = 1;
    }
}
