package com.tuya.smart.ipc.recognition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.view.ProgressLine;
import com.tuya.smart.ipc.recognition.view.IFaceAddView;
import com.tuya.smart.ipc.recognition.widget.AddFaceItemViewPager;

import java.util.Locale;

import unnamed.AnimRes2;
import unnamed.BaseActivity2;
import unnamed.FaceAddPresenter;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.StringRes5;
import unnamed.ToastUtils;

public class FaceRecognitionAddFaceActivity extends BaseActivity2 implements IFaceAddView {


    public ImageView closeButton;
    public ImageView refuseButton;
    public ImageView agreeButton;

    public AddFaceItemViewPager itemViewPager;

    public ProgressLine progressLine;

    public FaceAddPresenter presenter;

    public TextView tipLocationText;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(AnimRes2.camera_slide_bottom_in, AnimRes2.camera_slide_bottom_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes4.camera_activity_add_face);
        closeButton = findViewById(IdRes2.iv_camera_close_add_person_page);
        refuseButton = findViewById(IdRes2.iv_camera_refuse_add_person);
        agreeButton = findViewById(IdRes2.iv_camera_agree_add_person);
        itemViewPager = findViewById(IdRes2.vpg_add_item);
        progressLine = findViewById(IdRes2.pl_item_progress);
        tipLocationText = findViewById(IdRes2.tv_tip_cur_location);
        init();
    }

    /**
     * Requires the views to be looked up first, because the listeners below are attached to them.
     * The presenter starts before the listeners exist, so it cannot rely on taps during start.
     */
    public final void init() {
        presenter = new FaceAddPresenter(getBaseContext(), this);
        presenter.start();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                presenter.close();
            }
        });
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                presenter.confirmFace(false);
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // Result 202 marks that the user accepted at least one face. It is set before the
                // presenter confirms, so it is in place even if confirming finishes the screen.
                setResult(202);
                presenter.confirmFace(true);
            }
        });
    }

    @Override
    public void showLoading() {
        presenter.bindPager(itemViewPager, progressLine);
    }

    @Override
    public void updateProgress(int current, int max) {
        // Locale.US keeps the format stable for the current position and total, which are passed
        // as strings, for example "2" of "5".
        tipLocationText.setText(
                String.format(Locale.US,
                        getResources().getString(StringRes5.ipc_ai_fr_tag_tip1),
                        String.valueOf(current),
                        String.valueOf(max))
        );
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(this, error);
    }

    @Override
    public void onAddSuccess() {
        finishActivity();
    }

    /**
     * On a failed add, the pager moves to the next face with animation. After the last page, or
     * when no adapter is set, it does nothing or closes. For example, with 3 pages, a failure on
     * page index 2 closes the screen.
     */
    @Override
    public void onAddFailed() {
        PagerAdapter adapter = itemViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        if (itemViewPager.getCurrentItem() < adapter.getCount() - 1) {
            itemViewPager.setCurrentItem(itemViewPager.getCurrentItem() + 1, true);
        } else {
            presenter.close();
        }
    }

    @Override
    public void hideLoading() {
        ToastUtils.showToast(this, getString(StringRes5.voice_nonetwork));
    }

    @Override
    public String getPageName() {
        return "FaceRecognitionAddFaceAddActivity";
    }

    @Override
    public void onDestroy() {
        // The presenter is released before super so its callbacks stop before the views are torn
        // down.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
