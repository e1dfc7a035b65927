/*
 * Presents a contact picker as a bottom panel that lets the user pick one contact and hand it to
 * MoreContactPresenter to add a share. It starts from the contact page that AddShareMainActivity
 * has already loaded. Further pages come from swipe-up load-more. The presenter answers either
 * through showContactInfos, which appends rows and advances currentPage, or through showToast on
 * failure, which stops the spinners. hideLoading ends the screen with result code 101, and tapping
 * the transparent area, cancel or back closes it with a slide animation.
 */
package com.tuya.smart.sharedevice.ui;

import com.calverex.smart.sharedevice.ui.AddShareMainActivity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.sharedevice.R;
import com.tuya.smart.sharedevice.api.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.sharedevice.ui.adapter.ContentSingleChoiceAdapter;
import com.tuya.smart.sharedevice.view.IMoreContractInfoView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;

import java.util.List;

import unnamed.AnimRes6;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ColorRes5;
import androidx.core.content.ContextCompat;
import com.calverex.stencil.utils.PadUtil;
import unnamed.DimenRes4;
import unnamed.IdRes8;
import unnamed.LayoutRes12;
import com.calverex.smart.sharedevice.presenter.MoreContactPresenter;
import com.calverex.stencil.utils.RecyclerViewUtils;
import com.calverex.smart.base.utils.ThingBarUtils;
import unnamed.StyleRes1;
import com.calverex.smart.uispecs.component.util.ViewUtil;

public class MoreContactTransparentActivity extends BaseActivity implements IMoreContractInfoView, View.OnClickListener {

    public View transparentView;
    public TextView cancelButton;
    public TextView titleView;
    public RecyclerView recyclerView;
    public TextView addButton;
    public SwipeToLoadLayout swipeLayout;
    public ShareDevicesContactListResultBean shareInfo;
    public List<ShareDevicesContactListResultBean.ListBean> contactList;
    public ContentSingleChoiceAdapter adapter;
    public MoreContactPresenter presenter;
    /**
     * Number of the last page shown. It starts at 1 because the first page arrives preloaded, so
     * the first load-more asks for page 2.
     */
    public int currentPage = 1;

    public OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            String message = "onLoadMore: currentPage=" + currentPage;

            // The page counter goes up only once the page arrives, so a failed request is retried
            // for the same page.
            presenter.loadContacts(currentPage + 1);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made transparent on API 21 and later, where setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(ColorRes5.transparent));
        }
        setContentView(LayoutRes12.sharedevice_recycle_dialog_choose_contact_person);
        ThingBarUtils.setStatusBarColor(this, 0);
        initView();

        initData();

        initPresenter();

        // On tablets the window spans the full width, takes 80% of the height and sits at the
        // bottom, offset by the p3 dimension. For example, a 1600 × 2560 screen gives a window of
        // 1600 × 2048.
        if (PadUtil.isTablet()) {
            int[] screenSize = PadUtil.getScreenSize(this);
            int screenWidth = screenSize[0];
            int screenHeight = screenSize[1];
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.width = screenWidth;
            p.height = (int) (screenHeight * 0.8);

            p.gravity = Gravity.BOTTOM;
            p.y = getResources().getDimensionPixelSize(DimenRes4.ty_theme_dimen_p3);
            getWindow().setAttributes(p);
            getWindow().setWindowAnimations(StyleRes1.dialogBottomAnimation);
        }

    }

    @Override
    public void showContactInfos(List<ShareDevicesContactListResultBean.ListBean> infos) {
        // Stops the load-more spinner first, then counts the page and appends its rows.
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }
        currentPage += 1;
        contactList.addAll(infos);
        // The current selected index is passed back in, so a pick made before paging stays
        // selected.
        adapter.updateData(contactList, adapter.getSelectedIndex());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finishActivity();
    }

    @Override
    public void hideLoading() {
        // Reports result code 101 to the caller and closes the panel.
        setResult(101);
        finishActivity();
    }

    public void finishActivity() {
        finish();
        overridePendingTransition(AnimRes6.sharedevice_slide_from_bottom, AnimRes6.sharedevice_slide_to_top);
    }

    @Override
    public void showToast(String h5Error) {
        super.showToast(h5Error);
        // A failure message also clears both spinners, so the list does not stay stuck in a
        // loading state.
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    public void initData() {

    }

    public void initView() {

        // Reads the static result left by AddShareMainActivity. With no result or an empty list
        // the panel closes at once, and the rest of the view setup is skipped.
        shareInfo = AddShareMainActivity.lastContactListResult;

        if (shareInfo == null) {
            finishActivity();
            return;
        }
        String logize = "initView: size=" + shareInfo.getList().size();
        if (shareInfo.getList().isEmpty()) {
            finishActivity();
            return;
        }

        contactList = shareInfo.getList();

        String s = "initData: info.size=" + contactList.size();

        transparentView = findViewById(IdRes8.view_transparent);
        if (transparentView != null) {
            transparentView.setOnClickListener(this);
        }
        cancelButton = (TextView) findViewById(IdRes8.tv_cancel);
        titleView = (TextView) findViewById(IdRes8.tv_title);
        recyclerView = (RecyclerView) findViewById(IdRes8.swipe_target);
        addButton = (TextView) findViewById(IdRes8.tv_add);
        swipeLayout = (SwipeToLoadLayout) findViewById(IdRes8.sw_layout);

        RecyclerViewUtils.configure(recyclerView);

        adapter = new ContentSingleChoiceAdapter();
        // Starts with -1 as the selected index and the add button disabled; the first row tap
        // enables the button.
        adapter.updateData(contactList, -1);
        adapter.setItemClickListener(new ContentSingleChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                updateAddButton(true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);


        // Clears the background of the layout's first child, so the area behind the list stays
        // see-through.
        swipeLayout.getChildAt(0).setBackgroundColor(getResources().getColor(ColorRes5.transparent));
        swipeLayout.setLoadingMore(false);
        // Load-more is switched on and both spinners start off; loadMoreListener supplies the next
        // page request.
        swipeLayout.setLoadMoreEnabled(true);
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoadMoreCompleteDelayDuration(1000);

        swipeLayout.setOnLoadMoreListener(loadMoreListener);


        updateAddButton(false);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finishActivity();
            }
        });

        ViewUtil.setOnClickListener(addButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Passes the contact at the adapter's selected position. The button is enabled
                // only after a row tap, so a selection exists whenever this runs.
                presenter.addShareContact(contactList.get(adapter.getSelectedPosition()));
            }
        });
    }

    public void updateAddButton(boolean canClick) {
        // Swaps the background and text color between the active and disabled looks, and sets the
        // enabled state to match.
        addButton.setBackground(canClick ?
                ContextCompat.getDrawable(this, R.drawable.sharedevice_btn_add_share_none_bg) :
                ContextCompat.getDrawable(this, R.drawable.sharedevice_btn_add_share_not_support_bg));
        addButton.setTextColor(ContextCompat.getColor(this, canClick ? ColorRes5.ty_theme_color_m1_n1
                : ColorRes5.ty_theme_color_m1_1_n1));
        addButton.setEnabled(canClick);
    }

    @Override
    public String getPageName() {
        return "MoreContactTransparentA";
    }

    public final void initPresenter() {
        presenter = new MoreContactPresenter(this, this);
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        // Only on API 26 is the orientation left unspecified and false returned; every other
        // version keeps the base class default.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Only the transparent area outside the panel is handled here, and it closes the panel the
        // same way cancel does.
        if (v.getId() == IdRes8.view_transparent) {
            finishActivity();
        }
    }
}
