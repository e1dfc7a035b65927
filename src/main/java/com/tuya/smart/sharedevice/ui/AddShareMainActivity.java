/*
 * Lets the user share one device in three ways: through the app's own account flow, with a recent
 * contact, or through an external share channel for a chosen number of people. onCreate wires
 * things in a fixed order. The presenter is built before the views because the channel adapter
 * reads its share channels, and the views exist before initData fills them and asks the presenter
 * for the first page of contacts. The presenter calls back through the view interface to show
 * contacts or report success, which sets result 101 and closes the screen. A text watcher caps the
 * people-count field at shareDeviceNum.
 */
package com.tuya.smart.sharedevice.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sharedevice.adapter.ShareByApplicationAdapter;
import com.tuya.smart.sharedevice.adapter.ShareByPersonAdapter;
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;
import com.tuya.smart.sharedevice.api.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.sharedevice.utils.KeyboardStateObserver;
import com.tuya.smart.sharedevice.view.IAddShareMainView;
import com.tuya.smart.sharedevice.widget.MenuTextSubItem;

import java.util.List;

import unnamed.AppInfoUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;
import unnamed.ShareDevicePresenter;
import unnamed.IdRes8;
import unnamed.LayoutRes12;
import unnamed.StringRes12;
import unnamed.InputValidator;

/**
 * 分享设备添加用户界面
 */
