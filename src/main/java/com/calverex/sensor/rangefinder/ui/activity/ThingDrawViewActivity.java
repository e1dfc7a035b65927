/*
 * Runs a screen where the user draws lines, rectangles and text labels over a background picture,
 * then attaches rangefinder distances to the selected shape and saves the result. onCreate sets up
 * in a fixed order: toolbar, presenter, views, intent extras, canvas, and finally a lock for an
 * existing drawing. ThingDrawViewPresenter does the device, network and parsing work and reports
 * back through the IThingDrawView callbacks in this class. Saving is a chain of callbacks:
 * confirmExit creates or updates the drawing, onDrawIdLoaded uploads the rendered image, and
 * onUploadImageResult may upload the original photo before asking the presenter to notify.
 * resourceId, newDrawFlag, rangeUnit and themeColor are the state that these steps share.
 */
package com.calverex.sensor.rangefinder.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.calverex.sensor.rangefinder.R;
import com.calverex.sensor.rangefinder.base.ThingDrawConstant;
import com.calverex.sensor.rangefinder.base.ThingDrawItemBase;
import com.calverex.sensor.rangefinder.base.ThingRangefinderTouchGestureListener;
import com.calverex.sensor.rangefinder.bean.distance.ThingRangeFinderDistanceBean;
import com.calverex.sensor.rangefinder.bean.drawView.ThingDrawDataInfoBean;
import com.calverex.sensor.rangefinder.core.IThingDrawInfo;
import com.calverex.sensor.rangefinder.core.IThingDrawInfoItem;
import com.calverex.sensor.rangefinder.core.IThingDrawView;
import com.calverex.sensor.rangefinder.core.ThingDrawColor;
import com.calverex.sensor.rangefinder.core.ThingDrawPen;
import com.calverex.sensor.rangefinder.core.ThingDrawShape;
import com.calverex.sensor.rangefinder.core.ThingMeasurementUnit;
import com.calverex.sensor.rangefinder.core.callback.IThingDrawReadyListener;
import com.calverex.sensor.rangefinder.core.callback.IThingUndoSizeListener;
import com.calverex.sensor.rangefinder.core.callback.ItemClickListener;
import com.calverex.sensor.rangefinder.presenter.ThingDrawViewPresenter;
import com.calverex.sensor.rangefinder.ui.adapter.ThingSensorDistanceAdapter;
import com.calverex.sensor.rangefinder.util.BitMapUtil;
import com.calverex.sensor.rangefinder.util.ColorUtil;
import com.calverex.sensor.rangefinder.util.ImageUtils;
import com.calverex.sensor.rangefinder.util.LogUtil;
import com.calverex.sensor.rangefinder.util.RegularUtil;
import com.calverex.sensor.rangefinder.util.StatEventUtils;
import com.calverex.sensor.rangefinder.util.ThingSensorDialogUtil;
import com.calverex.sensor.rangefinder.util.ThingUnitConversionUtils;
import com.calverex.sensor.rangefinder.view.draw.ThingCanvasView;
import com.calverex.sensor.rangefinder.view.draw.ThingDrawText;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, canvas-ready listener, presenter view and distance-list
 * callback, so every event for this screen arrives at one of the methods below.
 */
