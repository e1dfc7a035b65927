/*
 * Drives a camera's message center screen: it lists event messages for one device, filtered by a
 * chosen day, a message category and up to five AI tags, and lets the user multi-select and delete
 * them. Every filter or selection change goes to the presenter, which queries and then calls back
 * through showMessages, showClassifies, showTagMap, showAiTags and showLoading2. The toolbar
 * buttons switch among the presenter's select modes, and a positive mode state blocks opening,
 * paging and filtering. The views are bound in onCreate, and the click handlers assume initView
 * has finished, since they touch the adapters and refreshLayout.
 */
package com.calverex.smart.ipc.messagecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.camera.uiview.calendar.MessageCenterCalendarView;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.FlipUtils;
import com.calverex.smart.ipc.messagecenter.adapter.AiTagsFlowLayoutAdapter;
import com.calverex.smart.ipc.messagecenter.adapter.CameraMessageTypeAdapter;
import com.calverex.smart.ipc.messagecenter.adapter.CameraMoreMotionAdapter;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel.SelectModeEnum;
import com.calverex.smart.ipc.messagecenter.presenter.ICameraMessageCenterPresenter;
import com.calverex.smart.ipc.messagecenter.utils.TypeParseUtil;
import com.calverex.security.armed.component.SimpleSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class IPCCameraMessageCenterActivity extends com.calverex.smart.camera.base.activity.BaseCameraActivity
        implements com.calverex.smart.ipc.messagecenter.view.ICameraMessageCenterView, com.calverex.smart.camera.utils.RXClickUtils.IRxCallback {

    private TextView cancelButton, selectAllButton;
    private Button deleteButton;
    private TextView dateButton, categoryButton;
    private LinearLayout calendarContainer;
    private SimpleSwipeRefreshLayout refreshLayout;
    private RecyclerView messageList;
    private TextView emptyView;
    private MessageCenterCalendarView calendarView;
    private CameraMoreMotionAdapter motionAdapter;
    private CameraMessageTypeAdapter typeAdapter;
    /**
     * Category rows shown by typeAdapter; this same list instance is handed to the adapter's
     * constructor, so it is refilled in place and never reassigned.
     */
    private List<CameraMessageClassifyBean> classifyList;
    private ICameraMessageCenterPresenter presenter;
    private static final String TAG = "IPCCameraMessageCenterActivity";

    private RecyclerView aiTagsView;
    private AiTagsFlowLayoutAdapter aiTagsAdapter;
    /**
     * Kept in a field so setFilterEnabled can detach it while deleting and attach it again
     * afterwards, which makes the tags unclickable in selection mode.
     */
    private AiTagsFlowLayoutAdapter.OnAiTagItemClickListener aiTagItemClickListener;
    private LinearLayout aiTagsContainer;
    private RecyclerView flexTagsView;
    private TextView applyTagsButton, resetTagsButton;
    /**
     * Every AI tag for the device, shared with aiTagsAdapter and motionAdapter; showAiTags refills
     * it in place.
     */
    private List<AITagBean> allAiTags;
    /**
     * Currently chosen tags; onTagClick refuses a sixth tag, so it holds at most five.
     */
    private List<AITagBean> selectedAiTags;

    /**
     * Closes the expanded tag panel and puts the selection back to the given list, which is the
     * snapshot taken when the panel opened. It only redraws the tags and starts no new query; the
     * view argument is unused. This is the handler wired to resetTagsButton.
     */
    private void applyAiTagFilter(List list, View view) {
        aiTagsContainer.setVisibility(View.GONE);
        aiTagsAdapter.setExpanded(false);
        if (selectAllButton != null) {
            selectAllButton.setEnabled(true);
        }
        aiTagsView.setVisibility(View.VISIBLE);
        selectedAiTags.clear();
        selectedAiTags.addAll(list);
        aiTagsAdapter.setSelectedTags(selectedAiTags);
        aiTagsAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isUseCustomTheme() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // A positive state means a select mode is active, so Back leaves that mode through the
        // cancel handler instead of closing the screen.
        if (presenter.getSelectMode().getState() > 0) {
            cancelButton.performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.J);
        // The presenter must exist before checkCameraInit and before initView, because
        // initMessageList reads its capabilities; if the camera is not initialised, the screen
        // closes without binding any view.
        initPresenter();
        if (presenter.checkCameraInit()) {
            initToolbar();
            initView();
            initData();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failed camera check still reaches here after finish(), so the null check only guards a
        // presenter that was never built.
        if (presenter != null) presenter.onDestroy();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        ((TextView) findViewById(R.id.C9)).setText(getPageName());
        cancelButton = (TextView) findViewById(R.id.Bb);
        selectAllButton = (TextView) findViewById(R.id.Cb);
        int resId = ThemeUtils.getTypedValueByAttribute(this, R.attr.K).resourceId;
        setDisplayHomeAsUpEnabled(resId, null);
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the select modes: from a mode not listed, such as UN_EDIT, it shows the
                // cancel button, starts with nothing selected and locks the filters; after that,
                // each tap flips between SELECT_ALL and SELECT_NONE, and EDIT ignores the tap.
                switch (presenter.getSelectMode()) {
                    case EDIT:
                        break;
                    case SELECT_NONE:
                        setSelectButtonText(R.string.Nb);
                        setSelectMode(SelectModeEnum.SELECT_ALL);
                        break;
                    case SELECT_ALL:
                        setSelectButtonText(R.string.Ob);
                        setSelectMode(SelectModeEnum.SELECT_NONE);
                        break;
                    default:
                        setNavigationVisible(true);
                        setSelectButtonText(R.string.Ob);
                        setSelectMode(SelectModeEnum.SELECT_NONE);
                        setFilterEnabled(false);
                        break;
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to normal browsing: it hides cancel, restores the home icon and the
                // button label, leaves edit mode and unlocks the filters.
                setNavigationVisible(false);
                setSelectButtonText(R.string.R);
                setSelectMode(SelectModeEnum.UN_EDIT);
                setFilterEnabled(true);
            }
        });
    }

    private void setSelectButtonText(int textResId) {
        if (selectAllButton != null) {
            selectAllButton.setText(textResId);
        }
    }

    private void initView() {
        dateButton = findViewById(R.id.P2);
        categoryButton = findViewById(R.id.Y1);
        emptyView = findViewById(R.id.t3);
        deleteButton = findViewById(R.id.M0);
        messageList = findViewById(R.id.O0);
        initMessageList();
        // init calendar
        calendarView = findViewById(R.id.S6);
        initCalendar();
        // init tag list
        calendarContainer = findViewById(R.id.T6);
        initMessageTypes();
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, List<String>> tagMap = presenter.getMonthDaysMap();
                if (tagMap == null || tagMap.size() == 0) {
                    loadCalendarMonth();
                } else {
                    showTagMap(tagMap);
                }
                boolean selected = dateButton.isSelected();
                dateButton.setSelected(!selected);
                calendarView.setVisibility(selected ? View.GONE : View.VISIBLE);
                categoryButton.setSelected(false);
                calendarContainer.setVisibility(View.GONE);
                if (selectAllButton != null) {
                    selectAllButton.setEnabled(selected);
                }
                aiTagsContainer.setVisibility(View.GONE);
                aiTagsAdapter.setExpanded(false);
                aiTagsAdapter.notifyDataSetChanged();
            }
        });
        categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = categoryButton.isSelected();
                categoryButton.setSelected(!selected);
                calendarContainer.setVisibility(selected ? View.GONE : View.VISIBLE);
                dateButton.setSelected(false);
                calendarView.setVisibility(View.GONE);
                if (selectAllButton != null) {
                    selectAllButton.setEnabled(selected);
                }
                aiTagsContainer.setVisibility(View.GONE);
                aiTagsAdapter.setExpanded(false);
                aiTagsAdapter.notifyDataSetChanged();
            }
        });
        // init AI tags
        initAiTagsView();
    }

    private void setEditMode(boolean edit) {
        // The adapter is told first so that the item views redraw with or without their selection
        // state before the delete button changes.
        motionAdapter.setEditMode(edit);
        motionAdapter.notifyDataSetChanged();
        if (edit) {
            deleteButton.setVisibility(View.VISIBLE);
            // Binds the delete click to rxOnClick only while editing; passing null in the other
            // branch unbinds it, so a hidden delete button cannot fire.
            com.calverex.smart.camera.utils.RXClickUtils.bindClick(deleteButton, this);
        } else {
            deleteButton.setVisibility(View.GONE);
            com.calverex.smart.camera.utils.RXClickUtils.bindClick(deleteButton, null);
        }
    }

    private void setFilterEnabled(boolean enabled) {
        dateButton.setEnabled(enabled);
        // Disabled filters are drawn at half opacity; pull-to-refresh is also disabled so the list
        // cannot reload under a pending selection.
        dateButton.setAlpha(enabled ? 1f : 0.5f);
        categoryButton.setEnabled(enabled);
        categoryButton.setAlpha(enabled ? 1f : 0.5f);
        refreshLayout.setEnabled(enabled);
        // AI tag clickable
        aiTagsAdapter.setOnAiTagItemClickListener(enabled ? aiTagItemClickListener : null);
    }

    private void updateDeleteCount() {
        // delete button text
        int selectCount = presenter.getSelectedCount();
        // Builds "label (n)" from the presenter's count, e.g. three selected messages give "label
        // (3)"; it is called after each mode switch, toggle and delete.
        StringBuilder stringBuilder = new StringBuilder(getString(R.string.u));
        stringBuilder.append(" (").append(selectCount).append(")");
        deleteButton.setText(stringBuilder.toString());
    }

    private void setSelectMode(SelectModeEnum mode) {
        // The presenter is updated first because setEditMode and updateDeleteCount read its state;
        // the two selecting modes show the delete button with a fresh count, and every other mode
        // hides it.
        presenter.setSelectMode(mode);
        switch (mode) {
            case SELECT_ALL:
            case SELECT_NONE:
                setEditMode(true);
                updateDeleteCount();
                return;
            default:
                setEditMode(false);
        }
    }

    @Override
    protected String getPageName() {
        return getString(R.string.D4);
    }

    private void setNavigationVisible(boolean edit) {
        cancelButton.setVisibility(edit ? View.VISIBLE : View.GONE);
        Drawable icon = null;
        // In edit mode the home icon is cleared (null), so cancel is the only way back; otherwise
        // the themed icon from attribute K is restored.
        if (!edit) {
            icon = AppCompatResources.getDrawable(IPCCameraMessageCenterActivity.this,
                    ThemeUtils.getTypedValueByAttribute(IPCCameraMessageCenterActivity.this, R.attr.K).resourceId);
        }
        setNavigationIcon(icon);
    }

    private void resetAndLoad() {
        // Leaves any select mode through the cancel handler, which also unlocks the filters,
        // before asking the presenter for a fresh load with true.
        cancelButton.performClick();
        presenter.refreshMessages(true);
    }

    private void initAiTagsView() {
        aiTagsView = findViewById(R.id.f);
        // Two views share one adapter: aiTagsView is the collapsed horizontal strip and
        // flexTagsView is the wrapping grid in the expandable panel.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        aiTagsView.setLayoutManager(layoutManager);
        aiTagsContainer = findViewById(R.id.i);
        flexTagsView = findViewById(R.id.j);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexTagsView.setLayoutManager(flexboxLayoutManager);
        applyTagsButton = (TextView) findViewById(R.id.g);
        resetTagsButton = (TextView) findViewById(R.id.h);
        aiTagsView.setVisibility(View.GONE);
        aiTagsContainer.setVisibility(View.GONE);
        selectedAiTags = new ArrayList<>(5);
        // Snapshot of the selection taken when the panel expands; the two panel buttons either
        // commit the live selection into it or restore the selection from it.
        List tempList = new ArrayList<>(5);
        allAiTags = new ArrayList<>();
        aiTagsAdapter = new AiTagsFlowLayoutAdapter(this, allAiTags);
        aiTagItemClickListener = new AiTagsFlowLayoutAdapter.OnAiTagItemClickListener() {
            @Override
            public void onTagClick(View view, AITagBean aiTag) {
                // Tapping a chosen tag removes it, and tapping a new one adds it unless five are
                // already chosen, in which case a toast is shown and nothing changes.
                if (selectedAiTags.contains(aiTag)) {
                    selectedAiTags.remove(aiTag);
                } else {
                    if (selectedAiTags.size() >= 5) {
                        CameraToastUtil.showToast(IPCCameraMessageCenterActivity.this, R.string.w4);
                        return;
                    }
                    selectedAiTags.add(aiTag);
                }
                aiTagsAdapter.setSelectedTags(selectedAiTags);
                aiTagsAdapter.notifyDataSetChanged();
                // On the collapsed strip a tap filters at once; inside the expanded panel the
                // change only waits until the panel's button is pressed.
                if (!aiTagsAdapter.isExpanded()) {
                    applyAiTags(selectedAiTags);
                    motionAdapter.setFilterTags(selectedAiTags);
                }
            }

            @Override
            public void onExpandClick() {
                aiTagsContainer.setVisibility(View.VISIBLE);
                aiTagsAdapter.setExpanded(true);
                if (selectAllButton != null) {
                    selectAllButton.setEnabled(false);
                }
                // Records the selection as it was on opening, so the restore button can undo the
                // taps made inside the panel.
                tempList.clear();
                tempList.addAll(selectedAiTags);
                aiTagsAdapter.notifyDataSetChanged();
            }
        };
        aiTagsAdapter.setOnAiTagItemClickListener(aiTagItemClickListener);
        aiTagsView.setAdapter(aiTagsAdapter);
        flexTagsView.setAdapter(aiTagsAdapter);
        // The apply button commits through resetAiTagFilter and the reset button restores through
        // applyAiTagFilter; both close the panel.
        applyTagsButton.setOnClickListener(view -> resetAiTagFilter(tempList, view));
        resetTagsButton.setOnClickListener(view -> applyAiTagFilter(tempList, view));
    }

    /**
     * Closes the panel, stores the live selection as the new snapshot, then pushes the tag codes
     * to the presenter (which reloads) and the same tags to the list adapter.
     */
    private void resetAiTagFilter(List tempList, View view) {
        aiTagsContainer.setVisibility(View.GONE);
        aiTagsAdapter.setExpanded(false);
        if (selectAllButton != null) {
            selectAllButton.setEnabled(true);
        }
        aiTagsView.setVisibility(View.VISIBLE);
        tempList.clear();
        tempList.addAll(selectedAiTags);
        aiTagsAdapter.notifyDataSetChanged();
        applyAiTags(selectedAiTags);
        motionAdapter.setFilterTags(selectedAiTags);
    }

    private void initCalendar() {
        // Uses the device's time zone so that "today" and the chosen day match the camera's clock
        // rather than the phone's.
        calendarView.setTimeZone(CameraTimeUtil.getTimeZone(mDevId));
        calendarView.resetSelectCurrentDay();
        calendarView.setOnChooseListener(new Calendar.OnChooseListener() {
            @Override
            public void onSingleChoose(int year, int month, int day, boolean outOfRange, int xPosition, int yPosition) {
                // Taps on days outside the allowed range are ignored; a valid pick shows the today
                // label when it equals today's string, otherwise the day itself, then asks the
                // presenter for that date with true and closes the calendar.
                if (!outOfRange) {
                    calendarView.setCurrentSelectedDay(year, month, day);
                    String chooseDay = calendarView.getChooseDayString2();
                    String date = chooseDay.equals(calendarView.getTodayString2()) ? getString(R.string.J2) : chooseDay;
                    dateButton.setText(date);
                    presenter.selectDate(calendarView.getChooseDayString(), true);
                    calendarView.setVisibility(View.GONE);
                    dateButton.setSelected(false);
                }
            }
        });
        calendarView.setOnCalenderShiftListener(new MessageCenterCalendarView.OnCalenderOperateListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void onNextMonthClick(int year, int month) {
                // Month paging only asks for that month's days with messages; the result comes
                // back through showTagMap.
                presenter.queryMonthDays(year, month);
            }

            @Override
            public void onPreMonthClick(int year, int month) {
                presenter.queryMonthDays(year, month);
            }
        });
    }

    private void refreshMessages() {
        if (calendarView != null) {
            // Pull down to refresh
            presenter.selectDate(calendarView.getChooseDayString(), false);
        }
    }

    private void initMessageTypes() {
        refreshLayout = findViewById(R.id.U6);
        refreshLayout.setOnRefreshListener(this::refreshMessages);
        RecyclerView typeList = findViewById(R.id.V6);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        typeList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // A 1 px bottom offset on each row acts as a divider line between categories.
                outRect.bottom = 1;
            }
        });
        typeList.setLayoutManager(layoutManager);
        classifyList = new ArrayList<>();
        typeAdapter = new CameraMessageTypeAdapter(this, classifyList);
        typeList.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(position -> selectMessageType(position));
    }

    private void selectMessageType(int position) {
        // Returns when the entry at the position is null; otherwise it marks only that entry as
        // selected and hands it to the presenter.
        if (classifyList.get(position) == null) return;
        for (int i = 0; i < classifyList.size(); i++) {
            classifyList.get(i).setSelected(i == position);
            if (i == position) {
                categoryButton.setText(classifyList.get(i).getDescribe());
                presenter.selectClassify(classifyList.get(i));
                // AI categories reload the tag set, which comes back through showAiTags; any other
                // category clears the tag codes and hides the tag strip.
                if (isAiClassify(classifyList.get(i))) {
                    // refresh AI tags model
                    presenter.reloadAiTags(mDevId);
                } else {
                    presenter.setMsgCodes(null);
                    aiTagsView.setVisibility(View.GONE);
                }
            }
        }
        typeAdapter.notifyDataSetChanged();
        calendarContainer.setVisibility(View.GONE);
        categoryButton.setSelected(false);
    }

    /**
     * True only when the category's code array contains "ipc_ai"; a null bean, a null array or an
     * empty array gives false.
     */
    private boolean isAiClassify(CameraMessageClassifyBean classifyBean) {
        if (classifyBean != null) {
            String[] codes = classifyBean.getMsgCode();
            if (codes != null && codes.length > 0) {
                return Arrays.asList(codes).contains("ipc_ai");
            }
        }
        return false;
    }

    private void applyAiTags(List<AITagBean> tags) {
        // Maps tags to their codes in list order, so two tags give a two-element array; an empty
        // or null list sends null and drops the tag filter. Both paths reload with true.
        if (tags != null && tags.size() > 0) {
            String[] codes = new String[tags.size()];
            for (int i = 0; i < tags.size(); i++) {
                codes[i] = tags.get(i).getCode();
            }
            presenter.setMsgCodes(codes);
        } else {
            presenter.setMsgCodes(null);
        }
        presenter.refreshMessages(true);
    }

    private void loadCalendarMonth() {
        // Queries the month the calendar is showing at the moment; it is used when the presenter
        // has no cached map yet.
        presenter.queryMonthDays(calendarView.getCurYear(), calendarView.getCurMonth());
    }

    private void initMessageList() {
        // Read once here; the media click listener captures this value for every later detail
        // launch.
        CameraFlipMode flipMode = FlipUtils.getFlipMode(mDevId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageList.setLayoutManager(layoutManager);
        motionAdapter = new CameraMoreMotionAdapter(this, mDevId, new CameraMoreMotionAdapter.OnItemClickListener() {
            @Override
            public void onDetailClick(CameraMessageBean message) {
                // While a select mode is active, detail and media taps are ignored so that a tap
                // only toggles selection.
                SelectModeEnum state = presenter.getSelectMode();
                if (state.getState() > 0) return;
                presenter.openMessage(message);
            }

            @Override
            public void onMediaClick(CameraMessageBean message) {
                SelectModeEnum state = presenter.getSelectMode();
                if (state.getState() > 0) return;
                openMessageDetail(message, flipMode);
            }

            @Override
            public void onItemClick(CameraMessageBean message) {
                SelectModeEnum state = presenter.getSelectMode();
                // In a select mode a row tap toggles that message in the presenter, redraws from
                // the presenter's list and refreshes the delete count.
                if (state.getState() > 0) {
                    presenter.toggleMessageSelection(message);
                    showMessages(presenter.getMessageList());
                    updateDeleteCount();
                }
            }
        }, presenter.isShieldViewPathSupported());
        motionAdapter.setItemSize(getScreenWidth(), getScreenHeight());
        motionAdapter.setShowOsd(presenter != null && presenter.isFloatOsdSupported());
        // Media cells use a 16:9 ratio, about 1.78 wide per unit of height.
        motionAdapter.setAspectRatio(16f / 9);
        motionAdapter.setFlipType(flipMode);
        messageList.setAdapter(motionAdapter);
        messageList.addOnScrollListener(new com.calverex.smart.camera.uiview.utils.EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                SelectModeEnum state = presenter.getSelectMode();
                // Paging is suspended during selection so the list cannot grow while a delete is
                // pending.
                if (state.getState() > 0)
                    return;
                presenter.loadMoreMessages();
            }
        });
    }

    private void initData() {
        dateButton.setText(R.string.J2);
        categoryButton.setText(R.string.W4);
        // The labels are set before the query, because the presenter's callbacks only fill in the
        // list and categories.
        presenter.selectToday();
    }

    private void initPresenter() {
        presenter = new com.calverex.smart.ipc.messagecenter.presenter.CameraMessageCenterPresenter(this, mDevId, this);
    }

    /**
     * jump to the corresponding activity according to different message types
     */
    public void openMessageDetail(CameraMessageBean message, CameraFlipMode flipType) {
        // Types 100 and 104 use the first video, 101 the first audio, 102 the picture string and
        // any other type an empty URL. An empty URL is only logged, and the media screen is still
        // opened with it.
        int type = TypeParseUtil.INSTANCE.getMessageType(message);
        // type 103 opens nothing
        if (type == 103) {
            return;
        }
        String url;
        switch (type) {
            case 100:
            case 104:
                url = message.getAttachVideos() != null && message.getAttachVideos().length > 0 ? message.getAttachVideos()[0] : "";
                break;
            case 101:
                url = message.getAttachAudios() != null && message.getAttachAudios().length > 0 ? message.getAttachAudios()[0] : "";
                break;
            case 102:
                url = message.getAttachPics();
                break;
            default:
                url = "";
                break;
        }
        if (TextUtils.isEmpty(url)) {
            L.log(TAG, "url is empty");
        }
        Intent intent = BaseCameraMediaActivity.createIntent(url, type, "https", IPCCameraMessageCenterActivity.this, mDevId, false,
                message.getMsgTitle(), message.getTime(), message.getId(), presenter.getDpIds(), flipType);
        // A birdName entry in the extended parameters, when present, is copied into the intent as
        // a String.
        if (message.getExtendParams() != null && message.getExtendParams().get("birdName") != null)
            intent.putExtra("birdName", (String) message.getExtendParams().get("birdName"));
        gotoActivity(intent);
    }

    @Override
    public void showMessages(List<CameraMessageBean> messageList) {
        // For a null or empty list the adapter keeps its old rows, which are hidden behind the
        // empty view, and select-all is disabled because there is nothing to select.
        if (messageList != null && messageList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            this.messageList.setVisibility(View.VISIBLE);
            motionAdapter.updateData(messageList);
            if (selectAllButton != null) {
                selectAllButton.setEnabled(true);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            this.messageList.setVisibility(View.GONE);
            if (selectAllButton != null) {
                selectAllButton.setEnabled(false);
            }
        }
        // Stops the pull-to-refresh spinner, which covers both the refresh and the normal load
        // paths.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showClassifies(List<CameraMessageClassifyBean> classifyList) {
        this.classifyList.clear();
        this.classifyList.addAll(classifyList);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTagMap(Map<String, List<String>> calendarMap) {
        // A null map is ignored, and the calendar keeps the days it already knows.
        if (calendarMap != null)
            calendarView.addUsableDays(calendarMap);
    }

    @Override
    public void showAiTags(List<AITagBean> tagBeans, boolean showAiTagView) {
        // Each call clears the selection and collapses the panel, so a category switch begins with
        // no tag filter shown as chosen.
        selectedAiTags.clear();
        aiTagsAdapter.setSelectedTags(null);
        aiTagsAdapter.setExpanded(false);
        // A non-empty list replaces allAiTags and is also given to the message adapter; the strip
        // appears only when showAiTagView is true. An empty list hides the strip and leaves the
        // old tags in allAiTags.
        if (tagBeans != null && tagBeans.size() > 0) {
            allAiTags.clear();
            allAiTags.addAll(tagBeans);
            motionAdapter.setAiTags(allAiTags);
            if (showAiTagView) {
                aiTagsView.setVisibility(View.VISIBLE);
                aiTagsAdapter.notifyDataSetChanged();
            }
        } else {
            aiTagsView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // On RESULT_CANCELED with data present, the returned message id is handed
        // to the adapter.
        if (resultCode == Activity.RESULT_CANCELED && data != null) {
            String id = data.getStringExtra("id");
            motionAdapter.removeMessage(id);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void rxOnClick(View view) {
        int id = view.getId();
        // Delete runs only when something is selected; the loading indicator stays up until the
        // presenter reports back through showLoading2.
        if (R.id.M0 == id) {
            if (presenter.getSelectedCount() > 0) {
                showLoading();
                presenter.deleteSelectedMessages();
            }
        }
    }

    @Override
    public void showLoading2(boolean success) {
        // The loading indicator is hidden on both outcomes, while a failure leaves the list and
        // the selection unchanged.
        hideLoading();
        if (success) {
            List<CameraMessageBean> messages = presenter.getMessageList();
            // If messages remain, they are redrawn in place; if the delete emptied the list, the
            // screen leaves selection mode and reloads.
            if (messages != null && messages.size() > 0) {
                showMessages(messages);
            } else {
                resetAndLoad();
            }
            updateDeleteCount();
        }
    }
}