public class AddShareMainActivity extends BaseActivity implements IAddShareMainView,
        View.OnClickListener, ShareByPersonAdapter.ShareByPersonItemClickCallback,
        ShareByApplicationAdapter.onApplicationItemClickCallback, KeyboardStateObserver.OnKeyboardVisibilityListener {

    /**
     * Created in initPresenter. initView and initData both read from it, so it must exist before
     * either of them runs.
     */
    public ShareDevicePresenter presenter;
    public SimpleDraweeView deviceIcon;
    public TextView deviceNameText;
    public RecyclerView contactPersonList;
    public RecyclerView shareTypeList;
    public View morePersonLine;
    public EditText personNumInput;
    public MenuTextSubItem menuAppShare;
    public MenuTextSubItem menuContactPerson;
    public TextView maxCountText;

    public ShareByPersonAdapter personAdapter;
    public ShareByApplicationAdapter applicationAdapter;

    public LinearLayout rootLayout;
    public NestedScrollView scrollContainer;
    public LinearLayout sharedAppRoot;
    public List<ShareDevicesContactListResultBean.ListBean> contactList;
    public DeviceBean deviceBean;
    /**
     * Static, so the most recent contact list result stays reachable after this activity is gone.
     * It is set in showContactList.
     */
    public static ShareDevicesContactListResultBean lastContactListResult;
    /**
     * Read from the "add share device type" extra in initData and passed unchanged to
     * shareByAppAccount.
     */
    public boolean addShareDeviceType;
    /**
     * Upper bound for the people count. onCreate overwrites the -1 initializer with the
     * SHARE_DEVICE_NUM extra, which defaults to 1. If the extra holds -1, updateMaxCountHint turns
     * it into 9999 and hides the limit text.
     */
    public long shareDeviceNum = -1;
    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(LayoutRes12.sharedevice_activity_add_share_main);
        shareDeviceNum = getIntent().getLongExtra("SHARE_DEVICE_NUM", 1);

        // Order matters: initView calls presenter.getShareChannels, and initData writes into views
        // that initView looks up.
        initToolbar();
        initTitleBar();
        initPresenter();
        initView();
        initData();
    }

    public final void initTitleBar() {
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
        setTitle(getString(StringRes12.personal_add_share));
    }

    public final void initData() {
        deviceBean = presenter.getDeviceBean();
        // Without a device there is nothing to share, so the screen closes before any view is
        // filled or any contacts are requested.
        if (deviceBean == null) {
            this.finish();
            return;
        }
        addShareDeviceType = getIntent().getBooleanExtra("add share device type", false);

        // A null name or icon URL becomes an empty string, so the view setters never receive null.
        String deviceName = deviceBean.getName() == null ? "" : deviceBean.getName();
        deviceNameText.setText(deviceName);

        String deviceIconPath = deviceBean.getIconUrl() != null ? deviceBean.getIconUrl() : "";
        deviceIcon.setImageURI(deviceIconPath);

        // Asks for the first page of recent contacts. The reply arrives in showContactList.
        presenter.requestContactList(1);

        // Must run after the views exist. It sets the limit hint and the initial count before the
        // watcher is attached.
        setupInputWatcher();

        KeyboardStateObserver.getKeyboardStateObserver(this).setKeyboardVisibilityListener(this);
    }

    public final void initPresenter() {
        presenter = new ShareDevicePresenter(this, this);
    }

    public final void initView() {

        rootLayout = findViewById(IdRes8.ll_root);
        scrollContainer = findViewById(IdRes8.scrollview);
        rootLayout.setOnClickListener(this);
        scrollContainer.setOnClickListener(this);
        deviceIcon = findViewById(IdRes8.sv_device_icon);
        deviceNameText = findViewById(IdRes8.tv_device_name);
        morePersonLine = findViewById(IdRes8.view_more_person_line);
        menuAppShare = findViewById(IdRes8.menu_app_share);
        menuContactPerson = findViewById(IdRes8.menu_contact_person_share);
        contactPersonList = findViewById(IdRes8.rv_contact_person);
        shareTypeList = findViewById(IdRes8.rv_share_type);
        personNumInput = findViewById(IdRes8.et_person_num);
        maxCountText = findViewById(IdRes8.tv_menu_sub_title);
        String app_name = AppInfoUtils.getAppName(this,this.getPackageName());
        menuAppShare.setMenuTitle(String.format(getString(StringRes12.ty_share_app_account),app_name));
        menuContactPerson.setMenuTitle(getString(StringRes12.ty_share_recent_contact));
        menuContactPerson.setMenuSub(getString(StringRes12.action_more));
        sharedAppRoot = findViewById(IdRes8.rl_shared_app_root);
        personAdapter = new ShareByPersonAdapter();
        contactPersonList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        contactPersonList.setAdapter(personAdapter);
        personAdapter.setItemClickCallback(this);
        applicationAdapter = new ShareByApplicationAdapter(presenter.getShareChannels());
        shareTypeList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        shareTypeList.setAdapter(applicationAdapter);
        applicationAdapter.setItemClickCallback(this);
        menuAppShare.setMenuItemClickListener(this);
        menuContactPerson.setMenuSub(getString(StringRes12.action_more));
        menuContactPerson.setMenuItemClickListener(this);

        // The "more" button starts disabled and is enabled only once showContactList sees more
        // than one contact.
        setMoreButtonStatus(false);
        bindKeyboardScroll(rootLayout, sharedAppRoot);
    }

    public final void bindKeyboardScroll(final View scrollView, final View sharedAppRoot) {
        // Runs on every layout pass, so it reacts each time the keyboard opens or closes.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r  will be populated with the coordinates of your view that area still visible.
                scrollView.getWindowVisibleDisplayFrame(r);
                // The gap between the root view's height and the bottom of the visible frame is
                // the height covered by the keyboard or other window decor.
                int heightDiff = scrollView.getRootView().getHeight() - r.bottom;
                // A gap over 100 px is treated as the keyboard being shown. Smaller gaps, such as
                // a navigation bar, leave the view unscrolled.
                if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                    int[] location = new int[2];
                    sharedAppRoot.getLocationInWindow(location);
                    // How far the bottom of sharedAppRoot sits below the visible area. For
                    // example, a visible bottom of 1200 and a block at y 1100 with height 300 give
                    // 1400 - 1200 = 200, so the view scrolls by 200 to lift the block just above
                    // the keyboard.
                    final int controlKeyboardLayout = location[1] + sharedAppRoot.getHeight() - r.bottom;
                    String message = "onGlobalLayout: controlKeyboardLayout=" + controlKeyboardLayout;
                    // Zero or less means the block is already fully visible, so any earlier scroll
                    // is undone.
                    if (controlKeyboardLayout <= 0) {
                        scrollView.scrollTo(0, 0);
                    } else {
                        scrollView.scrollTo(0, controlKeyboardLayout);
                    }
                } else {
                    scrollView.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * An empty field counts as one person. Otherwise the text is parsed as an int, so this relies
     * on the watcher and checkInputNum keeping the field numeric.
     */
    public int getPersonNum() {
        String personNum = getPersonNumText().trim();
        //分享人员可以为空，空默认设置为1
        return personNum.isEmpty() ? 1 : Integer.parseInt(personNum);
    }

    @Override
    public void checkInputNum() {
        // Both an empty field and text that InputValidator rejects fall back to 1, so the field is
        // never blank after this call.
        if (TextUtils.isEmpty(getPersonNumText())) {
            setPersonNum(1);
        }
        if (!TextUtils.isEmpty(getPersonNumText()) && InputValidator.isInvalid(getPersonNumText())) {
            setPersonNum(1);
        }
        // Moves focus to the root layout, away from the count field.
        rootLayout.requestFocus();
    }

    @Override
    public String getSearchKeyword() {
        // The search keyword is the people-count text.
        return getPersonNumText();
    }

    public String getPersonNumText() {
        return personNumInput.getText().toString().trim();
    }

    @Override
    public void showContactList(ShareDevicesContactListResultBean resultBean) {
        List<ShareDevicesContactListResultBean.ListBean> newList = resultBean.getList();
        // A null list leaves the current contacts, the entry visibility and the stored result
        // untouched.
        if (newList == null) {
            return;
        }
        // The contact entry and its divider show only when there is at least one contact, and
        // "more" is enabled only with two or more.
        setContactEntryVisible(newList.size() > 0);
        setMoreButtonStatus(newList.size() > 1);
        personAdapter.replaceBeans(newList);
        contactList = newList;
        lastContactListResult = resultBean;
    }

    @Override
    public void resetSelection() {
        personNumInput.setSelection(getPersonNumText().length());
    }

    @Override
    public void hideLoading() {

        // Success path: a toast, result code 101 for the caller, then the screen closes.
        showToast(getString(StringRes12.ty_share_succeed));
        setResult(101);
        finishActivity();
    }

    public final void openContactPicker() {
        Intent intent = new Intent(this, MoreContactTransparentActivity.class);
        intent.putStringArrayListExtra("SHARE_DEVICE_IDS", presenter.getDeviceIds());
        // A result of 101 from the picker is handled in onActivityResult. Request code 273 is not
        // checked there.
        ActivityUtils.startActivityForResult(this, intent, 273, 3, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns 101 is treated as a completed share and goes through the
        // same success path as hideLoading.
        if (resultCode == 101) {
            hideLoading();
        }
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the tracker first. Clicks on the root layout and the scroll view
        // reach only this line and do nothing else.
        ViewTrackerAgent.onClick(v);
        int viewId = v.getId();
        if(viewId == IdRes8.menu_app_share){
            presenter.shareByAppAccount(addShareDeviceType);
        }else if(viewId == IdRes8.menu_contact_person_share){
            openContactPicker();
        }

    }

    @Override
    public void onPersonClick(ShareDevicesContactListResultBean.ListBean bean) {
        presenter.shareToContact(bean);
    }

    @Override
    public void onChannelClick(BaseShareChannel channel) {
        // Channel shares carry the count typed in the field, with an empty field counting as 1.
        presenter.shareByChannel(channel, getPersonNum());
    }


    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. Points exactly on the border count as outside because the comparisons are strict,
     * and a null or non-EditText view gives false.
     */
    public final boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }

        return false;
    }

    @Override
    public boolean onPanelKeyDown(int featureId, KeyEvent event) {
        return super.onPanelKeyDown(featureId, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so the keyboard hides once per gesture. The event is still
        // passed on to super either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                KeyboardStateObserver.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setMoreButtonStatus(boolean enable){
        menuContactPerson.setMenuItemMoreButtonStatus(enable);
    }

    public void setContactEntryVisible(boolean visible) {
        menuContactPerson.setVisibility(visible ? View.VISIBLE : View.GONE);
        morePersonLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setupInputWatcher(){
        // Runs before the listener is attached, so setting the initial count of 1 does not pass
        // through the watcher.
        updateMaxCountHint();
        setPersonNum(1);
        personNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field is allowed while typing. getPersonNum and checkInputNum treat it
                // as 1 later.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                long value;
                try {
                    value = Long.parseLong(s.toString());
                } catch (NumberFormatException e) {
                    if (TextUtils.isDigitsOnly(s)) {
                        setPersonNum(shareDeviceNum);
                    }
                    return;
                }
                // For example, with shareDeviceNum 5, typing 12 rewrites the field to 5. That
                // rewrite fires this method again with 5, which is in range, so the loop stops
                // there. A value of 0 is left as typed.
                if (value > shareDeviceNum) {
                    setPersonNum(shareDeviceNum);
                } else if (value < 0) {
                    setPersonNum(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void updateMaxCountHint(){
        // -1 means no limit: the cap becomes 9999 and the limit text is hidden.
        if (shareDeviceNum == -1) {
            shareDeviceNum = 9999;
            maxCountText.setVisibility(View.GONE);
        } else {
            maxCountText.setText(String.format(getString(StringRes12.ty_share_max_count), shareDeviceNum + ""));
        }
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the window goes away.
        KeyboardStateObserver.hideSoftInput(this);
        super.finish();
    }

    @Override
    public String getPageName() {
        return "AddShareMainActivity";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives focus to the root layout on every resume so the count field does not hold it.
        rootLayout.requestFocus();
    }

    public final void setPersonNum(long num) {
        setPersonNumText(String.valueOf(num));
    }

    public final void setPersonNumText(String num) {
        personNumInput.setText(num);
        // Places the caret at the end of the new text.
        personNumInput.setSelection(getPersonNumText().length());
    }
}
