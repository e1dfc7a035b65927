/*
 * Shows the personal-profile screen as a RecyclerView list built from menu entries that a
 * presenter supplies through showMenus. onCreate attaches the list manager with its item delegates
 * first and creates the presenter last, and every resume asks the presenter to refresh.
 * buildUiItems turns each MenuBean into a row bean chosen by its tag and keeps the beans in
 * mMenus, so a row click can look its entry back up by tag and hand it to the presenter. Avatar
 * rows instead follow a configured portrait edit mode. Permission and activity results go to the
 * presenter's camera and album actions.
 */
package com.tuya.smart.personal.base.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.personal.base.model.IPersonalInfoView;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispec.list.view.IListView;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.ContentInputManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.bean.MenuBean;
import com.calverex.stencil.utils.CheckPermissionUtils;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextUIDelegate;
import unnamed.AttrRes6;
import unnamed.AvatarDelegate;
import unnamed.AvatarHolder;
import unnamed.AvatarItemBean;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import unnamed.ColorRes7;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.TitleManager;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate;
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder;
import com.calverex.stencil.utils.UmengHelper;
import com.calverex.smart.thingpackconfig.PackConfig;
import unnamed.IconItemBean;
import unnamed.IconItemDelegate;
import unnamed.IconItemHolder;
import unnamed.IdRes9;
import unnamed.LayoutRes13;
import com.calverex.smart.uispec.list.manager.RecyclerViewManager;
import unnamed.PersonalInfoPresenter;
import com.calverex.smart.api.MicroContext;
import unnamed.SpaceItemBean;
import unnamed.SpaceItemDelegate2;
import unnamed.StringRes11;
import unnamed.TextDelegate;
import unnamed.TextItemBean;
import com.calverex.smart.utils.ToastUtil;
import unnamed.UserCenterTracker;

/**
 * @Description 个人档案
 */
public class PersonalInfoActivity extends BaseActivity implements IPersonalInfoView, IListView {


    /**
     * Created at the end of onCreate; the row click listeners read it only when a click happens,
     * so building the delegates before it exists is fine.
     */
    public PersonalInfoPresenter mPresenter;

    public SimpleDraweeView mAvatarView;
    public RecyclerView mRecyclerView;


    /**
     * Rebuilt as a new list on every getDelegates call and handed to the list manager once in
     * initView.
     */
    public List<BaseUIDelegate> mDelegates;
    public RecyclerViewManager mListAdapter;
    /**
     * Row beans produced by buildUiItems; cleared and refilled on each showMenus call.
     */
    public List<IUIItemBean> mItems = new ArrayList<>();

