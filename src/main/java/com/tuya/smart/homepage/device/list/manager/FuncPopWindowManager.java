/*
 * Shows a popup menu of FuncMenuBean entries under an anchor view and hands the tapped entry to a
 * MenuClickListener. The PopupWindow and its list popover are built on the first show and reused
 * after that. Each show rebuilds menuList from the current family role and the caller's family
 * value. A tap looks its entry up in menuList by position, so the popover options must keep
 * menuList's order.
 */
package com.tuya.smart.homepage.device.list.manager;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;

import com.tuya.smart.homepage.device.list.bean.FuncMenuBean;
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaFamilyUseCase;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.widget.common.popover.ThingCommonListPopover;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataHubComponent;
import unnamed.HomeColors;
import unnamed.HomeDimens;
import unnamed.HomeIds;
import unnamed.HomeLayouts;
import unnamed.HomeResources;
import unnamed.PopupIcon;
import unnamed.PopupItem;
import androidx.core.content.ContextCompat;

public final class FuncPopWindowManager {

    public MenuClickListener menuClickListener;
    public final Activity activity;
    public PopupWindow popupWindow;
    public ThingCommonListPopover listPopover;
    public final ITuyaFamilyUseCase familyUseCase;
    public List<FuncMenuBean> menuList;

    public interface MenuClickListener {
        void onMenuClick(FuncMenuBean item);
    }

    public FuncPopWindowManager(Activity activity, MenuClickListener menuClickListener) {
        this.activity = activity;
        this.menuClickListener = menuClickListener;
        // The family use case is fetched once per manager from the component tied to the
        // application context.
        familyUseCase = DataHubComponent.Companion.getInstance(activity.getApplicationContext()).getFamilyUseCase();
    }

    /**
     * title is unused; position indexes the menuList built by the latest show. The popup is
     * dismissed even when the entry at that position is null.
     */
    private void onMenuItemClick(int position, String title) {
        FuncMenuBean item = menuList.get(position);
        if (item != null) {
            menuClickListener.onMenuClick(item);
        }
        dismiss();
    }

    /**
     * Returns the current family role from familyUseCase, which show passes as the first argument
     * to HomeResources.getFuncMenuList.
     */
    public int getFamilyId() {
        if (familyUseCase != null) {
            return familyUseCase.getCurrentFamilyRole();
        }
        // no family use case available
        return -999;
    }

    /**
     * Does nothing before the first show, because the window is only created there.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * SRC_IN keeps the background's shape and alpha but replaces its colors with the single tint
     * color.
     */
    public final void tintView(View view, int color) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
        ViewCompat.setBackgroundTintMode(view, PorterDuff.Mode.SRC_IN);
    }


    public void show(View anchorView, int family) {
        if (popupWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(HomeLayouts.homepage_pop_window_func, null);
            listPopover = view.findViewById(HomeIds.tycp_func);
            listPopover.setItemClickListener((position, title) -> onMenuItemClick(position, title));
            popupWindow = new PopupWindow(activity);
            popupWindow.setContentView(view);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setFocusable(true);
            // The content is measured once, up front, with an AT_MOST limit in both directions.
            view.measure(View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST));
        }
        // The menu is rebuilt on every show, so a change in role or family takes effect the next
        // time the popup opens.
        menuList = HomeResources.getFuncMenuList(this.getFamilyId(), family);
        List<PopupItem> popupItems = new ArrayList<>();
        int iconColor = ContextCompat.getColor(activity, HomeColors.ty_theme_color_b2_n1);
        for (FuncMenuBean item : menuList) {
            popupItems.add(new PopupItem(new PopupIcon(HomeResources.getMenuIcon(item.getIconRes()), iconColor), item.getName()));
        }
        listPopover.setOptions(popupItems);
        View contentView = popupWindow.getContentView();
        View layout_popview = contentView.findViewById(HomeIds.layout_popview);
        // The container is re-tinted on each show with the theme's current B2 color, so a theme
        // change reaches a reused window.
        tintView(layout_popview, ThingTheme.INSTANCE.getB2());
        // The negative offset raises the popup by the dp_6 dimension in pixels, so it overlaps the
        // anchor's bottom edge.
        int yAdj = -anchorView.getResources().getDimensionPixelOffset(HomeDimens.dp_6);
        popupWindow.showAsDropDown(anchorView, 0, yAdj, Gravity.NO_GRAVITY);
    }
}
