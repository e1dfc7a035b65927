/*
 * Shows recommended scenes in a dialog pinned to the bottom of the screen, with a horizontal list
 * of cards. The scenes come from the "scene_bean" argument. onCreateView builds the view once and
 * registers for bus events, and onStart sizes and places the window. Tapping a card tracks an
 * event and opens that scene's detail. A SceneRecommendRefreshMessage on the bus sends the user to
 * the home page's scene tab and closes the dialog, and onDestroy unregisters from the bus.
 */
package com.tuya.smart.scene.recommend.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.SceneRecommendRefreshEvent;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.recommend.adapter.RecommendDialogAdapter;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.statapi.StatService;

import java.util.List;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.router.UrlRouter;
import unnamed.SceneRecommendRefreshMessage;
import unnamed.SmartSceneManager;
import unnamed.SceneTrackParams;
import unnamed.RecommendItemDecoration;
import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.LayoutUtils;
import androidx.fragment.app.FragmentTransaction;

public class RecommendDialogFragment extends DialogFragment implements SceneRecommendRefreshEvent {

    /**
     * Kept after the first inflate, so later onCreateView calls reuse it and skip registering and
     * setup a second time.
     */
    private View rootView;
    private List<SmartSceneBean> sceneBeans;
    /**
     * Read once in onCreate. It picks the window width, the padding and the card-width source for
     * tablets versus phones.
     */
    private boolean isTablet;
    /**
     * Null when no StatService is registered; click tracking is skipped in that case.
     */
    private StatService statService;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogActivity);
        isTablet = LayoutUtils.isTablet();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.scene_fragment_recommend_dialog, container, false);
            // Paired with the unregister in onDestroy. onEvent only receives refresh messages
            // while this registration is active.
            ThingSdk.getEventBus().register(this);
            statService = (StatService) MicroServiceManager.getInstance().findServiceByName(StatService.class.getName());
            // The caller must store a serializable List of SmartSceneBean under "scene_bean".
            // setupViews reads its size straight away.
            sceneBeans = (List<SmartSceneBean>) getArguments().getSerializable("scene_bean");
            setupViews();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after the dialog exists, so these window attributes are applied
        // each time the dialog is shown.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // Tablets take the first value of LayoutUtils.getScreenSize as the width, with only 20 dp
        // of bottom padding. Phones fill the width and get a 14 dp inset on both sides and the
        // bottom.
        if (isTablet) {
            layoutParams.width = LayoutUtils.getScreenSize(getContext())[0];
            window.getDecorView().setPadding(0, 0, 0, Utils.dp2px(getContext(), 20));
        } else {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(Utils.dp2px(getContext(), 14), 0, Utils.dp2px(getContext(), 14),
                    Utils.dp2px(getContext(), 14));
        }
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        getDialog().setCanceledOnTouchOutside(false); // 设置Dialog外部不可点击
        window.setWindowAnimations(R.style.dialogBottomAnimation);
    }

    private void setupViews() {
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_card);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        int width;
        // A single card is centred in the parent RelativeLayout. Two or more cards get
        // RecommendItemDecoration spacing instead.
        if (sceneBeans.size() == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        } else {
            recyclerView.addItemDecoration(new RecommendItemDecoration(getContext()));
        }
        // The card width is the screen width minus 76 dp (15*2+46) converted with Utils.dp2px. For
        // example, a 1080 px screen where 76 dp maps to 228 px gives 852 px.
        if (isTablet) {
            width = LayoutUtils.getScreenSize(getContext())[0];
            width -= Utils.dp2px(getContext(), 15 * 2 + 46);
        } else {
            width = Utils.getScreenWidth(getContext());
            width -= Utils.dp2px(getContext(), 15 * 2 + 46);
        }

         RecommendDialogAdapter adapter = new RecommendDialogAdapter(getContext(), sceneBeans, width);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new RecommendDialogAdapter.OnRecommendClick() {
            @Override
            public void onSceneClick(SmartSceneBean sceneBean) {
                // Tracking is optional. The scene detail opens either way, tagged with the
                // "home_dialog" source.
                if (statService != null) {
                    statService.trackEvent("ty_eRxYWxFR6ZlmNgH8SluiyZdUYZYHADCU",
                            SceneTrackParams.build("home_dialog", "1", sceneBean));
                }
                SmartSceneManager.getInstance().openSceneDetail(getContext(), sceneBean, 17, sceneBean.isManual(), -1, "home_dialog");
            }
        });
        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Dismisses while allowing state loss, so closing does not throw if the host has
                // already saved its state.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        // Any fragment already under this tag is removed first, so a repeated call replaces the
        // earlier dialog instead of stacking a second one.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
        // If super.show throws an IllegalStateException, for example after the host has saved its
        // state, the exception is printed and the dialog is not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
    }

    @Override
    public void onEvent(SceneRecommendRefreshMessage refreshEvent) {
        Bundle directBundle = new Bundle();
        directBundle.putString("tab", "ty_scene");
        UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "home", directBundle));
        dismissAllowingStateLoss();
    }
}