    /**
     * Source entries for the current rows, kept so findMenuBean can map a clicked row's tag back
     * to its MenuBean.
     */
    public List<MenuBean> mMenus = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes13.personal_activity_personal_info);
        // The toolbar is initialised before setupToolbarTitle sets the up button and title on it.
        initToolbar();
        initView();
        setupToolbarTitle();
        initPresenter();
    }

    public final void initPresenter() {
        mPresenter = new PersonalInfoPresenter(this, this);
    }

    public final void initView() {
        mRecyclerView = findViewById(IdRes9.recycler_personal_info);
        mListAdapter = new RecyclerViewManager();
        // Registers every row type from getDelegates with a vertical LinearLayoutManager; rows
        // appear only once buildUiItems passes items to setItems.
        mListAdapter.attachRecyclerViewWithLayout(mRecyclerView, getDelegates(), createLayoutManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from camera or album screens started by the presenter are handled there, after
        // the base class has seen them.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded copy of the field, so a resume before initPresenter has run does nothing instead
        // of failing.
        PersonalInfoPresenter presenter = mPresenter;
        if (presenter != null) {
            presenter.refreshData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The same tip text is shown for every denied request except code 13, which shows a
        // different string.
        final String permissionTips = getString(StringRes11.ty_set_photoalbum);
        switch (requestCode) {
            // Each case checks only the first grant result; an empty result array, as when the
            // request is interrupted, counts as a denial.
            case 3: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPresenter.openCamera();
                } else {
                    ToastUtil.showWarning(this, permissionTips);
                }
                break;
            }
            case 13: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After code 13 is granted, read-storage access is checked under request code
                    // 5; if that check returns true the album opens now, otherwise the reply
                    // arrives later as case 5.
                    boolean b = CheckPermissionUtils.checkSinglePermission(this, Manifest.permission.READ_EXTERNAL_STORAGE
                            , 5, permissionTips);
                    if (b) {
                        mPresenter.openAlbum();
                    }

                } else {
                    ToastUtil.showToast(this, getString(StringRes11.ty_set_photo));
                }
                break;
            }
            case 5: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPresenter.openAlbum();
                } else {
                    ToastUtil.showToast(this, permissionTips);
                }
                break;
            }
            case 6: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPresenter.onCameraPermissionGranted();
                } else {
                    ToastUtil.showToast(this, permissionTips);
                }
                break;
            }
        }
    }

    @Override
    public String getPageName() {
        return "PersonalInfoActivity";
    }

    /**
     * Builds a fresh delegate list on each call rather than returning a cached one.
     */
    public List<BaseUIDelegate> getDelegates() {
        initDelegates();
        return mDelegates;
    }

    public final void initDelegates() {
        mDelegates = new ArrayList<>();
        // Unlike the other delegates, this one is built with the context from MicroContext, not
        // the activity.
        IconItemDelegate itemDelegate = new IconItemDelegate(MicroContext.getApplication());
        // The icon, clickable-text and plain-text delegates share this logic: an empty tag or a
        // tag with no matching MenuBean is ignored, otherwise the entry goes to the presenter's
        // onMenuClick.
        itemDelegate.setItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onItemClick(TextBean itemBean) {
                if (!TextUtils.isEmpty(itemBean.getTag())) {
                    MenuBean item = findMenuBean(itemBean.getTag());
                    if (item != null) {
                        mPresenter.onMenuClick(item);
                    }
                }
            }
        });
        itemDelegate.setListener(new BaseUIDelegate.HolderViewListener<IconItemHolder, IconItemBean>() {
            @Override
            public void onBind(IconItemHolder holder, IconItemBean bean) {
                // Icon rows get a white background each time they are bound.
                holder.itemView.setBackgroundResource(ColorRes7.white);
            }
        });
        mDelegates.add(itemDelegate);
        ClickableTextUIDelegate arrowItemDelegate = new ClickableTextUIDelegate(this);
        arrowItemDelegate.setOnItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onItemClick(TextBean itemBean) {
                if (!TextUtils.isEmpty(itemBean.getTag())) {
                    MenuBean item = findMenuBean(itemBean.getTag());
                    if (item != null) {
                        mPresenter.onMenuClick(item);
                    }
                }
            }
        });
        mDelegates.add(arrowItemDelegate);
        TextDelegate textDelegate = new TextDelegate(this);
        textDelegate.setItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onItemClick(TextBean itemBean) {
                if (!TextUtils.isEmpty(itemBean.getTag())) {
                    MenuBean item = findMenuBean(itemBean.getTag());
                    if (item != null) {
                        mPresenter.onMenuClick(item);
                    }
                }
            }
        });
        mDelegates.add(textDelegate);
        AvatarDelegate avatarDelegate = new AvatarDelegate(this);
        // Avatar clicks bypass onMenuClick: mode "0" opens the picture chooser, mode "1" goes
        // straight to taking a photo, and any other mode makes the click do nothing.
        avatarDelegate.setItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onItemClick(TextBean itemBean) {
                if (!TextUtils.isEmpty(itemBean.getTag())) {
                    MenuBean item = findMenuBean(itemBean.getTag());
                    if (item != null) {
                        if (readPortraitMode().equals("0")) {
                            showPicChooseDialog();
                        } else if (readPortraitMode().equals("1")) {
                            takePhoto();
                        }
                    }
                }
            }
        });
        avatarDelegate.setListener(new BaseUIDelegate.HolderViewListener<AvatarHolder, AvatarItemBean>() {
            @Override
            public void onBind(AvatarHolder holder, AvatarItemBean bean) {
                // The arrow is hidden in mode "2", where a click has no effect, and visible for
                // every other mode.
                View arrow = holder.itemView.findViewById(IdRes9.iv_arrow);
                String mode = readPortraitMode();
                if (mode.equals("2")) {
                    arrow.setVisibility(View.INVISIBLE);
                } else {
                    arrow.setVisibility(View.VISIBLE);
                }
            }
        });
        mDelegates.add(avatarDelegate);
        // Space rows built for "empty" menu tags are rendered by this delegate.
        mDelegates.add(new SpaceItemDelegate2(this));
        EmptyDelegate emptyItemDelegate = new EmptyDelegate(this);
        emptyItemDelegate.setListener(new BaseUIDelegate.HolderViewListener<EmptyViewHolder, EmptyBean>() {
            @Override
            public void onBind(EmptyViewHolder holder, EmptyBean bean) {
                // Empty rows are bound with a transparent background so the page background shows
                // through.
                holder.itemView.setBackgroundResource(ColorRes7.transparent);
            }
        });
        mDelegates.add(emptyItemDelegate);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    public final String readPortraitMode() {
        // Looks up "portrait_edit_mode" in the pack configuration, falling back to the value in
        // the string resource when none is configured.
        return PackConfig.getString("portrait_edit_mode", getResources().getString(StringRes11.portrait_edit_mode));
    }

    public final void setupToolbarTitle() {
        setDisplayHomeAsUpEnabled();
        setTitle(getString(StringRes11.ty_personal_data));
    }

    /**
     * mAvatarView is never assigned in the code shown, so the default portrait background is only
     * applied when it has been set elsewhere.
     */
    public final AvatarItemBean createAvatarItem() {
        AvatarItemBean itemBean = new AvatarItemBean();
        // Reads the theme's default-portrait drawable; getResourceId yields -1 when the attribute
        // is not defined, and then no background is set.
        TypedArray typedArray = obtainStyledAttributes(new int[]{AttrRes6.user_default_portrait});
        int resId = typedArray.getResourceId(0, -1);
        if (resId != -1 && mAvatarView != null) {
            mAvatarView.setBackgroundResource(resId);
        }
        // The bean keeps no URL unless a user is logged in and has a non-empty head picture,
        // leaving the avatar row to show without a remote image.
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user != null) {
            String avatarUrl = user.getHeadPic();
            if (!TextUtils.isEmpty(avatarUrl)) {
                itemBean.setAvatarUrl(avatarUrl);
            }
        }
        // Recycled after use, as TypedArray requires, and before the bean is returned.
        typedArray.recycle();
        return itemBean;
    }

    public void takePhoto() {
        mPresenter.takePhoto();
    }

    public void showPicChooseDialog() {
        UserCenterTracker.track("3188fddfce75dc5f8d25caa71ac5cd9f");
        // The dialog has a single option, so onChoose ignores the position and always opens the
        // album flow, and cancel does nothing.
        FamilyDialogUtils.showItemsDialog(PersonalInfoActivity.this,
                new String[]{
                        getString(StringRes11.my_profile_choose_pic_from_local)
                },
                new FamilyDialogUtils.SingleChooseListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onChoose(int position) {
                        mPresenter.choosePhotoFromAlbum();
                    }
                });
    }

    public void refreshItems(List<IUIItemBean> items) {
        mListAdapter.setItems(items);
    }

    @Override
    public void showNickname(String nickname) {
        UserCenterTracker.track("bf1e513e3e2123b144d0a70096092e03");
        UmengHelper.trackEvent(this, "renickname");
        // The input starts filled with the current nickname and offers a clear button.
        ContentInputManager contentInputManager = new ContentInputManager(this, "", nickname);
        contentInputManager.setShowClear(true);
        final FamilyDialog dialog = ((FamilyDialog.Builder) null).builder().title(new TitleManager(this
                , getString(StringRes11.edit_nickname)
                , true))
                .content(contentInputManager)
                .buttons(new FooterConfirmAndCancelManager(this
                        , getString(StringRes11.cancel)
                        , getString(StringRes11.save)
                        , true
                        , new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        // The input's text arrives as the confirm data and is passed to the
                        // presenter unchanged; both callbacks return true.
                        String name = (String) data;
                        UserCenterTracker.track("affdca716d8518f40e13874189dc5a4b");
                        mPresenter.updateNickname(name);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                }))
                .create();
        dialog.show(this);
    }

    @Override
    public void showMenus(List<MenuBean> beans) {
        buildUiItems(beans);
    }

    /**
     * Replaces both lists. Example: beans tagged "avatar", "nick", "empty" give an avatar row, a
     * text row with the nickname subtitle if one is set, and a space row whose height is the
     * bean's title size.
     */
    public final void buildUiItems(List<MenuBean> beans) {
        mMenus.clear();
        mItems.clear();
        if (beans != null && beans.size() > 0) {
            mMenus.addAll(beans);
            for (int i = 0; i < beans.size(); i++) {
                MenuBean bean = beans.get(i);
                // Beans with an empty tag produce no row but stay in mMenus.
                if (!TextUtils.isEmpty(bean.getTag())) {
                    switch (bean.getTag()) {
                        case "avatar":
                            AvatarItemBean avatarItemBean = createAvatarItem();
                            avatarItemBean.setTitle(bean.getTitle());
                            avatarItemBean.setTag(bean.getTag());
                            mItems.add(avatarItemBean);
                            break;
                        case "nick":
                            TextItemBean nickNameItemBean = new TextItemBean();
                            nickNameItemBean.setTitle(bean.getTitle());
                            if (!TextUtils.isEmpty(bean.getSubTitle())) {
                                // The subtitle is converted to a String only when non-empty;
                                // otherwise the row has no subtitle.
                                nickNameItemBean.setSubTitle(bean.getSubTitle().toString());
                            }
                            nickNameItemBean.setTag("nick");
                            mItems.add(nickNameItemBean);
                            break;
                        case "security":
                            ClickableTextBean arrowItemBean = new ClickableTextBean();
                            arrowItemBean.setTitle(bean.getTitle());
                            arrowItemBean.setTag("security");
                            mItems.add(arrowItemBean);
                            break;
                        case "empty":
                            SpaceItemBean spaceItemBean = new SpaceItemBean();
                            spaceItemBean.setHeight(bean.getTitleSize());
                            spaceItemBean.setBackgroundColor(ColorRes7.transparent);
                            mItems.add(spaceItemBean);
                            break;
                        case "unit":
                            TextItemBean unitItemBean = new TextItemBean();
                            unitItemBean.setTitle(bean.getTitle());
                            if (!TextUtils.isEmpty(bean.getSubTitle())) {
                                unitItemBean.setSubTitle(bean.getSubTitle().toString());
                            }
                            unitItemBean.setTag("unit");
                            mItems.add(unitItemBean);
                            break;
                        case "timeZone":
                            TextItemBean timeZoneItemBean = new TextItemBean();
                            timeZoneItemBean.setTitle(bean.getTitle());
                            if (!TextUtils.isEmpty(bean.getSubTitle())) {
                                timeZoneItemBean.setSubTitle(bean.getSubTitle().toString());
                            }
                            timeZoneItemBean.setTag("timeZone");
                            mItems.add(timeZoneItemBean);
                            break;
                        default:
                            //对新增项的适配
                            if (bean.getIconResId() > 0) {
                                IconItemBean iconBean = new IconItemBean();
                                iconBean.setIconResId(bean.getIconResId());
                                iconBean.setTitle(bean.getTitle());
                                iconBean.setTag(bean.getTag());
                                mItems.add(iconBean);
                            } else {
                                ClickableTextBean commItemBean = new ClickableTextBean();
                                commItemBean.setTitle(bean.getTitle());
                                commItemBean.setTag(bean.getTag());
                                mItems.add(commItemBean);
                            }

                    }
                }
            }
        }
        // An empty or null menu list leaves the rows already shown in the adapter unchanged, since
        // setItems is not called.
        if (mItems != null && mItems.size() > 0) {
            refreshItems(mItems);
        }
    }

    /**
     * Linear search returning the first entry whose tag equals the given one, so with duplicate
     * tags the earliest wins; returns null when nothing matches. The tag must be non-null, which
     * the click listeners ensure by skipping empty tags.
     */
    public final MenuBean findMenuBean(String tag) {
        if (mMenus != null && mMenus.size() > 0) {
            for (int i = 0; i < mMenus.size(); i++) {
                MenuBean bean = mMenus.get(i);
                if (tag.equals(bean.getTag())) {
                    return bean;
                }
            }
        }
        return null;
    }
}
