/*
 * Lets the user enter a room name, by typing or by tapping a suggestion, and sends it to
 * UpdateNamePresenter to create a room. onCreate wires the views, then reads the intent extras
 * (type, starting name, prefix, family, title) and builds the presenter, which for the two add
 * types is asked to load suggestions that arrive through showSuggestions. The typed text is
 * mirrored into roomName, which submitName reads when the toolbar save action is tapped. The
 * presenter answers through the IUpdateNameView callbacks, each of which sets an activity result
 * carrying the name and finishes with a mode chosen by whether type is add_room.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.view.adapter.RoomRecommendListAdapter;
import com.calverex.smart.family.main.view.api.view.IUpdateNameView;
import com.calverex.smart.uispecs.component.edittext.CleanEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calverex.smart.family.base.utils.SizeUtils;
import com.calverex.smart.utils.ToastUtil;
import unnamed.ViewIds;
import unnamed.LayoutIds;
import unnamed.StringIds;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.family.utils.StatUtil;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.family.main.presenter.UpdateNamePresenter;

public class UpdateNameActivity extends BaseActivity implements IUpdateNameView {
    public static final String TAG = UpdateNameActivity.class.getSimpleName();

    /**
     * Selects the flow: add_room and add_other_room pick the presenter call in submitName, and
     * add_room also changes the save label, the home button and the finish mode passed to
     * ActivityUtils.
     */
    public String type;
    public FamilyBean familyBean;
    public CleanEditText nameEditText;
    public RoomRecommendListAdapter recommendAdapter;
    public UpdateNamePresenter presenter;
    /**
     * Latest name, seeded from the update_value extra in initData and replaced on every text
     * change, so it is the value submitName and the result callbacks send.
     */
    public String roomName = "";
    public TextView prefixTip;
    /**
     * Set when a suggestion is tapped and never cleared in this class, so showRoomInfo reports
     * status 1 even if the name was edited after the tap.
     */
    public boolean recommendSelected;

    /**
     * 初始化View
     */
    public final void initView() {
        nameEditText = (CleanEditText) findViewById(ViewIds.et_room_name);
        RecyclerView recommendList = (RecyclerView) findViewById(ViewIds.rv_room_list);
        prefixTip = (TextView) findViewById(ViewIds.tv_prefix_tip);
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeping roomName in step here lets submitName read the name without touching the
                // view; a null sequence leaves the previous value in place.
                if (s != null) {
                    roomName = s.toString();
                }
                String msg = "need to show edit clear: " + (!TextUtils.isEmpty(s));
                // The clear icon is visible only while the field holds text; it also starts hidden
                // and is hidden again after the icon clears the field.
                nameEditText.setClearIconVisible(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        nameEditText.setClearIconVisible(false);
        nameEditText.setOnRightListener(new CleanEditText.RightDrawableListener() {
            @Override
            public void onRightDrawableClick(View v) {
                nameEditText.setText("");
                nameEditText.setClearIconVisible(false);
            }
        });
        recommendAdapter = new RoomRecommendListAdapter(this);
        recommendList.setLayoutManager(createRecommendLayoutManager());
        recommendList.setAdapter(recommendAdapter);
        recommendAdapter.setOnRecommendRoomClickListener(new RoomRecommendListAdapter.OnRecommendRoomClickListener() {
            @Override
            public void onRecommendRoomClick(String roomName) {
                if (!TextUtils.isEmpty(roomName)) {
                    // Setting the text fires the watcher above, which updates roomName; the cursor
                    // is then moved after the last character.
                    nameEditText.setText(roomName);
                    nameEditText.setSelection(roomName.length());
                    recommendSelected = true;
                }
            }
        });
    }

    /**
     * Builds a grid whose span count is the value from Utils.getScreenWidth, and gives each
     * suggestion a span size equal to the width it needs, capped at the full row, so chips of
     * different length share rows. Example: with 1080 spans, 150 of margin and padding and a text
     * width of 120, an item takes 270 spans and four such items fit on one row.
     */
    public final RecyclerView.LayoutManager createRecommendLayoutManager() {
        int spanCount = Utils.getScreenWidth(this);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        final Paint measureTextPaint = new Paint();
        measureTextPaint.setTextSize(SizeUtils.spToPx(13f));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int defaultSpanSize = layoutManager.getSpanCount();
                View child = layoutManager.findViewByPosition(position);
                // Before the row has been laid out findViewByPosition returns null, so a fixed
                // 68dp stands in for the margins and padding.
                int childMarginPaddingW = SizeUtils.dp2px(68f);
                if (child != null) {
                    childMarginPaddingW = measureChildWidth(child);
                }
                String content = recommendAdapter.getRecommendRooms().get(position);
                float textRequiredW = measureTextPaint.measureText(content);

                // Casting the float sum to int drops the fraction, so a width of 270.6 becomes a
                // span size of 270.
                return (int) Math.min(defaultSpanSize, childMarginPaddingW + textRequiredW);
            }
        });
        return layoutManager;
    }

    /**
     * Returns the start and end margins plus the start and end padding of the item's first child,
     * which is the width the item needs besides its text; without a first child it falls back to
     * 68dp. The item view has to be a ViewGroup and that child has to carry margin layout params,
     * or the casts throw.
     */
    public final int measureChildWidth(View child) {
        ViewGroup viewGroup = (ViewGroup) child;
        View content = viewGroup.getChildAt(0);
        if (content != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
            return params.getMarginStart() + params.getMarginEnd() + content.getPaddingStart() + content.getPaddingEnd();
        }
        return SizeUtils.dp2px(68f);
    }

    /**
     * Adds the toolbar save action that calls submitName, labels it by type, and gives it and the
     * first child of each LinearLayoutCompat in the toolbar the same content description.
     */
    public final void setupSaveMenu() {
        TextView saveView = setDisplayRightRedSave(null);
        ViewUtil.setOnClickListener(saveView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                submitName();
            }
        });
        if ("add_room".equals(type)) {
            saveView.setText(StringIds.save);
        } else {
            saveView.setText(StringIds.family_action_confirm);
        }
        saveView.setContentDescription(getString(StringIds.auto_test_toolbar_menu));
        // Without a toolbar only the save view itself gets the description.
        if (mToolBar == null) return;
        for (int i = 0; i < mToolBar.getChildCount(); i++) {
            View child = mToolBar.getChildAt(i);
            if (child instanceof LinearLayoutCompat) {
                child = ((LinearLayoutCompat) child).getChildAt(0);
                if (child != null) {
                    child.setContentDescription(getString(StringIds.auto_test_toolbar_menu));
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * 获取数据
     */
    public final void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        roomName = intent.getStringExtra("update_value");
        String prefix = intent.getStringExtra("update_name");
        prefixTip.setText(prefix);
        familyBean = (FamilyBean) intent.getSerializableExtra("familybean");

        String title = intent.getStringExtra("_title_");
        String msg = "Get current title is: " + title;
        setTitle(title);
        presenter = new UpdateNamePresenter(this, UpdateNameActivity.this);
        // Suggestions are requested only for the two add types; any other type never asks the
        // presenter for them.
        if (type.equals("add_room") || type.equals("add_other_room")) {
            //获取房间列表
            presenter.loadRecommendRooms();
        }

    }

    /**
     * Hides the keyboard first, then checks the name: an empty name only shows a toast, and a type
     * other than the two add types does nothing further.
     */
    public void submitName() {
        hideIMM();
        switch (type) {
            case "add_room":
                if (TextUtils.isEmpty(roomName)) {
                    ToastUtil.showToast(this, StringIds.room_name_not_empty);
                } else {
                    //调用新建房间的接口
                    presenter.addRoom(familyBean.getHomeId(), roomName);
                }
                break;
            case "add_other_room":
                if (TextUtils.isEmpty(roomName)) {
                    ToastUtil.showToast(this, StringIds.room_name_not_empty);
                } else {
                    presenter.addOtherRoom(roomName);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, which writes to prefixTip, and initData must run
        // before setupSaveMenu and the branch below, both of which read type.
        setContentView(LayoutIds.family_activity_update_name);
        initView();
        initToolbar();
        hideTitleBarLine();
        initData();
        setupSaveMenu();
        // add_room gets a cancel button that goes through onBackPressed so the presenter is
        // destroyed; other types get the up arrow.
        if ("add_room".equals(type)) {
            setDisplayHomeAsCancel();
            if (mToolBar == null) return;
            View cancelBtn = mToolBar.findViewById(ViewIds.tv_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    onBackPressed();
                }
            });
        } else {
            setDisplayHomeAsUpEnabled();
        }
    }

    @Override
    public void dismissDialog() {
        ProgressUtils.hideLoading();
    }

    @Override
    public void onNameEmpty() {
        Intent intentBack = new Intent();
        intentBack.putExtra("roomName", roomName);
        setResult(1004, intentBack);
        ActivityUtils.finishActivity(this, "add_room".equals(type) ? 4 : 1);
    }

    @Override
    public void showNameError(String errorCode, String errorMsg) {
        NetworkErrorHandler.showError(this, errorCode, errorMsg);
    }

    @Override
    public void showRoomInfo(TRoomBean roomBean) {
        Intent intentBack = new Intent();
        intentBack.putExtra("addRoomName", roomBean.getName());
        intentBack.putExtra("addRoomId", roomBean.getRoomId());
        setResult(1002, intentBack);
        ActivityUtils.finishActivity(this, "add_room".equals(type) ? 4 : 1);
        //用户新创建房间的时，使用推荐类别创建房间的埋点
        Map<String, String> params = new HashMap<>();
        params.put("roomId", "" + roomBean.getRoomId());
        if (recommendSelected) {
            params.put("status", "1");
        } else {
            params.put("status", "0");
        }
        StatUtil.reportEventWithParams("ty_67ep9g3qd5hwkbtb8kkuy8zvxciasuv6", params);

    }

    @Override
    public void showSuggestions(List<String> nameList) {
        recommendAdapter.setRecommendRooms(nameList);
    }

    @Override
    public void showSaveSuccess() {
        Intent intentBack = new Intent();
        intentBack.putExtra("addRoomName", roomName);
        setResult(1002, intentBack);
        ActivityUtils.finishActivity(this, "add_room".equals(type) ? 4 : 1);
    }

    @Override
    public void onNameUpdated() {
        // Returns the typed name under updateName with result code 1003.
        Intent intentBack = new Intent();
        intentBack.putExtra("updateName", roomName);
        setResult(1003, intentBack);
        ActivityUtils.finishActivity(this, "add_room".equals(type) ? 4 : 1);
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        ActivityUtils.finishActivity(this, "add_room".equals(type) ? 4 : 1);
    }

    @Override
    public void clearInput() {
        nameEditText.setText("");
    }

    @Override
    public void showLoading() {
        ProgressUtils.showLoading(this);
    }

    @Override
    public void hideIMM() {
        // Closes the soft keyboard using the window token of the name field.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
