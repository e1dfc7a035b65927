/*
 * Drives a template-rendered personal center item: it turns menu entries from the presenter into
 * list rows and adds the signed-in user's display name, nickname and avatar to one shared state
 * object, mUpdateState. initialState and updateViewWithAdapter both go through
 * updateTemplateObject, which builds the rows and then calls init to write the user fields into
 * that same object. The name, nickname and avatar setters edit the same object, so each
 * updateState call re-sends all accumulated keys. Node event handlers forward clicks to the
 * presenter, and menu building posts a RedDotEvent that tells listeners whether a scan entry
 * exists.
 */
package com.tuya.smart.personal.ui.controller;

import android.graphics.PorterDuff;
import android.os.Handler;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.personal.ui.base.bean.PersonItem;
import com.tuya.smart.personal.ui.base.contract.PersonCenterControllerContract;
import com.calverex.smart.sdk.ThingSdk;
import com.syteno.stencil.bean.BorderBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calverex.smart.api.MicroContext;
import unnamed.PersonCenterPresenter;
import unnamed.PhoneCodeHelper;
import unnamed.R;
import unnamed.RedDotEvent;
import unnamed.UserInfoChangedEvent;
import androidx.core.content.ContextCompat;

@Keep
public class PersonCenterControllerFamily extends ItemController implements PersonCenterControllerContract.View {
    /**
     * Keys in mUpdateState for the user fields; head_default_icon and head_pic_url are written as
     * alternatives, depending on whether the user has an avatar URL.
     */
    private static final String KEY_DEFAULT_ICON = "head_default_icon";
    private static final String KEY_HEAD_PIC = "head_pic_url";
    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_USER_NAME = "user_name";
    /**
     * ImageViews reported by redImage, keyed by the integer event payload.
     */
    private Map<Integer, ImageView> imgMap;
    private PersonCenterControllerContract.Presenter mPersonalCenterFragmentPresenter;
    /**
     * One state object reused for every update; entries are overwritten but never removed, so keys
     * set earlier stay present in later updateState calls.
     */
    private TemplateObject mUpdateState;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the
     * controller; destroy clears and nulls it.
     */
    private Handler mHandler;

    /**
     * Current display values; init and the setters replace empty values with localized prompt
     * strings.
     */
    private String mUserName;
    private String mNickname;


    /**
     * Builds a default PersonCenterPresenter with this controller as its view; setPresenter can
     * swap in another one later.
     */
    public PersonCenterControllerFamily(MistItem item) {
        super(item);
        AppMethodBeat.i(70608);
        mUpdateState = new TemplateObject();
        imgMap = new HashMap<>();
        mPersonalCenterFragmentPresenter = new PersonCenterPresenter(item.getMistContext().context, this);
        mHandler = new Handler();
        AppMethodBeat.o(70608);
    }

    public void setPresenter(PersonCenterControllerContract.Presenter presenter) {

        mPersonalCenterFragmentPresenter = presenter;
    }

    @Override
    public TemplateObject initialState() {
        AppMethodBeat.i(70609);
        updateTemplateObject(mPersonalCenterFragmentPresenter.getMenuList());
        TemplateObject templateObject = mUpdateState;
        AppMethodBeat.o(70609);
        return templateObject;
    }

    /**
     * Writes the user fields into templateObject; with no signed-in user it returns early and any
     * user keys from an earlier call stay as they were.
     */
    private void init(TemplateObject templateObject) {
        AppMethodBeat.i(70610);
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user == null) {
            AppMethodBeat.o(70610);
            return;
        }
        mNickname = user.getNickName();
        if (TextUtils.isEmpty(mNickname)) {
            mNickname = mistItem.getMistContext().context.getString(R.string.click_set_neekname);
        }

        mUserName = user.getMobile();
        if (TextUtils.isEmpty(mUserName)) {
            mUserName = user.getEmail();
        }
        String phoneCode = user.getPhoneCode();
        String phoneCodes;
        // With a phone code list, the shown name depends on whether the user's phone code is in
        // it; without one, the email is preferred. Example: mobile set, email set, code not
        // listed: mUserName keeps the mobile while the email is what gets displayed.
        phoneCodes = PhoneCodeHelper.getPhoneCodes(mistItem.getMistContext().context);
        if (!TextUtils.isEmpty(phoneCodes)) {
            // List.contains uses equals, so a null phone code never matches and takes the
            // email-first branch.
            List<String> phoneCodesList = Arrays.asList(phoneCodes.split(","));
            if (!phoneCodesList.contains(phoneCode)) {
                if (TextUtils.isEmpty(mUserName)) {
                    mUserName = MicroContext.getApplication().getString(R.string.click_bind_email);
                }
                if (!TextUtils.isEmpty(user.getEmail())) {
                    templateObject.put(KEY_USER_NAME, user.getEmail());
                } else {
                    templateObject.put(KEY_USER_NAME, mUserName);
                }
            } else {
                if (TextUtils.isEmpty(mUserName)) {
                    mUserName = MicroContext.getApplication().getString(R.string.click_bind_phone);
                }
                templateObject.put(KEY_USER_NAME, mUserName);
            }
        } else {
            mUserName = user.getEmail();
            if (TextUtils.isEmpty(mUserName)) {
                mUserName = user.getMobile();
                if (TextUtils.isEmpty(mUserName)) {
                    mUserName = MicroContext.getApplication().getString(R.string.click_bind_email);
                }
            }
            templateObject.put(KEY_USER_NAME, mUserName);

        }

