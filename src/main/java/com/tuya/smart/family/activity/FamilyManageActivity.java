/*
 * Lists the user's families in a swipeable, draggable recycler view, loading them through
 * FamilyManagePresenter, which reports back through onFamiliesLoaded, onError and hideLoading. The
 * activity keeps its own families list and edits it when rows are dragged or invitations are
 * accepted or rejected. Tapping a row starts the invitation flow, opens the family, or launches
 * AddFamilyActivity in "complete_family" mode for a family that still has the default name, no
 * address and no rooms. Results from child pages either reload the list or offer the newly created
 * family in a dialog.
 */
package com.tuya.smart.family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.family.adapter.FamilyDragTouchAdapter;
import com.calverex.smart.family.bean.FamilyBean;
import com.tuya.smart.family.view.IFamilyManageView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.R;
import unnamed.FamilyInvitationCallback;
import unnamed.FamilyManagePresenter;
import unnamed.InvitationManager;
import unnamed.FamilyItemDecoration;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.FamilyTracker;
import com.calverex.stencil.utils.ActivityUtils;
import androidx.core.content.ContextCompat;

public class FamilyManageActivity extends BaseActivity implements FamilyDragTouchAdapter.OnFooterItemClickListener, IFamilyManageView, SwipeItemClickListener {
    private SwipeMenuRecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.ItemDecoration itemDecoration;
    private FamilyDragTouchAdapter adapter;
    private MenuItem editMenuItem;
    private TextView addFamilyButton;
    /**
     * Replaced by onFamiliesLoaded; the drag listener swaps entries by adapter position, so
     * indices here must line up with the adapter's family rows.
     */
    private List<FamilyBean> families = new ArrayList<>();
    /**
     * While true, row taps are ignored, the adapter is in drag mode, the add button is hidden, and
     * back leaves edit mode instead of closing the page.
     */
    private boolean editMode = false;
    private FamilyManagePresenter presenter;

