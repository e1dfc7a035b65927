/*
 * Fragment for the personal center screen, showing a toolbar, the user name, the nickname, a head
 * picture and a menu list. onCreateView inflates the layout and wires it up in a fixed order:
 * views, toolbar menu, adapter, presenter and list clicks, then asks the presenter to load the
 * menu. The presenter is built with this fragment as its IPersonalCenterView. Clicks on the edit
 * area, the toolbar menu and list rows are all forwarded to the presenter. A static field holds
 * the instance made by newInstance until onDestroyView clears it. Each construction registers with
 * PersonalManager, and onDestroy unregisters.
 */
package com.tuya.smart.personal.base.fragment;

import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.personal.R;
import com.tuya.smart.personal.base.view.IPersonalCenterView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.syteno.stencil.adapter.MenuListAdapter;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.bean.MenuBean;
import com.calverex.stencil.event.EventSender;

import java.util.ArrayList;

import unnamed.MenuHelper;
import com.calverex.smart.personal.center.plug.fragment.PersonalCenterPresenter;
import unnamed.PersonalManager;

public class PersonalCenterFragment extends BaseFragment implements AdapterView.OnItemClickListener, IPersonalCenterView {
    public static final String TAG = "PersonalCenterFragment";
    /**
     * Set only by newInstance, not by the constructor, and reset to null in onDestroyView.
     */
    protected static PersonalCenterFragment mPersonalCenterFragment;
    public Toolbar mToolBar;
    public TextView mUserName;
    public TextView mNickName;
    public ListView mMenuListView;
    protected PersonalCenterPresenter mPersonalCenterFragmentPresenter;

    private MenuListAdapter mListAdapter;

    private SimpleDraweeView mHeadPicView;

    private View mContentView;

    /**
     * Synchronized on the class, so concurrent callers cannot interleave writes to the static
     * field; each call replaces it with a new fragment.
     */
    public static synchronized BaseFragment newInstance() {
        mPersonalCenterFragment = new PersonalCenterFragment();

        return mPersonalCenterFragment;
    }

    /**
     * Registers with PersonalManager on construction; onDestroy unregisters, so each instance
     * is paired with one unregister.
     */
    public PersonalCenterFragment() {
        PersonalManager.register();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fresco is initialized before inflation because the layout contains a SimpleDraweeView,
        // which needs Fresco ready when it is inflated; this runs on every onCreateView.
        Fresco.initialize(getActivity());
        mContentView = inflater.inflate(R.layout.fragment_personal_center, container, false);
        initToolbar(mContentView);
        // initView must come first because the later steps use mMenuListView and mHeadPicView,
        // which it assigns.
        initView();
        initMenu();
        initAdapter();
        initPresenter();
        addListViewItemClick();
        // This must follow initPresenter, since it calls through mPersonalCenterFragmentPresenter.
        getMenuList();
        setTitle(getString(R.string.personal_center));
        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reloads menu data each time the fragment is reported as visible to the user; hiding
            // it triggers nothing.
            MenuHelper.reload(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the presenter refresh its state, then redraws the list rows with the adapter's
        // current data.
        mPersonalCenterFragmentPresenter.onResume();
        mListAdapter.notifyDataSetChanged();
    }

    public void getMenuList() {
        mPersonalCenterFragmentPresenter.loadMenuList();
    }

    private void initAdapter() {
        // The adapter starts with an empty list; rows appear only after updateViewWithAdapter
        // supplies data.
        mListAdapter = new MenuListAdapter(getActivity(), new ArrayList<MenuBean>());
        mMenuListView.setAdapter(mListAdapter);
    }

    @Override
    public void updateViewWithAdapter(ArrayList<MenuBean> menuBeans) {
        // Replaces the adapter's data wholesale, then notifies it so the ListView rebinds every
        // visible row.
        mListAdapter.setData(menuBeans);
        mListAdapter.notifyDataSetChanged();
    }

    private void initView() {
        mToolBar = (Toolbar) mContentView.findViewById(R.id.toolbar_top_view);
        mUserName = (TextView) mContentView.findViewById(R.id.tv_username);
        mNickName = (TextView) mContentView.findViewById(R.id.tv_nickname);
        mMenuListView = (ListView) mContentView.findViewById(R.id.menu_info_list);

        mContentView.findViewById(R.id.rl_edit_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPersonalCenterFragmentPresenter.onEditClick();
            }
        });

        //init background image with style.
        TypedArray a = getActivity().obtainStyledAttributes(new int[]{R.attr.user_default_portrait});
        // Index 0 matches the single attribute requested; -1 is returned when the theme does not
        // define it, and the head view's background is then left unchanged.
        int portraitRes = a.getResourceId(0, -1);
        mHeadPicView = (SimpleDraweeView) mContentView.findViewById(R.id.iv_head_photo);
        if (portraitRes != -1) {
            mHeadPicView.setBackgroundResource(portraitRes);
        }
        // The TypedArray is recycled once the resource id has been read.
        a.recycle();

        // Must run after mHeadPicView is assigned above, because updateHeadPic sets its
        // controller.
        updateHeadPic();

        initDisplayHomeAsUpEnabled();

    }

    public void initDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackDown();
            }
        });
    }

    @Override
    public void updateHeadPic() {
        // Nothing changes when there is no user or the head picture URL is null or empty, so the
        // themed background stays visible.
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user != null) {
            String url = user.getHeadPic();
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                // Animated images, such as an animated avatar, start playing automatically once
                // loaded.
                DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .build();
                mHeadPicView.setController(draweeController);
            }
        }
    }


    private void initMenu() {
        setMenu(R.menu.toolbar_personal_center, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mPersonalCenterFragmentPresenter.onMenuClick();
                // Returning true marks the menu click as handled.
                return true;
            }
        });
    }

    private void initPresenter() {
        mPersonalCenterFragmentPresenter = new PersonalCenterPresenter(getActivity(), this);
    }

    private void addListViewItemClick() {
        mMenuListView.setOnItemClickListener(this);
    }

    @Override
    protected String getPageName() {
        return "PersonalCenterFragment";
    }

    @Override
    public void setUserName(String username) {
        // A null or empty name shows the bind-phone prompt string instead.
        if (TextUtils.isEmpty(username)) {
            mUserName.setText(R.string.click_bind_phone);
        } else {
            mUserName.setText(username);
        }
    }

    @Override
    public void setNickName(String nickname) {
        // A null or empty nickname shows the set-nickname prompt string instead.
        if (TextUtils.isEmpty(nickname)) {
            mNickName.setText(R.string.click_set_neekname);
        } else {
            mNickName.setText(nickname);
        }
    }

    @Override
    public boolean onBackDown() {
        // Navigates to the device page through EventSender, then returns false.
        EventSender.gotoMyDevice();
        return false;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The raw row position is passed on, and the presenter maps it to a menu entry.
        mPersonalCenterFragmentPresenter.onItemClick(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPersonalCenterFragment = null;
        // Clears the static reference, then releases the presenter.
        mPersonalCenterFragmentPresenter.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the constructor's registration once per instance.
        PersonalManager.unregister();
    }
}
