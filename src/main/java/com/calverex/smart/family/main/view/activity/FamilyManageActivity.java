/*
 * Shows the user's families in a swipeable, draggable list and routes every family action to other
 * screens or dialogs. FamilyManagePresenter loads the list and hands it back through
 * showFamilyList, which stores it in familyList and passes it to the adapter. Drag moves,
 * invitation answers and join confirmations change familyList in place and then push it to the
 * adapter again. onCreate must run initView before initData, because the adapter factory reads
 * recyclerView. Child screens report back through onActivityResult by result code: 2001 opens a
 * join confirmation dialog, and 2002 reloads the list.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.api.listener.InvitationResultListener;
import com.calverex.smart.family.base.utils.TemporaryUserUtils;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.main.presenter.FamilyManagePresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.FamilyDragTouchAdapter;
import com.calverex.smart.family.main.view.api.view.IFamilyManageView;
import com.calverex.smart.family.utils.EnergyConfigExtKt;
import com.calverex.smart.family.utils.RouterExtKt;
import com.calverex.smart.family.utils.StatUtil;
import com.calverex.smart.family.widget.InvitationDialog;
import com.calverex.smart.family.widget.SwipeItemDebouncedClickListener;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.TitleManager;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.widget.DefaultItemDecoration;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.EventSender;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 家庭管理
 * 展示家庭列表，支持添加家庭、拖拽排序、处理家庭邀请
 */
@ThingPageRoute
public class FamilyManageActivity extends BaseActivity implements IFamilyManageView, SwipeItemClickListener, FamilyDragTouchAdapter.OnFooterItemClickListener {

    /**
     * Found in initView. It must be set before createAdapter runs, because the adapter constructor
     * receives it.
     */
    private SwipeMenuRecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.ItemDecoration itemDecoration;
    private FamilyDragTouchAdapter adapter;
    private FamilyManagePresenter presenter;

    private MenuItem editMenuItem;

    private TextView tipView;

    /**
     * 当前家庭列表
     */
    private List<FamilyBean> familyList = new ArrayList<>();
    /**
     * 是否处于编辑模式
     */
    private boolean editMode = false;