public class ThingDrawViewActivity
        extends BaseActivity
        implements IThingDrawReadyListener,
                   View.OnClickListener,
                   IThingDrawView,
                   ThingSensorDistanceAdapter.DistanceValueCallback {

    private ThingCanvasView canvasView;
    private TextView confirmButton;
    private ImageView lineShapeButton;
    private ImageView rectShapeButton;
    private ImageView undoButton;
    private LinearLayout clearLayout;
    private ImageView textMarkButton;
    /**
     * Built-in background drawn by the canvas, loaded from assets. onDestroy recycles it together
     * with mOriginBitmap.
     */
    private Bitmap homeBackgroundBitmap;
    private ThingRangefinderTouchGestureListener touchGestureListener;
    private Dialog dialog;
    /**
     * Hex colour string from the "theme" extra. resolveThemeColor overwrites it with the default
     * when it is not a valid colour.
     */
    private String themeColor;
    private String imagePath;
    private String drawImageUrl;
    private String devId;
    /**
     * Unit for displayed and applied distances. initData maps "meter" to "m" and falls back to the
     * default when empty, and onUnitChanged replaces it later.
     */
    private String rangeUnit;
    /**
     * Set once in initData and never reset, so isNewDraw stays true during a save even after
     * onDrawIdLoaded assigns a real resourceId.
     */
    private boolean newDrawFlag = false;
    /**
     * -1 means no drawing id was passed in. For a new drawing it is replaced by the id from
     * onDrawIdLoaded.
     */
    private long resourceId = -1;
    private ThingDrawViewPresenter presenter;
    private ThingSensorDistanceAdapter distanceAdapter;
    private TextView distanceValueText;
    private RelativeLayout lineShapeLayout;
    private RelativeLayout rectShapeLayout;
    private RelativeLayout toolLayout;
    private TextView drawTitle;
    private String localImagePath;
    /**
     * Decoded user photo, or null when there is no imagePath or decoding fails. Its presence
     * decides the branches in onDrawIdLoaded and the flag passed to createDraw.
     */
    private Bitmap mOriginBitmap;
    /**
     * Starts empty so the toolbar action gets a non-null name for a new drawing.
     * onOpenDrawViewSuccess replaces it.
     */
    private String drawName = "";
    /**
     * Name returned with the drawing id, reused as the upload name of the original photo.
     */
    private String originName;

    /**
     * Reads the intent extras into fields and then starts the device work. distanceAdapter and
     * presenter must already exist, which is why onCreate calls initView and initPresenter first.
     */
    private void initData() {
        if (getIntent().getExtras() != null) {
            String resourceIdString = getIntent().getExtras().getString("resourceId");
            if (!TextUtils.isEmpty(resourceIdString)) {
                // The id is parsed as a long, so the extra must be a decimal integer string.
                resourceId = Long.parseLong(resourceIdString);
            }
            // A missing id marks the screen as a new drawing. When there are no extras at all the
            // flag stays false even though the id is -1.
            if (resourceId == -1) {
                newDrawFlag = true;
                setTitle(R.string.new_drawing_title);
            }
            devId = getIntent().getExtras().getString("devId");
            imagePath = getIntent().getExtras().getString("imagePath");
            rangeUnit = getIntent().getExtras().getString("unit");
            LogUtil.info("ThingDrawViewActivity--initData  mRangeFinderUnit  start="
                            + rangeUnit);

            // Only the exact string "meter" is shortened. For example "meter" becomes "m", while
            // "Meter" or "ft" are kept as given.
            if ("meter".equals(rangeUnit)) {
                rangeUnit = "m";
            }
            LogUtil.info("ThingDrawViewActivity--initData  mRangeFinderUnit=" + rangeUnit);
            if (TextUtils.isEmpty(rangeUnit)) {
                rangeUnit = ThingDrawConstant.DEFAULT_UNIT;
            }
        }
        // The adapter needs the unit before queryDistanceData delivers rows to
        // onDistanceDataLoaded.
        distanceAdapter.setUnit(rangeUnit);
        showWaitingDialog();
        presenter.queryDistanceData(devId);
        // Registers for live device readings, which arrive through onDistanceValueUpdate.
        presenter.registerDeviceListener(devId);
    }

    /**
     * Binds the views and sets each control's initial state. initDrawView later picks a LINE shape
     * to match the tinted line button set here.
     */
    private void initView() {
        themeColor = getIntent().getExtras().getString("theme");
        LogUtil.info("ThingDrawViewActivity--initData  themeColor=" + themeColor);
        showWaitingDialog();
        distanceAdapter = new ThingSensorDistanceAdapter();
        canvasView = findViewById(R.id.canvas_view);
        distanceValueText = findViewById(R.id.distance_value_text);
        clearLayout = findViewById(R.id.clear_layout);
        rectShapeLayout = findViewById(R.id.rect_shape_layout);
        rectShapeButton = findViewById(R.id.rect_shape_button);
        lineShapeLayout = findViewById(R.id.line_shape_layout);
        lineShapeButton = findViewById(R.id.line_shape_button);
        drawTitle = findViewById(R.id.draw_title);
        confirmButton = findViewById(R.id.confirm_button);
        // The confirm button starts hidden, and onSelectStateChanged hides it again on every
        // selection change, so only other code paths can show it.
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(this);

        rectShapeLayout.setOnClickListener(this);
        lineShapeLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        Drawable drawable =
                ColorUtil.tintDrawable(
                        this,
                        R.drawable.line_shape_selected,
                        themeColor);
        lineShapeButton.setBackground(drawable);

        undoButton = findViewById(R.id.undo_button);
        // Undo starts disabled. The canvas undo listener enables it once its count is above zero.
        updateUndoButton(false);
        ImageView textButton = findViewById(R.id.text_button);
        textMarkButton = findViewById(R.id.text_mark_button);
        toolLayout = findViewById(R.id.tool_layout);
        // INVISIBLE rather than GONE keeps the delete tool's space in the layout while nothing is
        // selected.
        toolLayout.setVisibility(View.INVISIBLE);
        textButton.setOnClickListener(this);
        distanceValueText.setOnClickListener(this);
        textMarkButton.setOnClickListener(this);
        toolLayout.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        RecyclerView distanceList = findViewById(R.id.distance_list);

        // Horizontal list of past distance readings. Tapping one calls onValueItemClick.
        distanceList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        distanceList.setAdapter(distanceAdapter);
        distanceAdapter.setDistanceValueCallback(this);
    }

    private void initPresenter() {
        presenter = new ThingDrawViewPresenter(this, this);
    }

    /**
     * mTitleBarColor comes from the base activity. -1 selects the dark action icon and any other
     * value the light one.
     */
    private void initToolbarAndActions() {
        initToolbar();
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled(this::onHomeClick);
        if (-1 == mTitleBarColor) {
            setDisplayRightIconSecond(R.drawable.ic_toolbar_action_dark, this::onRightIconClick);
        } else {
            setDisplayRightIconSecond(R.drawable.ic_toolbar_action_light, this::onRightIconSecondClick);
        }
    }

    private void onHomeClick(View view) { confirmExit(); }

    /**
     * Both icon handlers make the same presenter call with the current name, the new-drawing flag
     * and the canvas. Only the icon differs.
     */
    private void onRightIconClick(View view) {
        presenter.handleToolbarAction(drawName, isNewDraw(), this, canvasView);
    }

    private void onRightIconSecondClick(View view) {
        presenter.handleToolbarAction(drawName, isNewDraw(), this, canvasView);
    }

    /**
     * Shows the error dialog with its built-in default message, because the empty string makes
     * showErrorDialog fall back to R.string.default_error_message.
     */
    public void showDefaultErrorDialog() {
        ProgressUtils.hideProgress();
        showErrorDialog("");
    }

    /**
     * Confirm only dismisses the dialog and keeps the user on the screen. The exit button goes
     * through cancelAndExit, which unlocks an existing drawing before finishing.
     */
    public void showErrorDialog(String message) {
        ProgressUtils.hideProgress();
        ThingSensorDialogUtil.showConfirmDialog(
                this,
                "",
                TextUtils.isEmpty(message) ? getString(R.string.default_error_message) : message,
                getString(R.string.error_dialog_confirm),
                resolveThemeColor(themeColor),
                getString(R.string.dialog_exit),
                false,
                false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        cancelAndExit();
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        return true;
                    }
                });
    }

    /**
     * Lets the user type a distance for the selected item. onClick only opens it after
     * hasSelectedItem succeeds.
     */
    public void showValueInputDialog() {
        ThingSensorDialogUtil.showNumberInputDialog(
                this,
                getString(R.string.distance_input_title),
                "",
                getString(R.string.input_hint),
                "",
                getString(R.string.dialog_confirm),
                getString(com.calverex.smart.base.R.string.dialog_cancel),
                resolveThemeColor(themeColor),
                new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String value) {
                        float floatValue;
                        try {
                            // "12.5" is applied as 12.5f and "1e3" as 1000f. Text that is not a
                            // number returns false without changing anything.
                            floatValue = Float.parseFloat(value);
                        } catch (NumberFormatException e) {
                            return false;
                        }
                        applyDistanceValue(floatValue);
                        return true;
                    }

                    @Override
                    public void onCancel() {}
                });
    }

    /**
     * A null selectItem adds a new text label, and a non-null one edits that label. hint pre-fills
     * the field with the label's current text.
     */
    public void showTextInputDialog(IThingDrawInfoItem selectItem, String hint) {
        ThingSensorDialogUtil.showTextInputDialog(
                this,
                getString(R.string.text_input_title),
                "",
                getString(R.string.input_hint),
                TextUtils.isEmpty(hint) ? "" : hint,
                getString(R.string.dialog_confirm),
                getString(com.calverex.smart.base.R.string.dialog_cancel),
                resolveThemeColor(themeColor),
                new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String inputText) {
                        return saveTextInput(selectItem, inputText);
                    }

                    @Override
                    public void onCancel() {}
                });
    }

    /**
     * Only an existing drawing is locked. The result comes back through onLockSuccess or
     * onLockError.
     */
    public void startLock() {
        if (!isNewDraw()) {
            LogUtil.info("ThingDrawViewActivity---startLock");
            presenter.lockDraw(resourceId);
        }
    }

    /**
     * A new drawing has no server lock, so it finishes at once. An existing drawing is unlocked
     * first, and finishing is left to the callbacks that follow, such as onDrawClosed or
     * onUnlockError.
     */
    public void cancelAndExit() {
        showWaitingDialog();
        if (!isNewDraw()) {
            presenter.unlockDraw(resourceId);
        } else {
            finishActivity();
        }
    }

    /**
     * Sets up the canvas. It needs imagePath, themeColor and rangeUnit from the earlier init
     * steps, and the presenter for resolving content URIs.
     */
    public void initDrawView() {
        homeBackgroundBitmap = ImageUtils.getBitmapFromAssets(this, "bg_draw_home.png");
        if (homeBackgroundBitmap == null) {
            showToast("error");
            cancelAndExit();
        }
        // With no imagePath, mOriginBitmap stays null and the canvas gets only the asset
        // background.
        if (!TextUtils.isEmpty(imagePath)) {
            if (imagePath.startsWith("content://")) {
                localImagePath = presenter.getRealPathFromUri(this, Uri.parse(imagePath));
                LogUtil.info("ThingDrawViewActivity---initDrawView  realPathFromUri=" + localImagePath);
            } else {
                localImagePath = imagePath;
            }

            mOriginBitmap = BitmapFactory.decodeFile(localImagePath);
        }
        LogUtil.info("ThingDrawViewActivity---initDrawView  mOriginBitmap=" + mOriginBitmap);
        // The last argument registers this activity as the ready listener, so canvas readiness
        // arrives later at onDrawReady.
        canvasView.init(
                this, themeColor, homeBackgroundBitmap, mOriginBitmap, this);
        // Default tool: a white brush line of size 1 with circles drawn on its nodes.
        canvasView.setThingShape(ThingDrawShape.LINE);
        canvasView.setThingPathSize(1.0F);
        canvasView.setThingPathColor(new ThingDrawColor(Color.WHITE));
        canvasView.setThingPen(ThingDrawPen.BRUSH);
        canvasView.setNodeCircle(true);
        canvasView.setCanvasValueUnit(rangeUnit);
        touchGestureListener = new ThingRangefinderTouchGestureListener();
        // Tapping a text item opens the edit dialog pre-filled with its text. Other item types
        // ignore the tap.
        touchGestureListener.setItemClickListener(
                new ItemClickListener() {
                    @Override
                    public void onItemClick(ThingDrawItemBase selected) {
                        if (selected instanceof ThingDrawText) {
                            ThingDrawText drawText = (ThingDrawText) selected;
                            showTextInputDialog(selected, drawText.getText());
                        }
                    }

                    @Override
                    public void onSelectStateChanged(boolean hasItem) {
                        // The delete tool is shown only while something is selected.
                        toolLayout.setVisibility(hasItem ? View.VISIBLE : View.INVISIBLE);
                        confirmButton.setVisibility(View.GONE);
                    }
                });
        canvasView.setDefaultTouchDetector(touchGestureListener);
        canvasView.setUndoItemSizeListener(
                new IThingUndoSizeListener() {
                    @Override
                    public void onUndoSizeChanged(int size) {
                        LogUtil.info(
                                "ThingDrawViewActivity--onUndoItemSizeChange  supportUndoItemSize="
                                        + size);
                        boolean normal = size > 0;
                        updateUndoButton(normal);
                    }
                });
        // Flips whatever text-mark state canvasView.init left and sets the matching button icon,
        // so the icon is in sync from the start.
        toggleTextMark();
    }

    public boolean isNewDraw() {
        return newDrawFlag;
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * One handler for every button, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_button) {
            presenter.confirm();
        } else if (v.getId() == R.id.line_shape_layout) {
            canvasView.setThingShape(ThingDrawShape.LINE);
            Drawable drawable =
                    ColorUtil.tintDrawable(
                            this,
                            R.drawable.line_shape_selected,
                            themeColor);
            lineShapeButton.setBackground(drawable);
            // Highlights the chosen shape button in the theme tint and resets the other to its
            // normal icon, so exactly one shows as active.
            rectShapeButton.setBackgroundResource(R.drawable.rect_shape_normal);
            StatEventUtils.statLineShapeClick();
        } else if (v.getId() == R.id.rect_shape_layout) {
            canvasView.setThingShape(ThingDrawShape.RECT);
            Drawable drawable =
                    ColorUtil.tintDrawable(
                            this,
                            R.drawable.rect_shape_selected,
                            themeColor);
            rectShapeButton.setBackground(drawable);
            lineShapeButton.setBackgroundResource(R.drawable.line_shape_normal);
            StatEventUtils.statRectShapeClick();
        } else if (v.getId() == R.id.clear_layout) {
            canvasView.clear();
            StatEventUtils.statClearClick();
        } else if (v.getId() == R.id.text_button) {
            StatEventUtils.statTextClick();
            showTextInputDialog(null, "");
        } else if (v.getId() == R.id.text_mark_button) {
            toggleTextMark();
        } else if (v.getId() == R.id.undo_button) {
            StatEventUtils.statUndoClick();
            canvasView.undo();
        } else if (v.getId() == R.id.tool_layout) {
            StatEventUtils.statToolClick();
            // Deletes the current selection. The delete tool is only visible while an item is
            // selected.
            canvasView.deleteSelectedItem(true);
        } else if (v.getId() == R.id.distance_value_text && hasSelectedItem()) {
            StatEventUtils.statDistanceValueClick();
            showValueInputDialog();
        }
    }

    /**
     * Call order matters: initView creates the adapter that initData uses, initData sets the flags
     * that initDrawView and startLock read, and startLock needs resourceId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thing_draw_view);
        StatEventUtils.statPageEnter();
        initToolbarAndActions();
        initPresenter();
        initView();
        initData();
        initDrawView();
        startLock();
    }

    /**
     * Frees the bitmaps, the canvas and the shared progress dialog. canvasView is nulled, so late
     * callbacks such as onBitmapLoaded and onUnitChanged check for null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        BitMapUtil.recycle(homeBackgroundBitmap);
        BitMapUtil.recycle(mOriginBitmap);
        if (canvasView != null) {
            canvasView.release();
            canvasView = null;
        }
        ProgressUtils.hideProgress();
        ProgressUtils.releaseProgress();
        System.gc();
    }

    /**
     * Clears Fresco's in-memory image caches. Any exception here is logged and ignored so that
     * memory callbacks never crash the screen.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        } catch (Exception e) {
            LogUtil.error(
                    "ThingDrawViewActivity--onLowMemory  error="
                            + e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.info("ThingDrawViewActivity--onRequestPermissionsResult");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // 60 is ComponentCallbacks2.TRIM_MEMORY_MODERATE
        if (level >= 60) {
            try {
                ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            } catch (Exception e) {
                LogUtil.error(
                        "ThingDrawViewActivity--onTrimMemory  error="
                                + e.getMessage());
            }
        }
    }

    /**
     * True when a user photo path was resolved, whether or not it decoded into a bitmap.
     */
    public boolean hasLocalImage() {
        return !TextUtils.isEmpty(localImagePath);
    }

    /**
     * Null and "" both count as no URL.
     */
    public boolean isValidUrl(String url) {
        return url != null && !TextUtils.isEmpty(url);
    }

    /**
     * The presenter may deliver the bitmap on a background thread, so the canvas update is posted
     * to the UI thread.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        LogUtil.info(
                "ThingDrawViewActivity--urlToBitmap  isMainThread="
                        + (Thread.currentThread() == getMainLooper().getThread()));
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        boolean isMainThread =
                                Thread.currentThread() == getMainLooper().getThread();
                        LogUtil.info(
                                "ThingDrawViewActivity--urlToBitmap  isMainThread=" + isMainThread);
                        LogUtil.info(
                                "ThingDrawViewActivity--urlToBitmap  bitmap="
                                        + bitmap
                                        + ",isMainThread="
                                        + isMainThread);
                        ProgressUtils.hideProgress();
                        // A failed load or a screen already destroyed just drops the bitmap after
                        // hiding the progress dialog.
                        if (bitmap == null) {
                            return;
                        }
                        if (canvasView == null) {
                            return;
                        }
                        canvasView.setDrawBitmap(bitmap);
                    }
                });
    }

    /**
     * The value is taken to be in rangeUnit already. Callers convert device readings before
     * calling this.
     */
    public void applyDistanceValue(float value) {
        canvasView.setSelectedItemValue(value);
    }

    /**
     * Shows a toast when there is no selection, so callers can use it as a guard with user
     * feedback.
     */
    public boolean hasSelectedItem() {
        if (canvasView.getCurrentSelectItem() == null) {
            showToast(R.string.no_item_selected);
            return false;
        }
        return true;
    }

    /**
     * Asks to save only when the presenter reports changes, and otherwise exits at once. Saving
     * creates or updates the drawing, and the flow continues in onDrawIdLoaded.
     */
    public void confirmExit() {
        if (isDrawChanged()) {
            ThingSensorDialogUtil.showConfirmDialog(
                    this,
                    "",
                    getString(R.string.save_changes_message),
                    getString(R.string.dialog_save),
                    resolveThemeColor(themeColor),
                    getString(R.string.dialog_exit),
                    true,
                    true,
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object data) {
                            cancelAndExit();
                            return true;
                        }

                        @Override
                        public boolean onConfirm(Object data) {
                            showWaitingDialog();
                            if (isNewDraw()) {
                                // A new drawing is created under the device id. The flag tells the
                                // presenter whether a user photo is part of it.
                                presenter.createDraw(
                                        devId, presenter.getDrawInfo(), hasOriginBitmap());
                            } else {
                                presenter.updateDraw(
                                        resourceId, presenter.getDrawInfo());
                            }
                            return true;
                        }
                    });
        } else {
            cancelAndExit();
        }
    }

    /**
     * The icon shows the new state: when marks were visible they are hidden and text_mark_hidden
     * is shown.
     */
    public void toggleTextMark() {
        boolean visible = canvasView.isShowTextMark();
        canvasView.setShowTextMark(!visible);
        textMarkButton.setBackgroundResource(visible ? R.drawable.text_mark_hidden : R.drawable.text_mark_shown);
    }

    /**
     * Text over 50 characters is rejected with a toast and returns false. Accepted text is applied
     * and returns true. The value is passed back as the dialog listener's result.
     */
    public boolean saveTextInput(IThingDrawInfoItem selectItem, String inputText) {
        // String.length counts UTF-16 units, so 50 letters pass and 51 are rejected.
        if (inputText.length() > 50) {
            showToast(R.string.text_too_long);
            return false;
        }

        // A null item comes from the text button, and a non-null one from tapping an existing text
        // label.
        if (selectItem == null) {
            addTextItem(inputText);
        } else {
            changeTextItem(selectItem, inputText);
        }
        return true;
    }

    @Override
    public void showLoading() {
        ProgressUtils.showProgressWithMessage(this, getString(R.string.loading_message));
    }

    public void updateUndoButton(boolean normal) {
        if (normal) {
            undoButton.setBackgroundResource(R.drawable.undo_enabled);
        } else {
            undoButton.setBackgroundResource(R.drawable.undo_disabled);
        }
    }

    /**
     * Hides any progress dialog first, so repeated calls show a single spinner rather than
     * stacking several.
     */
    @Override
    public void showWaitingDialog() {
        ProgressUtils.hideProgress();
        ProgressUtils.showProgress(this);
    }

    /**
     * Dismisses a previous instance so that only one "picture working" dialog is open. Its one
     * button exits through cancelAndExit.
     */
    public void showPictureWorkingDialog(String message) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog =
                ThingSensorDialogUtil.showConfirmDialog(
                        this,
                        "",
                        message,
                        getString(R.string.dialog_confirm),
                        resolveThemeColor(themeColor),
                        "",
                        false,
                        false,
                        new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onCancel(Object data) {
                                return true;
                            }

                            @Override
                            public boolean onConfirm(Object data) {
                                cancelAndExit();
                                return true;
                            }
                        });
    }

    /**
     * Runs once the canvas is ready. Both branches set the unit, but only an existing drawing is
     * loaded, and the result arrives at onOpenDrawViewSuccess or onOpenDrawViewFailed.
     */
    @Override
    public void onDrawReady(IThingDrawInfo drawInfo) {
        LogUtil.info("ThingDrawViewActivity--onReady");
        if (!isNewDraw()) {
            showWaitingDialog();
            presenter.initUnit(getRangeUnit());
            presenter.openDraw(resourceId);
        } else {
            presenter.initUnit(getRangeUnit());
        }
    }

    @Override
    public void onLoadError(String msg) {
        showDefaultErrorDialog();
    }

    /**
     * Replaces the list with the stored readings and closes the spinner opened in initData.
     */
    @Override
    public void onDistanceDataLoaded(ArrayList<ThingRangeFinderDistanceBean> distanceBeans) {
        ProgressUtils.hideProgress();
        LogUtil.info(
                "ThingDrawViewActivity---queryRangeFindDataSuccess  size="
                        + distanceBeans.size());
        distanceAdapter.setData(distanceBeans);
    }

    public void loadBitmapFromUrl(String url) {
        showWaitingDialog();
        presenter.urlToBitmap(url);
    }

    /**
     * The cast holds for this class's own callers, which only pass items that onItemClick has
     * checked to be ThingDrawText.
     */
    public void changeTextItem(IThingDrawInfoItem selectItem, String inputText) {
        LogUtil.info("ThingDrawViewActivity---changeDrawTextInfo  textInfo=" + inputText);
        ((ThingDrawText) selectItem).setText(inputText);
    }

    /**
     * New labels are placed at the centre of the visible canvas area.
     */
    public void addTextItem(String inputText) {
        ThingDrawText textItem =
                new ThingDrawText(
                        canvasView,
                        inputText,
                        canvasView.getScreenCenterPoint().x,
                        canvasView.getScreenCenterPoint().y);
        canvasView.addItem(textItem);
    }

    public boolean hasOriginBitmap() {
        return mOriginBitmap != null;
    }

    /**
     * Second step of saving. The server id replaces -1 for a new drawing, while newDrawFlag stays
     * true.
     */
    @Override
    public void onDrawIdLoaded(long resourceId, String imageUrl, String originName) {
        showWaitingDialog();
        this.resourceId = resourceId;
        this.originName = originName;

        // A new drawing always uploads the rendered image. An existing drawing with a user photo
        // skips the upload and only notifies, and one without a photo uploads.
        if (hasOriginBitmap()) {
            if (isNewDraw()) {
                presenter.uploadDrawImage(
                        canvasView,
                        this,
                        imageUrl);
            } else {
                presenter.notifyDraw(this.resourceId);
            }
        } else {
            presenter.uploadDrawImage(canvasView, this, imageUrl);
        }
    }

    @Override
    public void onOpenDrawViewFailed(String error) {
        LogUtil.error(
                "ThingDrawViewActivity--openDrawViewFailed error="
                        + error);
        showErrorDialog(error);
    }

    /**
     * Live readings are taken as metres and converted to rangeUnit. With rangeUnit "m" a reading
     * of 2.5 stays 2.5.
     */
    @Override
    public void onDistanceValueUpdate(float value) {
        ThingRangeFinderDistanceBean rangeFindDataBean = new ThingRangeFinderDistanceBean();
        float unitConversion =
                ThingUnitConversionUtils.convert(
                        ThingMeasurementUnit.UNIT_M.getUnitName(), rangeUnit, value);
        LogUtil.info(
                "ThingDrawViewActivity--onDpValueUpdate  value="
                        + value
                        + ",unitConversion="
                        + unitConversion);
        // Going through String.valueOf keeps the float's short decimal: 1.1f becomes 1.1 here, but
        // widening it directly would give 1.100000023841858.
        rangeFindDataBean.setValue(Double.parseDouble(String.valueOf(unitConversion)));
        rangeFindDataBean.setUnit(rangeUnit);
        // Inserted at index 0 so the newest reading is first in the horizontal list.
        distanceAdapter.getData().add(0, rangeFindDataBean);
        distanceAdapter.notifyDataSetChanged();
        // Applies the reading only when an item is selected. The direct null check avoids the
        // toast that hasSelectedItem would show.
        if (canvasView.getCurrentSelectItem() != null) {
            StatEventUtils.statDeviceValueApplied();
            applyDistanceValue(unitConversion);
        }
    }

    /**
     * The original photo is uploaded only when the rendered image succeeded, a local photo exists
     * and the drawing is new. Every other case, including a failed upload, goes straight to
     * notifyDraw.
     */
    @Override
    public void onUploadImageResult(boolean success) {
        boolean isNeedUploadOriginImage = success && hasLocalImage() && isNewDraw();
        LogUtil.info(
                "ThingDrawViewActivity--onUploadImgSuccess  success  isNeedUploadOriginImage="
                        + isNeedUploadOriginImage);
        if (isNeedUploadOriginImage) {
            showWaitingDialog();
            presenter.uploadOriginImage(
                    false, originName, new File(localImagePath));
        } else {
            presenter.notifyDraw(resourceId);
        }
    }

    /**
     * The statistics flag is true when the drawing had a picture from a URL or from a local file.
     */
    @Override
    public void onSaveSuccess() {
        ProgressUtils.hideProgress();
        ProgressUtils.showSuccess(this);
        showToast(R.string.save_success);
        StatEventUtils.statSaveSuccess(isValidUrl(drawImageUrl) || hasLocalImage());
        finishActivity();
    }

    /**
     * Only the "picture working" code gets a dialog that ends in exit. Every other lock error is
     * only logged, and the screen stays editable.
     */
    @Override
    public void onLockError(String errorCode, String error) {
        LogUtil.error("ThingDrawViewActivity---lockError  errorCode=" + error);
        if (errorCode.equals("RALF_RANGE_FINDER_PICTURE_WORKING")) {
            showPictureWorkingDialog(error);
        }
    }

    /**
     * For the picture-count code the server's own message is shown, and every other code gets the
     * default message.
     */
    @Override
    public void onRequestError(String code, String error) {
        if ("RALF_RANGE_FINDER_PICTURE_NUM".equals(code)) {
            showErrorDialog(error);
        } else {
            showDefaultErrorDialog();
        }
    }

    /**
     * Ignored before initView or after onDestroy, when the adapter or canvas does not exist.
     */
    @Override
    public void onUnitChanged(String units) {
        if (canvasView != null && distanceAdapter != null) {
            rangeUnit = units;
            distanceAdapter.setUnit(units);
            canvasView.setCanvasValueUnit(rangeUnit);
        }
    }

    /**
     * Stored readings are doubles, and the canvas takes a float, so the value is narrowed here.
     */
    @Override
    public void onValueItemClick(double distanceBeanValue) {
        if (hasSelectedItem()) {
            StatEventUtils.statValueItemClick();
            LogUtil.info(
                    "ThingDrawViewActivity--onValueItemClick  distanceBeanValue="
                            + distanceBeanValue);
            applyDistanceValue(Double.valueOf(distanceBeanValue).floatValue());
        }
    }

    /**
     * Hands the serialized drawing to the presenter for saving.
     */
    @Override
    public void onDrawSubmitted(String drawInfoJson) {
        StatEventUtils.statDrawSubmitted();
        presenter.saveDrawInfo(drawInfoJson);
    }

    @Override
    public void onLockSuccess() {
        LogUtil.info("ThingDrawViewActivity---lockSuccess");
    }

    /**
     * Finishes the screen even when unlocking fails, so the user is not kept on it.
     */
    @Override
    public void onUnlockError(String error) {
        LogUtil.error("ThingDrawViewActivity---unLockError  errorMessage=" + error);
        ProgressUtils.hideProgress();
        finishActivity();
    }

    public String getRangeUnit() {
        return rangeUnit;
    }

    /**
     * An invalid colour, such as null, also replaces the themeColor field with the default, so
     * later calls parse the default directly.
     */
    public int resolveThemeColor(String themeColor) {
        if (!RegularUtil.isValidColor(themeColor)) {
            this.themeColor = getResources().getString(R.string.default_theme_color);
            themeColor = this.themeColor;
        }
        return ColorUtil.parseColor(themeColor);
    }

    @Override
    public void onDrawClosed() {
        ProgressUtils.hideProgress();
        finishActivity();
    }

    public boolean isDrawChanged() {
        return presenter.isDrawChanged(canvasView);
    }

    @Override
    public void hideLoading() {
        ProgressUtils.hideProgress();
    }

    /**
     * Restores an existing drawing: items are parsed in the current rangeUnit, the title is set
     * from the name, and the background image loads asynchronously through onBitmapLoaded.
     */
    @Override
    public void onOpenDrawViewSuccess(ThingDrawDataInfoBean drawDataInfoBean) {
        hideLoading();
        LogUtil.info(
                "ThingDrawViewActivity--openDrawViewSuccess  drawDataInfoBean="
                        + drawDataInfoBean.toString());
        List<IThingDrawInfoItem> drawInfoItems =
                presenter.parseDrawItems(
                        drawDataInfoBean.getLines(), canvasView, rangeUnit);
        LogUtil.debug("ThingDrawViewActivity--openDrawViewSuccess  initSuccess");
        drawName = drawDataInfoBean.getName();
        if (drawName != null) {
            setTitle(drawName);
        }
        drawImageUrl = drawDataInfoBean.getUrl();
        if (isValidUrl(drawImageUrl)) {
            LogUtil.debug("ThingDrawViewActivity--openDrawViewSuccess  toBitmap");
            loadBitmapFromUrl(drawImageUrl);
        }

        // Calls addItems only when at least one item was parsed.
        if (drawInfoItems.size() != 0) {
            canvasView.addItems(drawInfoItems);
        }
    }

    /**
     * A notify failure shows the generic error dialog, whose exit button leaves through
     * cancelAndExit.
     */
    @Override
    public void onDrawNotifyFailed(String msg) {
        LogUtil.error("ThingDrawViewActivity--onDrawNotifyFailed  ");
        showDefaultErrorDialog();
    }

    @Override
    public void onErrorToast(String error) {
        ProgressUtils.hideProgress();
        showToast(error);
    }

    @Override
    protected String getPageName() {
        return "ThingDrawViewActivity";
    }
}