        templateObject.put(KEY_NICK_NAME, mNickname);
        String headPicUrl = user.getHeadPic();

        // Only one avatar key is written per call; the other keeps whatever value it had before.
        if (TextUtils.isEmpty(headPicUrl)) {
            templateObject.put(KEY_DEFAULT_ICON, getDefaultByUserName());
        } else {
            templateObject.put(KEY_HEAD_PIC, headPicUrl);
        }

        AppMethodBeat.o(70610);
    }

    /**
     * Returns null both when no user is signed in and when the avatar URL is empty, so callers
     * need a single emptiness check.
     */
    private String getHeadPicUrl() {
        AppMethodBeat.i(70611);
        final User user = ThingHomeSdk.getUserInstance().getUser();
        if (user == null) {
            AppMethodBeat.o(70611);
            return null;
        }
        String headPicUrl = user.getHeadPic();


        if (TextUtils.isEmpty(headPicUrl)) {
            AppMethodBeat.o(70611);
            return null;
        }
        AppMethodBeat.o(70611);
        return headPicUrl;
    }


    /**
     * The payload must be a map whose position entry is an Integer; it is the entry's index in the
     * original menu list set by menuChangePerson, not its row index, because skipped myscene and
     * scan entries leave gaps.
     */
    public void onItemClick(NodeEvent nodeEvent, Object object) {
        AppMethodBeat.i(70612);
        int position = (int) ((Map<String, Object>) object).get("position");
        this.mPersonalCenterFragmentPresenter.onItemClick(position);
        AppMethodBeat.o(70612);

    }


    /**
     * The node view must be an ImageView and the payload an Integer; a repeated key replaces the
     * earlier view.
     */
    public void redImage(NodeEvent nodeEvent, Object object) {
        AppMethodBeat.i(70613);
        ImageView img = (ImageView) nodeEvent.view;
        imgMap.put((int) object, img);
        AppMethodBeat.o(70613);
    }


    public void gotoSetting(NodeEvent nodeEvent, Object object) {
        AppMethodBeat.i(70614);
        mPersonalCenterFragmentPresenter.gotoSetting();
        AppMethodBeat.o(70614);
    }


    public void gotoPersonalInfoActivity(NodeEvent nodeEvent, Object object) {
        AppMethodBeat.i(70615);
        mPersonalCenterFragmentPresenter.gotoPersonalInfoActivity();
        AppMethodBeat.o(70615);
    }


    /**
     * Joins as "nickname | name", for example "Ann" and "a@b" give "Ann | a@b"; with an empty
     * nickname only the user name is returned.
     */
    private String generateShowUserName() {
        AppMethodBeat.i(70616);
        String showUserName;
        if (!TextUtils.isEmpty(mNickname)) {
            showUserName = mNickname + " | " + mUserName;
            AppMethodBeat.o(70616);
            return showUserName;
        } else {
            showUserName = mUserName;
            AppMethodBeat.o(70616);
            return showUserName;
        }
    }


    /**
     * SRC_IN keeps the drawable's shape and replaces its colors with navbar_font_color.
     */
    public void setItemImageViewColorFilter(NodeEvent nodeEvent, Object object) {
        AppMethodBeat.i(70617);
        ImageView itemIcon = (ImageView) nodeEvent.view;
        itemIcon.setColorFilter(ContextCompat.getColor(itemIcon.getContext(), R.color.navbar_font_color), PorterDuff.Mode.SRC_IN);
        AppMethodBeat.o(70617);
    }


    /**
     * An empty name falls back to the bind-phone prompt whatever the phone code, unlike the
     * branching in init.
     */
    public void setUserName(String userName) {
        AppMethodBeat.i(70618);
        this.mUserName = userName;
        if (TextUtils.isEmpty(this.mUserName)) {
            this.mUserName = MicroContext.getApplication().getString(R.string.click_bind_phone);
        }
        mUpdateState.put(KEY_USER_NAME, this.mUserName);
        updateState(mUpdateState);

        AppMethodBeat.o(70618);
    }


    @Override
    public void setNickName(String nickname) {
        AppMethodBeat.i(70619);
        this.mNickname = nickname;
        if (TextUtils.isEmpty(this.mNickname)) {
            this.mNickname = mistItem.getMistContext().context.getString(R.string.click_set_neekname);
        }
        mUpdateState.put(KEY_NICK_NAME, this.mNickname);
        updateState(mUpdateState);

        ThingSdk.getEventBus().post(new UserInfoChangedEvent());
        AppMethodBeat.o(70619);
    }


    @Override
    public void updateHeadPic() {
        AppMethodBeat.i(70620);
        final String headPic = getHeadPicUrl();
        if (!TextUtils.isEmpty(headPic)) {
            mUpdateState.put(KEY_HEAD_PIC, headPic);
            updateState(mUpdateState);
        } else {
            mUpdateState.put(KEY_DEFAULT_ICON, getDefaultByUserName());

            updateState(mUpdateState);
        }
        AppMethodBeat.o(70620);
    }

    @Override
    public void updateViewWithAdapter(ArrayList<MenuBean> menuBeans) {
        AppMethodBeat.i(70621);
        updateTemplateObject(menuBeans);
        updateState(mUpdateState);

        ThingSdk.getEventBus().post(new UserInfoChangedEvent());
        AppMethodBeat.o(70621);
    }


    /**
     * View contract callbacks with no effect in this controller.
     */
    public void finishActivity() {

    }

    public void showLoading() {

    }

    public void showLoading(int strResId) {

    }

    public void hideLoading() {

    }

    public void showToast(int resId) {

    }

    public void showToast(String content) {

    }

    /**
     * size counts every menu entry, including myscene and scan entries left out of data: five
     * entries with one scan give size 5 and four rows.
     */
    public void updateTemplateObject(ArrayList<MenuBean> menuBeans) {
        AppMethodBeat.i(70622);
        List<PersonItem> data = menuChangePerson(menuBeans);
        mUpdateState.put("data", data);
        mUpdateState.put("size", menuBeans.size());
        init(mUpdateState);
        AppMethodBeat.o(70622);
    }

    /**
     * Skips myscene and scan entries and makes a row for every other entry. A scan entry's border
     * moves onto the entry just before it, e.g. [A, scan with border B] gives row A border B. The
     * input beans are modified.
     */
    private List<PersonItem> menuChangePerson(List<MenuBean> menuBean) {
        AppMethodBeat.i(70623);
        List<PersonItem> personItems = new ArrayList<>();
        int a = -1;
        int lastRow = -1;
        for (int i = 0; i < menuBean.size(); i++) {
            if ("myscene".equals(menuBean.get(i).getTag())) {
                continue;
            } else if (TextUtils.equals("scan", menuBean.get(i).getTag())) {
                a = i;
                BorderBean bean = menuBean.get(i).getBorderBean();
                if (bean != null && i - 1 >= 0) {
                    menuBean.get(i - 1).setBorderBean(bean);
                    // Applies only when the previous entry produced a row; if it was a skipped
                    // myscene entry, only its menu bean gets the border.
                    if (lastRow == i - 1) {
                        personItems.get(personItems.size() - 1).borderBean = bean;
                    }
                }
            } else {
                PersonItem item = new PersonItem();
                item.setImageResId(menuBean.get(i).getIconResId());
                item.setTitle(menuBean.get(i).getTitle());
                // Keeps the original list index so onItemClick can pass it back to the presenter.
                item.setPosition(i);
                item.isRedDot = menuBean.get(i).isNeedShowRedDot();
                item.borderBean = menuBean.get(i).getBorderBean();
                item.setContentDescription(menuBean.get(i).getItemContentDesc());
                personItems.add(item);
                lastRow = i;
            }
        }
        // a holds the last scan index or -1; the event is posted to the handler, so listeners get
        // it after this call returns, with visible true only when a scan entry was found.
        final int finalA = a;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(70607);
                if (finalA == -1) {
                    RedDotEvent redDotEvent = new RedDotEvent();
                    redDotEvent.visible = false;
                    ThingSdk.getEventBus().post(redDotEvent);
                } else {
                    RedDotEvent redDotEvent = new RedDotEvent();
                    redDotEvent.visible = true;
                    ThingSdk.getEventBus().post(redDotEvent);
                }
                AppMethodBeat.o(70607);
            }
        });
        AppMethodBeat.o(70623);
        return personItems;
    }

    @Override
    public void destroy() {
        AppMethodBeat.i(70624);
        super.destroy();
        mPersonalCenterFragmentPresenter.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        AppMethodBeat.o(70624);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToRoot) {
        return null;
    }

    /**
     * Returns a fixed resource name whatever the user name.
     */
    private String getDefaultByUserName() {
        return "personal_user_icon_default";
    }
}