    /**
     * Registered in initData. It changes only the background of the row whose drag state changed.
     */
    private OnItemStateChangedListener itemStateListener = new OnItemStateChangedListener() {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // The drag state gives the row the highlighted drag background and the idle state
                // restores the normal background. Other states leave the background unchanged.
                viewHolder.itemView.setBackgroundResource(R.drawable.f);
            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                ViewCompat.setBackground(
                        viewHolder.itemView,
                        ContextCompat.getDrawable(FamilyManageActivity.this, R.drawable.j));
            }
        }
    };

    /**
     * Keeps the data order in step with the drag. Rows of different view types never swap, so a
     * move always stays inside one kind of row.
     */
    private OnItemMoveListener itemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                return false;
            }

            // 更新数据。
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            // onItemClick looks up the tapped family by adapter position in familyList, so the
            // list itself must be swapped as well as the view. For example, dragging row 0 onto
            // row 1 swaps indices 0 and 1 and then reports the move 0 to 1.
            Collections.swap(familyList, fromPosition, toPosition);

            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
        }
    };

    /**
     * Keeps a reference to the loaded list rather than building a new one, so later in-place edits
     * by the dialogs change this same list before they call setFamilies again.
     */
    @Override
    public void showFamilyList(List<FamilyBean> familyBeans) {
        familyList = familyBeans;
        adapter.setFamilies(familyBeans);
    }

    @Override
    public void showFamilyAdded(FamilyBean familyBean) {

        // With energy config enabled, the settings screen opens through the router with request
        // code 1110. Otherwise FamilySettingActivity opens directly with request code 5. The
        // result is handled in onActivityResult by result code, not request code.
        if (EnergyConfigExtKt.isEnergyConfigEnabled()) {
            RouterExtKt.openFamilySetting(this,familyBean,1110);
        } else {
            Intent intent = new Intent(this, FamilySettingActivity.class);
            intent.setAction("update_family_list");
            intent.putExtra("familyBean", familyBean);
            ActivityUtils.startActivityForResult(this, intent, 5,
                    0, false);
        }

    }

    @Override
    public void showFamilyDeleted(FamilyBean familyBean) {
        // Sends the deleted family's home id to AddFamilyActivity with the complete_family action,
        // using request code 20000, the same code onAddClick uses.
        Intent addFamilyIntent = new Intent(this, AddFamilyActivity.class);
        addFamilyIntent.setAction("complete_family");
        addFamilyIntent.putExtra("home_id", familyBean.getHomeId());
        addFamilyIntent.putExtra("_needlogin_", true);
        ActivityUtils.startActivityForResult(this, addFamilyIntent, 20000, 3, false);
    }

    @Override
    public void initSystemBarColor() {
        // The toolbar in initToolbar uses the same theme color. The last argument is true only
        // when that color is not dark.
        int color = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.d);
        CommonUtil.setStatusBarColor(FamilyManageActivity.this, color, true, !ThingTheme.INSTANCE.isDarkColor(color));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();

        setTitle(R.string.H);
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.d));
    }

    /**
     * 添加家庭
     */
    @Override
    public void onAddClick() {

        // Request code 20000 matches showFamilyDeleted. The returned result code decides what
        // onActivityResult does.
        UrlRouter.execute(UrlRouter.makeBuilderForResult(this, "add_family", null, 20000));
        StatUtil.reportEvent("thing_21291jh99cg5opfe7jdo6se0r3l1mq69");

    }

    /**
     * 编辑类表
     */
    @Override
    public void onEditClick() {
        // Temporary users only see a tip and never reach the presenter's edit flow.
        if (TemporaryUserUtils.isTemporaryUser()) {
            TemporaryUserUtils.showTemporaryUserTip(FamilyManageActivity.this);
        } else {
            presenter.editFamilyList();

            StatUtil.reportEvent("thing_hbynwql4piraz4etyrr7h22ksr46p8rl");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initView finds recyclerView before initData builds the adapter from
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.k);
        initToolbar();
        hideTitleBarLine();
        initView();
        initData();

        if (null != mToolBar) {
            for (int i = 0, count = mToolBar.getChildCount(); i < count; i++) {
                final View child = mToolBar.getChildAt(i);
                if (child != null && child instanceof LinearLayoutCompat) {

                    LinearLayoutCompat linearLayout = (LinearLayoutCompat) child;
                    final View grandChild = linearLayout.getChildAt(0);

                }
            }
        }
    }

    /**
     * 初始化PresentView
     */
    private void initData() {
        // The activity serves as both the context and the view callback that the presenter reports
        // to.
        presenter = new FamilyManagePresenter(this, this);

        layoutManager = createLayoutManager();
        itemDecoration = createItemDecoration();
        adapter = createAdapter();

        // The list is requested only after the adapter exists, because showFamilyList writes
        // straight into the adapter.
        presenter.loadFamilyList();

        recyclerView.setLayoutManager(layoutManager);// 布局管理器。
        // item的点击监听。
        recyclerView.setSwipeItemClickListener(new SwipeItemDebouncedClickListener(this));

        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemStateChangedListener(itemStateListener);
        recyclerView.setOnItemMoveListener(itemMoveListener);// 监听拖拽，更新UI。

        adapter.setOnFooterItemClickListener(this);
    }

    private void initView() {
        recyclerView = findViewById(R.id.r1);

        tipView = findViewById(R.id.P1);
    }

    /**
     * Protected factory, so a subclass can swap in another layout manager.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DefaultItemDecoration(ContextCompat.getColor(this, R.color.f));
    }

    /**
     * Needs recyclerView to be set already, which is why initView runs first.
     */
    protected FamilyDragTouchAdapter createAdapter() {
        return new FamilyDragTouchAdapter(this, recyclerView);
    }

    @Override
    public void onBackPressed() {
        // While editing, back only leaves edit mode. It closes the screen only when edit mode is
        // off.
        if (editMode) {
            toggleEditMode();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume only in the energy config case. Otherwise a reload happens when
        // a child screen returns result code 2002.
        if (EnergyConfigExtKt.isEnergyConfigEnabled()) {
            presenter.loadFamilyList();
        }
    }

    /**
     * Flips the mode and keeps the menu title, the adapter and the tip in step. Starting from
     * false: editMode becomes true, the title becomes L1, and the tip is hidden.
     */
    private void toggleEditMode() {
        boolean wasEditMode = editMode;
        editMode = !wasEditMode;
        editMenuItem.setTitle(!wasEditMode ? R.string.L1 : R.string.w);
        adapter.setEditMode(editMode);
        tipView.setVisibility(editMode ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(View itemView, int adapterPosition) {
        // Taps are ignored while editing, so drag sorting cannot open a family by accident.
        if (editMode) {
            return;
        }

        // Positions past the end of familyList are ignored. A family with status 1 opens the
        // invitation dialog, and any other status goes to the presenter.
        if (adapterPosition < familyList.size()) {
            FamilyBean family = familyList.get(adapterPosition);
            if (family.getFamilyStatus() == 1) {
                showInvitationDialog(family);
            } else {
                presenter.onFamilyItemClick(family.getHomeId(), family);
            }
        }
    }

    @Override
    protected String getPageName() {
        return "FamilyManageActivity";
    }

    private void showInvitationDialog(FamilyBean family) {
        InvitationDialog.builder()
                .setActivity(this)
                .setHomeId(family.getHomeId())
                .setFamilyName(family.getFamilyName())
                .setResultListener(new InvitationResultListener() {
                    @Override
                    public void onAcceptSuccess(long homeId) {
                        // Marks only the first family with the accepted home id as status 2, then
                        // refreshes the adapter from the same list.
                        for (FamilyBean bean : familyList) {
                            if (homeId == bean.getHomeId()) {
                                bean.setFamilyStatus(2);
                                break;
                            }
                        }
                        adapter.setFamilies(familyList);
                    }

                    @Override
                    public void onRejectSuccess(long homeId) {
                        // Removes every family with the rejected home id. The removal goes through
                        // the iterator because removing inside a for-each loop would throw
                        // ConcurrentModificationException.
                        Iterator<FamilyBean> iterator = familyList.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().getHomeId() == homeId) {
                                iterator.remove();
                            }
                        }
                        adapter.setFamilies(familyList);
                    }
                }).show();
    }


    private void showJoinConfirmDialog(FamilyBean familyBean) {
        // Builds a dialog from a title manager and a two-button footer. The choice decides between
        // editing the new family and going to the device list.
        TitleManager titleManager = new TitleManager(this, this.getString(R.string.A), true);

        FooterConfirmAndCancelManager cancelAndConfirmManager = new FooterConfirmAndCancelManager(this,
                this.getString(R.string.m),
                this.getString(R.string.n),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {

                        // Cancel opens the settings screen for the new family. In the direct path,
                        // that screen is flagged with isFromNewCreateFamily and request code 5.
                        // The energy config path uses request code -1.
                        if (EnergyConfigExtKt.isEnergyConfigEnabled()) {
                            RouterExtKt.openFamilySetting(FamilyManageActivity.this, familyBean, -1);
                        } else {
                            Intent intent = new Intent(FamilyManageActivity.this, FamilySettingActivity.class);
                            intent.setAction("update_family_list");
                            intent.putExtra("familyBean", familyBean);
                            intent.putExtra("isFromNewCreateFamily", true);
                            ActivityUtils.startActivityForResult(FamilyManageActivity.this, intent, 5,
                                    0, false);
                        }
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        // On confirm, the family is added to the end of the list and becomes the
                        // current family through the family service, if that service is
                        // registered. Then the device list opens.
                        familyList.add(familyBean);
                        adapter.setFamilies(familyList);
                        // If the family service is not registered, only the local list and adapter
                        // are updated before the device list opens.
                        AbsFamilyService service = MicroServiceManager.getInstance().findService(AbsFamilyService.class.getName());
                        if (null != service) {
                            service.renameFamily(familyBean.getHomeId(), familyBean.getFamilyName());
                        }

                        UrlRouter.execute(UrlRouter.makeUrl(FamilyManageActivity.this, "devList"));
                        return true;
                    }
                }
        );

        // Both buttons are shown, and the dialog cannot be cancelled, so the user must choose one
        // of them.
        cancelAndConfirmManager.setConfirmVisible(true);
        cancelAndConfirmManager.setCancelVisible(true);

        FamilyDialog.Builder.newBuilder()
                .setTitleManager(titleManager)
                .setFooterManager(cancelAndConfirmManager)// 底部按钮。
                .setCancelable(false)
                .build()
                .show(FamilyManageActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on result code, so any child screen returning 2001 with a "familybean" extra
        // triggers the join dialog and a family changed event.
        switch (resultCode) {
            case 2001:
                FamilyBean familyBean = (FamilyBean) data.getSerializableExtra("familybean");
                showJoinConfirmDialog(familyBean);
                EventSender.notifyFamilyChanged();
                break;

            case 2002:
                presenter.loadFamilyList();
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Guards the case where the activity is destroyed before initData has created the
        // presenter.
        if (null != presenter) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
