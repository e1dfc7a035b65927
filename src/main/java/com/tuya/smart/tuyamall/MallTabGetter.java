/*
 * Tab widget for the mall that builds the tab's fragment and its bar item and makes sure the home
 * URL gets fetched. If the manager has no home URL when the fragment is created or when the tab is
 * shown, the widget requests one. On success it tells the fragment to load it. Errors are ignored,
 * which leaves the page unloaded until a later tab show requests the URL again. The bar item is
 * created only when the mall is supported.
 */
package com.tuya.smart.tuyamall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.tab.BaseTabWidget;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.thingmall.api.IGetMallUrlCallback;

import unnamed.MallManager;
import unnamed.MallStringRes;
import com.calverex.smart.tab.ThingTabConfig;
public class MallTabGetter extends BaseTabWidget {

	/**
	 * Holds the fragment from the latest getTabFragment call; onTabShow does nothing before one
	 * exists.
	 */
	public MallFragment fragment2;

	@Override
	public Fragment getTabFragment() {
		fragment2 = new MallFragment();

		MallManager mallManager = MallManager.instance;
		// 确保有首页 URL
		if (TextUtils.isEmpty(mallManager.homeUrl)) {
			mallManager.requestMallHome(new IGetMallUrlCallback() {
				@Override
				public void onSuccess(String url) {
					fragment2.loadHomeUrl();
				}

				@Override
				public void onError(String code, String error) {
				}
			});
		}

		return fragment2;
	}

	@Override
	public View createContentView(Context context) {
		if (MallManager.instance.supportMall) {
			ITabItemUi view = ThingTabConfig.getInstance().createTabItem(context);
			view.setTitle(ThingTabConfig.getInstance().getDefaultTitle(context, "mall"));
			Drawable drawable = ThingTabConfig.getInstance().getTabDrawable(context, "mall");
			// A configured drawable is used on its own; otherwise the built-in normal and selected
			// icons are applied, together with the configured title colors.
			if (drawable != null){
				view.setIconDrawable(drawable);
			} else {
				view.setIconDrawable(R.drawable.ty_tabbar_mall_normal, R.drawable.ty_tabbar_mall_select);
				view.setTitleColor(ThingTabConfig.getInstance().getNormalTitleColor(),
								ThingTabConfig.getInstance().getSelectedTitleColor());
			}
			view.getContentView().setContentDescription(context.getString(MallStringRes.auto_test_tab_mall));
			return view.getContentView();
		}

		// When the mall is not supported, null is returned, so no tab item view is produced.
		return null;
	}

	@Override
	public void onTabShow() {
		super.onTabShow();
		if (fragment2 != null) {
			// Resumes the fragment's hybrid context every time the tab becomes visible, before the
			// home URL check.
			fragment2.resumeHybridContext();

			// 检查并请求首页数据
			MallManager mallManager = MallManager.instance;
			if (TextUtils.isEmpty(mallManager.homeUrl)) {
				mallManager.requestMallHome(new IGetMallUrlCallback() {
					@Override
					public void onSuccess(String url) {
						fragment2.loadHomeUrl();
					}

					@Override
					public void onError(String code, String error) {
					}
				});
			}
		}
	}

}