    public FamilyManageActivity() {
        AppMethodBeat.i(52574);
        AppMethodBeat.o(52574);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(52575);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_family_manage);
        initToolbar();
        findViews();
        initViews();
        if(null != mToolBar){
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View view = mToolBar.getChildAt(i);
                if (view != null && view instanceof LinearLayoutCompat) {
                    View textView = ((LinearLayoutCompat) view).getChildAt(0);
                    if (textView != null) {
                        textView.setContentDescription(getString(R.string.auto_test_toolbar_menu));
                    }
                }
            }
        }
        AppMethodBeat.o(52575);
    }

    private void findViews() {
        AppMethodBeat.i(52576);
        recyclerView = findViewById(R.id.srv_family_list);
        addFamilyButton = findViewById(R.id.tv_add_family);
        AppMethodBeat.o(52576);
    }

    /**
     * Updates the menu title, the adapter's drag mode and the add button's visibility together, so
     * all three follow the same flag.
     */
    private void toggleEditMode() {
        AppMethodBeat.i(52577);
        editMode = !editMode;
        editMenuItem.setTitle(editMode ? R.string.save : R.string.edit);
        adapter.setDragMode(editMode);
        addFamilyButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
        AppMethodBeat.o(52577);
    }

    private void initViews() {
        AppMethodBeat.i(52578);
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_manage);

        // The activity is passed both as the context and as the view that receives the presenter's
        // callbacks.
        presenter = new FamilyManagePresenter(FamilyManageActivity.this, FamilyManageActivity.this);

        layoutManager = createLayoutManager();
        itemDecoration = createItemDecoration();
        adapter = createAdapter();

        // The load is requested after createAdapter, because onFamiliesLoaded calls
        // adapter.setFamilies and needs the adapter to exist.
        presenter.getFamilyList();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSwipeItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemStateChangedListener(itemStateListener);
        recyclerView.setOnItemMoveListener(itemMoveListener);

        adapter.setOnFooterItemClickListener(this);
        AppMethodBeat.o(52578);
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        AppMethodBeat.i(52579);
        LinearLayoutManager result = new LinearLayoutManager(this);
        AppMethodBeat.o(52579);
        return result;
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        AppMethodBeat.i(52580);
        FamilyItemDecoration result = new FamilyItemDecoration(ContextCompat.getColor(this, R.color.transparent));
        AppMethodBeat.o(52580);
        return result;
    }

    /**
     * Hands the adapter the recycler view, so findViews must have run before this.
     */
    protected FamilyDragTouchAdapter createAdapter() {
        AppMethodBeat.i(52581);
        FamilyDragTouchAdapter result = new FamilyDragTouchAdapter(this, recyclerView);
        AppMethodBeat.o(52581);
        return result;
    }

    @Override
    public void onFamiliesLoaded(List<FamilyBean> families) {
        AppMethodBeat.i(52582);
        // Stores the presenter's list as the activity's own; accept and reject later edit this
        // list and pass it to setFamilies again.
        this.families = families;
        adapter.setFamilies(families);
        AppMethodBeat.o(52582);
    }

    @Override
    public void hideLoading() {
        AppMethodBeat.i(52583);
        // This callback shows the save-success toast.
        ToastUtil.showToast(this, R.string.save_success);
        AppMethodBeat.o(52583);
    }

    @Override
    public void onError(String errMsg, String errorCode) {
        AppMethodBeat.i(52584);
        ToastUtil.showToast(this, errMsg);
        AppMethodBeat.o(52584);
    }

    private OnItemStateChangedListener itemStateListener = new OnItemStateChangedListener() {
        @Override
        public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, int actionState) {
            AppMethodBeat.i(52570);
            // A row being dragged gets the drag background, and its white selector returns once
            // the row goes back to idle; other action states leave the background as it is.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                viewHolder.itemView.setBackgroundResource(R.drawable.family_bg_drag);
            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(FamilyManageActivity.this,R.drawable.family_selector_white));
            }
            AppMethodBeat.o(52570);
        }
    };

    private OnItemMoveListener itemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            AppMethodBeat.i(52571);
            int srcType = srcHolder.getItemViewType();
            int targetType = targetHolder.getItemViewType();

            // A move between rows of different view types is refused by returning false.
            if (srcType != targetType) {
                AppMethodBeat.o(52571);
                return false;
            }

            int srcPosition = srcHolder.getAdapterPosition();
            int targetPosition = targetHolder.getAdapterPosition();
            // The data is swapped before the adapter is told; for example, dragging position 0
            // onto 1 exchanges families[0] and families[1] and then animates the row.
            Collections.swap(families, srcPosition, targetPosition);
            adapter.notifyItemMoved(srcPosition, targetPosition);
            AppMethodBeat.o(52571);
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

        }
    };

    @Override
    public void onItemClick(View view, int adapterPosition) {
        AppMethodBeat.i(52585);
        // Ignored in edit mode; a position at or beyond the list size, meaning a row with no
        // family behind it, does nothing.
        if (!editMode && adapterPosition < families.size()) {
            FamilyBean familyBean = families.get(adapterPosition);
            // A status of 1 goes to the invitation flow; any other status either opens the family
            // or goes to the completion page.
            if(familyBean.getFamilyStatus() == 1) {
                acceptInvitation(familyBean);
            } else {
                if(isCustomFamily(FamilyManageActivity.this, familyBean)) {
                    presenter.openFamily(familyBean);
                } else {
                    //跳转特殊的family create页面
                    jumpToCompleteFamily(familyBean);
                }
            }
        }
        AppMethodBeat.o(52585);
    }

    /**
     * Returns false only when the name equals the default home name, the address is empty and the
     * room list is empty. For example, the default name with no address and no rooms gives false,
     * while the same family with one room gives true. getRooms must not return null.
     */
    private boolean isCustomFamily(@NonNull Context context, FamilyBean familyBean) {
        AppMethodBeat.i(52586);
        String willDefaultHomeName = context.getResources().getString(R.string.ty_home_default_home_name);
        String romHomeName = familyBean.getFamilyName();
        String address = familyBean.getAddress();
        List<?> roomList = familyBean.getRooms();
        //家庭名称为默认名称，且地址、房间都为空时，为非自定义家庭。其余场景都为自定义家庭。
        if (!willDefaultHomeName.equals(romHomeName) || !TextUtils.isEmpty(address) || !roomList.isEmpty()) {
            AppMethodBeat.o(52586);
            return true;
        } else {
            AppMethodBeat.o(52586);
            return false;
        }
    }


    private void acceptInvitation(FamilyBean familyBean) {
        AppMethodBeat.i(52587);
        // Configures the InvitationManager singleton with this context, the family's id and name,
        // and a callback, then calls start; the callback updates the local list.
        InvitationManager.getInstance().setContext(FamilyManageActivity.this)
                .setHomeId(familyBean.getHomeId())
                .setHomeName(familyBean.getFamilyName())
                .setCallback(new FamilyInvitationCallback() {
                    @Override
                    public void onAcceptSuccess(long homeID) {
                        AppMethodBeat.i(52568);
                        L.d("FamilyManageActivity", "onAcceptSuccess homeId=" + homeID);
                        // On accept, the first family with a matching id gets status 2, and the
                        // adapter is refreshed.
                        for(FamilyBean bean: families) {
                            if(homeID == bean.getHomeId()) {
                                bean.setFamilyStatus(2);
                                break;
                            }
                        }
                        adapter.setFamilies(families);
                        AppMethodBeat.o(52568);
                    }
                    @Override
                    public void onRejectSuccess(long homeID) {
                        AppMethodBeat.i(52569);
                        L.d("FamilyManageActivity","onRejectSuccess homeId=" + homeID);
                        // On reject, every family with the matching id is removed; using the
                        // iterator allows removal during the loop without a
                        // ConcurrentModificationException.
                        Iterator<FamilyBean> iterator = families.iterator();
                        while(iterator.hasNext()) {
                            FamilyBean bean = iterator.next();
                            if(homeID == bean.getHomeId()) {

                                iterator.remove();
                            }
                        }
                        adapter.setFamilies(families);
                        AppMethodBeat.o(52569);
                    }
                })
                .start();
        AppMethodBeat.o(52587);
    }

    private void jumpToCompleteFamily(FamilyBean familyBean) {
        // The action "complete_family" and the "home_id" extra are what
        // AddFamilyActivity.parseIntent reads to enter completion mode; the other extras name the
        // page template to load.
        Intent completeFamilyIntent = new Intent(FamilyManageActivity.this, AddFamilyActivity.class);
        completeFamilyIntent.setAction("complete_family");
        completeFamilyIntent.putExtra("home_id", familyBean.getHomeId());

        completeFamilyIntent.putExtra("_title_", "");
        completeFamilyIntent.putExtra("_template_id_", "family_complete_family.mist");
        completeFamilyIntent.putExtra("_template_json_", "");
        completeFamilyIntent.putExtra("_template_data_", (Serializable) null);
        completeFamilyIntent.putExtra("_scroll_", false);
        completeFamilyIntent.putExtra("_needlogin_", true);

        // The result comes back through onActivityResult below, with request code 20000.
        ActivityUtils.startActivityForResult(
                FamilyManageActivity.this,
                completeFamilyIntent,
                20000,
                3,
                false
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(52588);
        // 2002 reloads the whole list from the presenter. 2001 expects non-null data carrying a
        // "familybean" extra, and shows a dialog whose confirm adds that family locally and whose
        // cancel opens it through the presenter.
        if (resultCode == 2002) {
            presenter.getFamilyList();
        } else if (resultCode == 2001) {
            FamilyBean family = (FamilyBean) data.getSerializableExtra("familybean");
            FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(R.string.family_create_suc), getString(R.string.complete_submit), getString(R.string.check_family), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    AppMethodBeat.i(52572);
                    families.add(family);
                    adapter.setFamilies(families);
                    AppMethodBeat.o(52572);
                }

                @Override
                public void onCancelClick() {
                    AppMethodBeat.i(52573);
                    presenter.openFamily(family);
                    AppMethodBeat.o(52573);
                }
            });
            // The created event is tracked as soon as the dialog is shown, whatever the user then
            // picks.
            FamilyTracker.onFamilyCreated();
        }
        super.onActivityResult(requestCode, resultCode, data);
        AppMethodBeat.o(52588);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(52589);
        // Back in edit mode only leaves edit mode; the trace exit call is made before the early
        // return so every entry gets its matching exit.
        if (editMode) {
            toggleEditMode();
            AppMethodBeat.o(52589);
            return;
        }
        super.onBackPressed();
        AppMethodBeat.o(52589);
    }


    @Override
    public void onAddItemClick() {
        AppMethodBeat.i(52590);
        // The footer's add and join actions are both passed to the presenter.
        presenter.addFamily();
        AppMethodBeat.o(52590);
    }

    @Override
    public void onJoinClick() {
        AppMethodBeat.i(52591);
        presenter.joinFamily();
        AppMethodBeat.o(52591);
    }

    @Override
    public String getPageName() {
        return "FamilyManageActivity";
    }

@Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    AppMethodBeat.at(this, hasFocus);
}
}
