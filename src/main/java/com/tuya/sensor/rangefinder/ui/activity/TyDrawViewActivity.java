package com.tuya.sensor.rangefinder.ui.activity;

import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.sensor.rangefinder.R;
import com.tuya.sensor.rangefinder.base.DrawOnTouchGestureListener;
import com.tuya.sensor.rangefinder.bean.distance.TyRangeFinderDistanceBean;
import com.tuya.sensor.rangefinder.bean.drawView.TyDrawDataInfoBean;
import com.tuya.sensor.rangefinder.core.ITyDrawInfo;
import com.tuya.sensor.rangefinder.core.ITyDrawInfoItem;
import com.tuya.sensor.rangefinder.core.ITyDrawReadyAndSaveListener;
import com.tuya.sensor.rangefinder.core.ITyDrawSelectableItem;
import com.tuya.sensor.rangefinder.core.ITyDrawView;
import com.tuya.sensor.rangefinder.core.ITyUndoSizeListener;
import com.tuya.sensor.rangefinder.ui.adapter.TySensorDistanceAdapter;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapUtils;
import unnamed.AssetBitmapUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.DistanceUnit;
import unnamed.DrawBaseItem;
import unnamed.DrawColor;
import unnamed.DrawLogger;
import unnamed.DrawMovableItem;
import unnamed.DrawPen;
import unnamed.DrawPresenter;
import unnamed.DrawTouchDetector;
import unnamed.DrawTracker;
import unnamed.DrawView;
import unnamed.LoadingUtils;
import unnamed.RangeFinderConstants;
import unnamed.RangeFinderDialogs;
import unnamed.RangeFinderIds;
import unnamed.RangeFinderLayouts;
import unnamed.RangeFinderStrings;
import unnamed.TyShapeType;
import unnamed.UnitConverter;

/**
 * Main activity for the Tuya draw view functionality.
 * <p>
 * This activity is responsible for displaying the draw view, handling user interactions,
 * and managing the drawing state. It uses a presenter pattern for business logic separation.
 * </p>
 * <p>
 * The activity supports:
 * </p>
 * <ul>
 *   <li>Drawing lines and shapes on an image</li>
 *   <li>Adding text annotations</li>
 *   <li>Applying measured distance values to drawn items</li>
 *   <li>Saving and sharing drawing results</li>
 * </ul>
 *
 * @see DrawPresenter
 * @see DrawView
 */
