/*
 * Shows one category of light situations as a three-column grid above a save button, with the
 * whole view built in code. Three fields carry the state between methods: items is copied from the
 * argument on each onCreateView, selected is the highlighted entry, and adapter re-binds when
 * refresh runs. A tap goes through onSituationClick, which marks the entry, re-binds, posts an
 * unconfirmed SceneSituationModel on the SDK event bus and hands the same model to the
 * activity-scoped LightSceneCreateVM. selectSituation and clearSelection change only the
 * highlight, and save calls the listener only when an entry is selected and setListener was
 * called.
 */
package com.tuya.smart.scene.lighting.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.light.android.scene.bean.ThingLightSceneSituationBean;
import com.calverex.light.android.scene.bean.ThingLightSceneSituationDataBean;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.light.scene.view.viewmodel.LightSceneCreateVM;
import com.tuya.smart.scene.lighting.view.LightSituationPanel;

import java.util.ArrayList;
import java.util.List;

import unnamed.SceneSituationModel;
import unnamed.StringRes;

/**
 * One situation page of the light scene editor's panel: the situations (built-in light effects)
 * of one category, given in the "situation" argument. Tapping one selects it and previews it on
 * the light (like the white/colour page's edits); the save button asks the panel's listener to
 * confirm it.
 */
public class LightingSituationFragment extends Fragment {

    /**
     * Key under which newInstance stores the serializable category bean and onCreateView reads it
     * back.
     */
    public static final String ARG_SITUATION = "situation";

    /**
     * The adapter reads each position from this list, so it must match what getItemCount reports.
     */
    private final List<ThingLightSceneSituationDataBean> items = new ArrayList<>();
    /**
     * onBindViewHolder compares this with ==, so an entry is highlighted only when it is the same
     * object as one in items.
     */
    private ThingLightSceneSituationDataBean selected;
    private LightSituationPanel.PanelListener listener;
    private LightSceneCreateVM lightSceneVM;
    private SituationAdapter adapter;

    public static LightingSituationFragment newInstance(ThingLightSceneSituationBean situationBean) {
        LightingSituationFragment fragment = new LightingSituationFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SITUATION, situationBean);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(LightSituationPanel.PanelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            // Scoped to the activity, so every page shares one LightSceneCreateVM. If no activity
            // is attached it stays null, and a tap then only posts the event.
            lightSceneVM = new ViewModelProvider(getActivity()).get(LightSceneCreateVM.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared before refilling so a recreated view does not show each entry twice.
        items.clear();
        ThingLightSceneSituationBean situationBean = getArguments() == null ? null
                : (ThingLightSceneSituationBean) getArguments().getSerializable(ARG_SITUATION);
        // A missing argument or null data leaves an empty grid that still shows the save button.
        if (situationBean != null && situationBean.getData() != null) {
            items.addAll(situationBean.getData());
        }
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new SituationAdapter();
        list.setAdapter(adapter);
        // A height of 0 with weight 1 gives the grid all the space left above the save button.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button save = new Button(context);
        save.setText(StringRes.save);
        // With nothing selected, or with no listener set, the tap does nothing.
        save.setOnClickListener(v -> {
            if (selected != null && listener != null) {
                listener.onConfirm();
            }
        });
        root.addView(save, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** The chosen situation, or null when none is chosen. */
    public ThingLightSceneSituationDataBean getSituationData() {
        return selected;
    }

    public void clearSelection() {
        selected = null;
        refresh();
    }

    /**
     * Selects the entry of situationBean that is data (the same id or the same name), without a
     * preview: the scene already holds it.
     */
    public void selectSituation(ThingLightSceneSituationDataBean data, ThingLightSceneSituationBean situationBean) {
        // Reset first so that a situation with no match clears the highlight.
        selected = null;
        if (data != null && situationBean != null && situationBean.getData() != null) {
            for (ThingLightSceneSituationDataBean bean : situationBean.getData()) {
                // The first entry that matches on either the id or the name wins. For example, if
                // data has id 5 and the name "Read", the first entry in order with id 5 or the
                // name "Read" is selected.
                if (bean.getSituationId() == data.getSituationId() || TextUtils.equals(bean.getName(), data.getName())) {
                    selected = bean;
                    break;
                }
            }
        }
        refresh();
    }

    private void refresh() {
        // Before onCreateView there is no adapter, but the stored selection still shows once the
        // grid binds.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void onSituationClick(ThingLightSceneSituationDataBean bean) {
        selected = bean;
        refresh();
        SceneSituationModel situationModel = new SceneSituationModel();
        situationModel.setDataBean(bean);
        // Unconfirmed marks this as a preview. Confirmation comes later through the save button's
        // onConfirm.
        situationModel.setConfirmed(false);
        // Posted on the event bus before the view model applies the same model.
        ThingSdk.getEventBus().post(situationModel);
        if (lightSceneVM != null) {
            lightSceneVM.applySituation(situationModel);
        }
    }

    private class SituationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Converts 12 dp to pixels. For example, a density of 2.0 gives 24 px of padding on
            // each side.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThingLightSceneSituationDataBean bean = items.get(position);
            TextView view = (TextView) holder.itemView;
            view.setText(bean.getName());
            boolean isSelected = bean == selected;
            // A selected entry gets a blue background and white text; any other entry gets a
            // transparent background and dark grey text.
            view.setBackgroundColor(isSelected ? 0xFF3D7EFF : Color.TRANSPARENT);
            view.setTextColor(isSelected ? Color.WHITE : 0xFF333333);
            // The listener captures this position's bean, so re-binding a recycled view replaces
            // it with the new entry.
            view.setOnClickListener(v -> onSituationClick(bean));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