public class TyDrawViewActivity extends BaseActivity implements ITyDrawReadyAndSaveListener,
        View.OnClickListener, ITyDrawView, TySensorDistanceAdapter.DistanceValueCallback {

    // Distance adapter for RecyclerView
    public TySensorDistanceAdapter distanceAdapter;

    // UI Components - Distance display
    public TextView tvDpInfo;

    // UI Components - Drawing views
    public FrameLayout flDrawView;
    public DrawView drawView;

    // UI Components - Action buttons
    public TextView tvManualInput;
    public LinearLayout llResetCursor;
    public RelativeLayout rlDrawRect;
    public ImageView ivDrawRect;
    public RelativeLayout rlDrawLine;
    public ImageView ivDrawLine;
    public ImageView ivMenuUndo;
    public ImageView ivMenuTextStatus;
    public RelativeLayout rlDelete;

    // Event handlers
    public DrawOnTouchGestureListener gestureListener;

    // Presenter for business logic
    public DrawPresenter drawPresenter;

    // Data fields
    public String devId;
    public String unit;
    public long resourceId = -1L;
    public boolean newRecord = false;
    public String imagePath;
    public String url;
    public String realImagePath;
    public String uploadName;

    // Dialog and bitmap fields for drawing
    public Dialog dialog;
    public Bitmap bgBitmap;
    public Bitmap originBitmap;

    /**
     * Called when the activity is first created.
     * Sets up the UI, initializes presenters, and starts the lock mechanism.
     *
     * @param savedInstanceState Bundle containing saved instance state data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RangeFinderLayouts.activity_draw_view_main);
        //埋点 页面打开
        DrawTracker.trackOpen();

        // The order matters: initView creates distanceAdapter before initData sets its unit,
        // initData reads the extras that initDrawView (imagePath) and startLock (resourceId) need,
        // and the presenter must exist before all of them.
        setupToolbar();
        initPresenter();
        initView();
        initData();
        initDrawView();
        startLock();
    }

    /**
     * Called when the activity is being destroyed.
     * Releases resources and cleans up references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Release presenter resources
        drawPresenter.onDestroy();

        // Recycle bitmaps
        BitmapUtils.recycle(bgBitmap);
        BitmapUtils.recycle(originBitmap);

        // Release view and clear references
        if (drawView != null) {
            drawView.releaseResources();
            drawView = null;
        }

        LoadingUtils.dismiss();
        LoadingUtils.release();
        System.gc();
    }

    /**
     * Called when request permissions result arrives.
     *
     * @param requestCode  The request code.
     * @param permissions  The permissions requested.
     * @param grantResults The results for each permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DrawLogger.debug("TyDrawViewActivity--onRequestPermissionsResult");
    }

    /**
     * Called when activity result arrives.
     *
     * @param requestCode The request code.
     * @param resultCode  The result code.
     * @param data        The result data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles click events for various UI components.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == RangeFinderIds.rl_draw_line) {
            // 画线
            drawView.setTyShape(TyShapeType.LINE);
            // Only one of the two shape icons shows as selected at a time.
            ivDrawLine.setBackgroundResource(R.drawable.icon_path_line_selected);
            ivDrawRect.setBackgroundResource(R.drawable.icon_path_rect_normal);
            DrawTracker.trackLineTool();

        } else if (id == RangeFinderIds.rl_draw_rect) {
            // 画矩形
            drawView.setTyShape(TyShapeType.RECT);
            ivDrawRect.setBackgroundResource(R.drawable.icon_path_rect_selected);
            ivDrawLine.setBackgroundResource(R.drawable.icon_path_line_normal);
            DrawTracker.trackRectTool();

        } else if (id == RangeFinderIds.ll_reset_cursor) {
            // 重置光标
            drawView.resetCursor(true, true);
            DrawTracker.trackResetCursor();

        } else if (id == RangeFinderIds.iv_menu_text) {
            // 添加文本
            DrawTracker.trackTextInput();
            showTextInputDialog(null, "");

        } else if (id == RangeFinderIds.iv_menu_text_status) {
            // 切换文本标记状态
            toggleTextMark();

        } else if (id == RangeFinderIds.iv_menu_undo) {
            // 撤销
            DrawTracker.trackUndo();
            drawView.undoLastAction();

        } else if (id == RangeFinderIds.rl_delete) {
            // 删除选中项
            DrawTracker.trackDelete();
            drawView.removeSelected(true);
            // Clearing the selection after a delete lets the selection listener hide the delete
            // button.
            gestureListener.selectItem(null);

        } else if (id == RangeFinderIds.tv_manual_input) {
            // 手动输入数值
            if (checkItemSelected()) {
                DrawTracker.trackManualInput();
                showManualInputDialog();
            }
        }
    }

    /**
     * Tracks the share action and passes the given url to the presenter.
     *
     * @param url Url handed over by the draw view.
     */
    @Override
    public void showUrl(String url) {
        DrawTracker.trackShareClick();
        drawPresenter.loadUrl(url);
    }

    /**
     * Sets the loaded bitmap on the draw view on the UI thread.
     *
     * @param bitmap Loaded bitmap, ignored when null.
     */
    @Override
    public void showBitmap(final Bitmap bitmap) {
        DrawLogger.debug("TyDrawViewActivity--urlToBitmap  isMainThread="
                + (Thread.currentThread() == getMainLooper().getThread()));
        // The presenter may deliver the bitmap off the main thread, so the view update is posted
        // to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DrawLogger.debug("TyDrawViewActivity--urlToBitmap  isMainThread="
                        + (Thread.currentThread() == getMainLooper().getThread()));
                DrawLogger.debug("TyDrawViewActivity--urlToBitmap  bitmap=" + bitmap
                        + ",isMainThread=" + (Thread.currentThread() == getMainLooper().getThread()));
                // The loading dialog is dismissed even when the bitmap is null, so a failed load
                // doesn't leave it showing.
                LoadingUtils.dismiss();
                if (bitmap == null) {
                    return;
                }
                // drawView is nulled in onDestroy, so a bitmap arriving after the page is gone is
                // dropped.
                if (drawView == null) {
                    return;
                }
                drawView.setDrawBitmap(bitmap);
            }
        });
    }

    /**
     * Called when notifying the drawing fails. Shows the save failed dialog.
     *
     * @param errorMessage Error message.
     */
    @Override
    public void showError(String errorMessage) {
        DrawLogger.error("TyDrawViewActivity--onDrawNotifyFailed  ");
        showSaveFailed();
    }

    /**
     * Called when the draw view is ready.
     * Existing records are opened by their resource id, new records only get the unit.
     *
     * @param info Draw information.
     */
    @Override
    public void showSaveSuccess(ITyDrawInfo info) {
        DrawLogger.debug("TyDrawViewActivity--onReady");
        // Existing records load their stored drawing only after the draw view reports ready. New
        // records just carry the unit into the view.
        if (!isNewRecord()) {
            hideLoading();
            drawPresenter.setUnit(getUnit());
            drawPresenter.openDraw(resourceId);
        } else {
            drawView.setOldValueUnit(unit);
            drawPresenter.setUnit(getUnit());
        }
    }

    /**
     * Called when the stored drawing was opened.
     * Loads the image url, if any, and adds the stored lines to the draw view.
     *
     * @param drawDataInfoBean Stored drawing data.
     */
    @Override
    public void showDrawData(TyDrawDataInfoBean drawDataInfoBean) {
        dismissDialog();
        DrawLogger.debug("TyDrawViewActivity--openDrawViewSuccess  drawDataInfoBean="
                + drawDataInfoBean.toString());
        List<ITyDrawInfoItem> items = drawPresenter.parseLines(drawDataInfoBean.getLines(), drawView, unit);
        DrawLogger.info("TyDrawViewActivity--openDrawViewSuccess  initSuccess");
        url = drawDataInfoBean.getUrl();
        // The stored drawing's image is loaded only when it has a url. The stored lines are added
        // either way.
        if (isNotEmpty(url)) {
            DrawLogger.info("TyDrawViewActivity--openDrawViewSuccess  toBitmap");
            loadUrlBitmap(url);
        }
        // An empty line list is skipped rather than passed to addItems.
        if (items.size() != 0) {
            drawView.addItems(items);
        }
    }

    /**
     * Called when opening the stored drawing fails.
     *
     * @param errorMessage Error message.
     */
    @Override
    public void showSavedTipError(String errorMessage) {
        DrawLogger.error("TyDrawViewActivity--openDrawViewFailed error=" + errorMessage);
        showSaveFailedDialog(errorMessage);
    }

    /**
     * Called when unlocking fails. Finishes the activity.
     *
     * @param title Error message.
     */
    @Override
    public void showTitle(String title) {
        DrawLogger.error("TyDrawViewActivity---unLockError  errorMessage=" + title);
        LoadingUtils.dismiss();
        finishActivity();
    }

    /**
     * Shows the given message when the picture count limit is reached,
     * otherwise the default save failed dialog.
     *
     * @param code Error code.
     * @param msg  Error message.
     */
    @Override
    public void showMessage(String code, String msg) {
        // Only the picture-count code shows the server's message. Every other code falls back to
        // the generic save-failed text.
        if ("RALF_RANGE_FINDER_PICTURE_NUM".equals(code)) {
            showSaveFailedDialog(msg);
        } else {
            showSaveFailed();
        }
    }

    /**
     * Dismisses the loading dialog and finishes the activity.
     */
    @Override
    public void showLoading() {
        LoadingUtils.dismiss();
        finishActivity();
    }

    /**
     * Shows the default save failed dialog.
     *
     * @param error Error message.
     */
    @Override
    public void showSavedTip(String error) {
        showSaveFailed();
    }

    /**
     * Called when the lock succeeds.
     */
    @Override
    public void clearCanvas() {
        DrawLogger.debug("TyDrawViewActivity---lockSuccess");
    }

    /**
     * Shows the loading dialog, dismissing any loading dialog shown before.
     */
    @Override
    public void hideLoading() {
        LoadingUtils.dismiss();
        LoadingUtils.showLoading(TyDrawViewActivity.this);
    }

    @Override
    public String getPageName() {
        return "TyDrawViewActivity";
    }

    /**
     * Called with a new measured value in meters.
     * Converts it to the current unit, adds it to the value list and applies it to the selected item.
     *
     * @param value Measured value in meters.
     */
    @Override
    public void setProgress(float value) {
        TyRangeFinderDistanceBean distanceBean = new TyRangeFinderDistanceBean();
        // Incoming values are in meters and are converted to the page unit. With unit "m" the
        // value passes through unchanged.
        float unitConversion = UnitConverter.convert(DistanceUnit.UNIT_M.getUnitName(), unit, value);
        DrawLogger.debug("TyDrawViewActivity--onDpValueUpdate  value=" + value + ",unitConversion="
                + unitConversion);
        // The float goes through its String form so the double keeps the short decimal the float
        // prints as. For example 1.1f becomes 1.1 instead of 1.100000023841858.
        distanceBean.setValue(Double.parseDouble(String.valueOf(unitConversion)));
        distanceBean.setUnit(unit);
        // The newest measurement is inserted at index 0, so it shows first in the horizontal list.
        distanceAdapter.getBeans().add(0, distanceBean);

        distanceAdapter.notifyDataSetChanged();

        // A live measurement is applied only when an item is already selected, and no toast is
        // shown here. Clicks and manual input go through checkItemSelected instead, which does
        // show one.
        if (drawView.getCurrentSelectItem() != null) {
            DrawTracker.trackDpValueUpdate();
            applyValue(unitConversion);
        }

    }

    /**
     * Called when saving succeeds.
     * Shows success message and finishes the activity.
     */
    @Override
    public void undo() {
        LoadingUtils.dismiss();
        LoadingUtils.showSuccess(TyDrawViewActivity.this);
        showToast(RangeFinderStrings.ty_range_finder_save_success);
        DrawTracker.trackSave(isNotEmpty(url) || hasImagePath());
        finishActivity();
    }

    /**
     * Shows the share failed message.
     */
    @Override
    public void redo() {
        LoadingUtils.showMessage(this, getString(RangeFinderStrings.ty_range_finder_share_fail));
    }

    /**
     * Dismisses the loading dialog and shows the given text as a toast.
     *
     * @param name Text to show.
     */
    @Override
    public void showName(String name) {
        LoadingUtils.dismiss();
        showToast(name);
    }

    /**
     * Called when locking fails.
     * Shows a dialog when the picture is being worked on elsewhere.
     *
     * @param code Error code.
     * @param msg  Error message.
     */
    @Override
    public void showPair(String code, String msg) {
        DrawLogger.error("TyDrawViewActivity---lockError  errorCode=" + msg);
        // Only the "working elsewhere" code opens the locked dialog. Other lock errors are just
        // logged, and a null code would throw here.
        if (code.equals("RALF_RANGE_FINDER_PICTURE_WORKING")) {
            showLockedDialog(msg);
        }
    }

    /**
     * Called with the saved record.
     * Saves and shares the drawing, or unlocks an existing record that has an origin image.
     *
     * @param resourceId Resource id of the record.
     * @param uuidName   Name used for saving and sharing.
     * @param fileName   Name used for uploading the origin image.
     */
    @Override
    public void showRecord(long resourceId, String uuidName, String fileName) {

        hideLoading();
        this.resourceId = resourceId;
        uploadName = fileName;
        // New records, and records without an origin image, go on to save and share. An existing
        // record with an origin image is only unlocked.
        if (hasOriginBitmap()) {
            if (isNewRecord()) {
                drawPresenter.saveAndShare(drawView, TyDrawViewActivity.this, uuidName);
            } else {
                drawPresenter.unlockDraw(this.resourceId);
            }
        } else {
            drawPresenter.saveAndShare(drawView, TyDrawViewActivity.this, uuidName);
        }
    }

    /**
     * Shows the measured distances in the value list.
     *
     * @param distanceBeans Measured distances.
     */
    @Override
    public void showDistances(ArrayList<TyRangeFinderDistanceBean> distanceBeans) {
        LoadingUtils.dismiss();
        DrawLogger.debug("TyDrawViewActivity---queryRangeFindDataSuccess  size="
                + distanceBeans.size());
        distanceAdapter.setBeans(distanceBeans);
    }

    private void onBackClick(View v) {
        confirmLeave();
    }

    /**
     * Applies the clicked distance value to the selected item.
     *
     * @param distanceBeanValue Clicked distance value.
     */
    @Override
    public void onDistanceChanged(double distanceBeanValue) {
        if (checkItemSelected()) {
            DrawTracker.trackValueItemClick();
            DrawLogger.debug("TyDrawViewActivity--onValueItemClick  distanceBeanValue="
                    + distanceBeanValue);
            applyValue((float) distanceBeanValue);
        }
    }

    private void onShareWhiteClick(View v) {
        drawPresenter.share(this, drawView);
    }

    private void onShareBlackClick(View v) {
        drawPresenter.share(this, drawView);
    }

    public final void setupToolbar() {
        initToolbar();
        setTitle(RangeFinderStrings.ty_range_finder_canvas_title);
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled(this::onBackClick);
        // -1 is the ARGB int of Color.WHITE, so the share icon variant depends on whether the
        // title bar color equals white.
        if (-1 == mTitleBarColor) {
            setDisplayRightIconSecond(R.drawable.icon_share_white, this::onShareWhiteClick);
        } else {
            setDisplayRightIconSecond(R.drawable.icon_share_black, this::onShareBlackClick);
        }
    }

    public final void initView() {
        hideLoading();

        distanceAdapter = new TySensorDistanceAdapter();

        flDrawView = findViewById(RangeFinderIds.fl_draw_view);

        tvManualInput = findViewById(RangeFinderIds.tv_manual_input);
        llResetCursor = findViewById(RangeFinderIds.ll_reset_cursor);
        rlDrawRect = findViewById(RangeFinderIds.rl_draw_rect);
        ivDrawRect = findViewById(RangeFinderIds.iv_draw_rect);
        rlDrawLine = findViewById(RangeFinderIds.rl_draw_line);
        ivDrawLine = findViewById(RangeFinderIds.iv_draw_line);
        tvDpInfo = findViewById(RangeFinderIds.tv_dp_info);

        rlDrawRect.setOnClickListener(this);
        rlDrawLine.setOnClickListener(this);
        llResetCursor.setOnClickListener(this);
        ivDrawLine.setBackgroundResource(R.drawable.icon_path_line_selected);
        ivMenuUndo = findViewById(RangeFinderIds.iv_menu_undo);
        // Undo starts disabled. The undo size listener enables it once the draw view reports at
        // least one undoable step.
        setUndoEnabled(false);
        ImageView ivMenuText = findViewById(RangeFinderIds.iv_menu_text);
        ivMenuTextStatus = findViewById(RangeFinderIds.iv_menu_text_status);
        rlDelete = findViewById(RangeFinderIds.rl_delete);
        // INVISIBLE keeps the delete button's space in the layout. The selection listener toggles
        // it as items are selected and deselected.
        rlDelete.setVisibility(View.INVISIBLE);
        ivMenuText.setOnClickListener(this);
        tvManualInput.setOnClickListener(this);
        ivMenuTextStatus.setOnClickListener(this);
        rlDelete.setOnClickListener(this);
        ivMenuUndo.setOnClickListener(this);

        RecyclerView rvMeasuredValue = findViewById(RangeFinderIds.rv_measured_value);
        rvMeasuredValue.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL,
                false));
        rvMeasuredValue.setAdapter(distanceAdapter);
        distanceAdapter.setValueCallback(TyDrawViewActivity.this);

    }

    public final void initData() {
        if (getIntent().getExtras() != null) {
            String resourceID = getIntent().getExtras().getString("resourceId");
            if (!TextUtils.isEmpty(resourceID)) {
                // The extra has to be a decimal string within long range, or Long.parseLong
                // throws and onCreate fails.
                resourceId = Long.parseLong(resourceID);
            }

            // A resourceId of -1 marks a new record with nothing stored yet. Any other id is an
            // existing record that gets locked, opened and unlocked through the presenter.
            if (resourceId == -1L) {
                newRecord = true;
            }

            devId = getIntent().getExtras().getString("devId");
            imagePath = getIntent().getExtras().getString("imagePath");
            unit = getIntent().getExtras().getString("unit");
            DrawLogger.debug("TyDrawViewActivity--initData  mRangeFinderUnit  start=" + unit);
            // "meter" is normalised to "m" before the empty check, so the rest of the page only
            // sees the short unit names. Null or empty falls back to DEFAULT_UNIT.
            if ("meter".equals(unit)) {
                unit = "m";
            }
            DrawLogger.debug("TyDrawViewActivity--initData  mRangeFinderUnit=" + unit);
            if (TextUtils.isEmpty(unit)) {
                unit = RangeFinderConstants.DEFAULT_UNIT;
            }

        }
        distanceAdapter.setUnit(unit);

        hideLoading();

        drawPresenter.queryDistanceData(devId);
        drawPresenter.queryPictureCount(devId);
    }

    public final void initPresenter() {
        drawPresenter = new DrawPresenter(this, this);
    }

    public boolean isNewRecord() {
        return newRecord;
    }

    public boolean hasOriginBitmap() {
        return originBitmap != null;
    }

    /**
     * Returns whether the drawing has changes that can be saved.
     */
    public boolean hasChanges() {
        return drawPresenter.hasChanges(drawView);
    }

    public boolean hasImagePath() {
        return !TextUtils.isEmpty(realImagePath);
    }

    public boolean isNotEmpty(String str) {
        // The null check matters because url comes from stored data and may be absent.
        return str != null && !TextUtils.isEmpty(str);
    }

    @Override
    public void onBackPressed() {
        confirmLeave();
    }

    /**
     * Initializes the drawing view with background and event listeners.
     * Loads the background bitmap and the origin image and sets up touch handling.
     */
    public void initDrawView() {
        bgBitmap = AssetBitmapUtils.load(this, "bg_draw_home.png");
        if (bgBitmap == null) {
            showToast("error");
            exitPage();
        }

        if (!TextUtils.isEmpty(imagePath)) {

            if (imagePath.startsWith("content://")) {
                Uri imageUri = Uri.parse(imagePath);

                realImagePath = drawPresenter.getRealPath(this, imageUri);

                DrawLogger.debug("TyDrawViewActivity---initDrawView  realPathFromUri=" + realImagePath);
            } else {
                realImagePath = imagePath;
            }
            // decodeFile yields null if the path can't be decoded. originBitmap then stays null
            // and the page behaves as having no origin image (see hasOriginBitmap).
            originBitmap = BitmapFactory.decodeFile(realImagePath);

        }

        //初始化画板
        DrawLogger.debug("TyDrawViewActivity---initDrawView  mOriginBitmap=" + originBitmap);

        // Both bitmaps are owned by this activity and recycled in onDestroy after the view is
        // released.
        drawView = new DrawView(this, bgBitmap, originBitmap, this, null);

        // 设置初始画线模式
        drawView.setTyShape(TyShapeType.LINE);
        // 设置线条宽度
        drawView.setTyPathSize(1f);
        // 设置线条颜色
        drawView.setTyPathColor(new DrawColor(Color.WHITE));

        drawView.setTyPen(DrawPen.BRUSH);

        // 设置是否显示节点圆圈
        drawView.setNodeCircle(true);
        drawView.setNewValueUnit(unit);
        // 触摸和双击逻辑监听器
        gestureListener = new DrawOnTouchGestureListener(drawView, new DrawOnTouchGestureListener.ISelectionListener() {
            @Override
            public void onItemSelectionChanged(ITyDrawInfo drawView, ITyDrawSelectableItem selectedItem,
                                               boolean isSelected) {
                rlDelete.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onItemDoubleTap(ITyDrawInfo drawView, DrawBaseItem clickedItem) {
                // Only text items open the edit dialog on double tap. Other item types ignore it.
                if (clickedItem instanceof DrawMovableItem) {
                    showTextInputDialog(clickedItem, ((DrawMovableItem) clickedItem).getText());
                }
            }
        });

        // 默认触摸事件拦截处理 (DrawTouchDetector)
        DrawTouchDetector touchDetector = new DrawTouchDetector(this, gestureListener);
        drawView.setDefaultTouchDetector(touchDetector);
        drawView.setUndoItemSizeListener(new ITyUndoSizeListener() {
            /**
             * 当可撤销操作数量发生变化时触发
             * @param supportUndoItemSize 可撤销项目数量(>0表示有可撤销操作，=0表示无可撤销操作)
             */
            @Override
            public void onUndoSizeChanged(int supportUndoItemSize) {
                DrawLogger.debug("TyDrawViewActivity--onUndoItemSizeChange  supportUndoItemSize="
                        + supportUndoItemSize);
                // Zero undoable steps greys out the undo icon. Any positive count enables it.
                setUndoEnabled(supportUndoItemSize > 0);

            }
        });

        // This is called once here, so the draw view's initial text-mark state is flipped and the
        // menu icon is synced with it.
        toggleTextMark();
        // -1, -1 is MATCH_PARENT for both width and height, so the board fills the frame.
        flDrawView.addView(drawView, -1, -1);

    }

    /**
     * Locks the drawing by its resource id.
     * Only executes for existing records.
     */
    public void startLock() {
        if (!isNewRecord()) {
            DrawLogger.debug("TyDrawViewActivity---startLock");
            drawPresenter.lockDraw(resourceId);
        }
    }

    /**
     * Leaves the page: existing records release their lock first, new records finish directly.
     */
    public void exitPage() {

        hideLoading();

        // Existing records must release their lock before the page closes. The presenter's unlock
        // callback finishes the activity.
        if (!isNewRecord()) {
            drawPresenter.releaseLock(resourceId);
        } else {
            this.finishActivity();
        }
    }

    /**
     * Loads bitmap from URL.
     * Used for displaying previously saved images.
     *
     * @param url URL of the image to load.
     */
    public void loadUrlBitmap(String url) {
        hideLoading();
        drawPresenter.loadBitmapFromUrl(url);
    }

    /**
     * Adds a text item at the screen center and selects it.
     *
     * @param text Text to add.
     */
    public void addDrawText(String text) {
        // New text is placed at the screen centre and selected immediately, so it can be moved or
        // deleted at once.
        DrawMovableItem textItem = new DrawMovableItem(drawView, text, drawView.getScreenCenterPoint().x,
                drawView.getScreenCenterPoint().y);
        drawView.addItem(textItem);
        gestureListener.selectItem(textItem);
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Returns whether an item is selected; shows a toast if none is.
     */
    public boolean checkItemSelected() {
        if (drawView.getCurrentSelectItem() == null) {
            showToast(RangeFinderStrings.ty_range_finder_input_value_unselected_error);
            return false;
        }
        return true;
    }

    /**
     * Changes the text content of a text item.
     *
     * @param currentItem Current draw item.
     * @param str         New text content.
     */
    public void changeDrawTextInfo(ITyDrawInfoItem currentItem, String str) {
        DrawLogger.debug("TyDrawViewActivity---changeDrawTextInfo  textInfo=" + str);
        ((DrawMovableItem) currentItem).setText(str);
    }

    /**
     * Applies a value to the selected item.
     *
     * @param value Value to apply.
     */
    public void applyValue(float value) {
        drawView.setInputValue(value);
    }

    /**
     * Confirms leaving the page, shows save options if there are changes.
     */
    public void confirmLeave() {
        // With no changes the page exits directly. Otherwise the user chooses between saving
        // (create for new, save for existing) and discarding via exitPage.
        if (hasChanges()) {
            RangeFinderDialogs.showConfirmDialog(this, "",
                    getString(RangeFinderStrings.ty_range_finder_leave_options_msg),
                    getString(RangeFinderStrings.ty_range_finder_leave_save),
                    getString(RangeFinderStrings.ty_range_finder_leave_discard),
                    true, true, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            hideLoading();
                            if (isNewRecord()) {
                                drawPresenter.updateDraw(devId, drawPresenter.getDrawInfo(), hasOriginBitmap());
                            } else {
                                drawPresenter.saveDraw(resourceId, drawPresenter.getDrawInfo());
                            }

                            return true;
                        }

                        @Override
                        public boolean onCancel(Object data) {
                            exitPage();
                            return true;
                        }
                    });
        } else {
            exitPage();
        }
    }

    /**
     * Dismisses the loading dialog.
     */
    @Override
    public void dismissDialog() {
        LoadingUtils.dismiss();
    }

    /**
     * Updates the undo menu item enabled state.
     *
     * @param enable True to enable the undo menu item.
     */
    public void setUndoEnabled(boolean enable) {
        if (enable) {
            ivMenuUndo.setBackgroundResource(R.drawable.icon_draw_menu_undo);
        } else {
            ivMenuUndo.setBackgroundResource(R.drawable.icon_draw_menu_undo_unable);
        }
    }

    /**
     * Toggle text mark.
     */
    public void toggleTextMark() {
        boolean isHidden = drawView.isShowTextMark();
        drawView.setShowTextMark(!isHidden);
        // isHidden holds the state before the flip, so the icon is chosen from the previous value,
        // not the new one.
        ivMenuTextStatus.setBackgroundResource(isHidden ? R.drawable.icon_draw_menu_text_show
                : R.drawable.icon_draw_menu_text_hide);
    }

    /**
     * Called after the drawing image was uploaded.
     * Uploads the origin image for new records that have one, otherwise unlocks the record.
     *
     * @param enable Whether the upload succeeded.
     */
    @Override
    public void setSaveEnabled(boolean enable) {
        // The origin image is uploaded only when the drawing upload succeeded, a real image path
        // exists and the record is new. Every other case goes straight to unlocking.
        boolean isNeedUploadOriginImage = enable && hasImagePath() && isNewRecord();

        DrawLogger.debug("TyDrawViewActivity--onUploadImgSuccess  success"
                + "  isNeedUploadOriginImage=" + isNeedUploadOriginImage);

        if (isNeedUploadOriginImage) {
            hideLoading();

            // uploadName is the fileName stored by showRecord, so showRecord must run before this
            // callback.
            drawPresenter.uploadImage(false, uploadName, new File(realImagePath));

        } else {
            drawPresenter.unlockDraw(resourceId);
        }
    }

    /**
     * Shows a dialog for a drawing locked elsewhere; confirming leaves the page.
     *
     * @param error Error message to display.
     */
    public void showLockedDialog(String error) {
        // Any earlier locked dialog is dismissed first, so at most one is open.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = RangeFinderDialogs.showConfirmDialog(this, "", error, getString(RangeFinderStrings.ty_range_finder_confirm), "", false, false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                exitPage();
                return true;
            }

            @Override
            public boolean onCancel(Object data) {
                return true;
            }
        });
    }

    public void showSaveFailed() {
        LoadingUtils.dismiss();
        showSaveFailedDialog("");
    }

    public void showSaveFailedDialog(String msg) {
        LoadingUtils.dismiss();
        RangeFinderDialogs.showConfirmDialog(TyDrawViewActivity.this, "", TextUtils.isEmpty(msg) ?
                        getString(RangeFinderStrings.ty_range_finder_save_fail_msg) : msg,
                getString(RangeFinderStrings.ty_range_finder_stay_edit),
                getString(RangeFinderStrings.ty_range_finder_leave_discard),
                false, false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        exitPage();
                        return true;
                    }
                });
    }

    public void showManualInputDialog() {
        RangeFinderDialogs.showInputDialog(this,
                getString(RangeFinderStrings.ty_range_finder_custom_height), "",
                getString(RangeFinderStrings.ty_range_finder_input_content),
                "", getString(RangeFinderStrings.ty_range_finder_confirm),
                getString(RangeFinderStrings.ty_cancel), new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String data) {
                        // Text that does not parse as a float is refused.
                        float value;
                        try {
                            value = Float.parseFloat(data);
                        } catch (NumberFormatException e) {
                            return false;
                        }
                        applyValue(value);
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public void showTextInputDialog(final ITyDrawInfoItem currentItem, String str) {
        RangeFinderDialogs.showTextDialog(TyDrawViewActivity.this,
                getString(RangeFinderStrings.ty_range_finder_text_annotation), "",
                getString(RangeFinderStrings.ty_range_finder_input_content), TextUtils.isEmpty(str) ? ""
                        : str,
                getString(RangeFinderStrings.ty_range_finder_confirm),
                getString(RangeFinderStrings.cancel), new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String data) {
                        return handleTextInput(currentItem, data);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public boolean handleTextInput(ITyDrawInfoItem currentItem, String data) {
        // 检查文本长度限制 0-50
        if (data.length() > 50) {
            showToast(RangeFinderStrings.ty_range_finder_text_limit);
            return true;
        }
        // A null item means a new text annotation. Otherwise it is the double-tapped text item
        // being edited.
        if (currentItem == null) {
            addDrawText(data);
        } else {
            changeDrawTextInfo(currentItem, data);
        }
        return false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // A failure to clear the cache is logged and never propagated out of the memory callback.
        try {
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        } catch (Exception e) {
            DrawLogger.error("TyDrawViewActivity--onLowMemory  error=" + e.getMessage());
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Image pipeline memory caches are cleared only at TRIM_MEMORY_MODERATE and the levels
        // above it. Lighter trim levels keep them.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            try {
                ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            } catch (Exception e) {
                DrawLogger.error("TyDrawViewActivity--onTrimMemory  error=" + e.getMessage());
            }
        }
    }
}
