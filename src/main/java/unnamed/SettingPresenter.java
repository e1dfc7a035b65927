/*
 * Builds the tagged rows and sends them to the view from the constructor. A tap comes back through
 * onMenuClick, which picks the action by the row's tag first and by its uri second. A cache clear
 * empties the cache directory through delete, then rebuilds every row so that the subtitle shows
 * what size measures afterwards.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.personal.logout.api.AbsLogoutService;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.bean.MenuBean;
import com.tuya.com.personal_setting.activity.DarkColorModeActivity;
import com.tuya.smart.personal.base.model.ISettingView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The settings screen's presenter: it hands the rows to the view when it is made (clear cache,
 * showing the cache's size, dark mode, which opens the dark mode screen, and about), runs a tapped
 * row and signs out through the logout service.
 */
public class SettingPresenter extends BasePresenter {
    private final Context context;
    private final ISettingView view;

    public SettingPresenter(Context context, ISettingView view) {
        super(context);
        this.context = context;
        this.view = view;
        // The view receives the rows during construction, so it must accept showSettingMenus
        // before the presenter is returned.
        showMenus();
    }

    private void showMenus() {
        List<MenuBean> menus = new ArrayList<>();
        MenuBean cache = new MenuBean();
        cache.setTag("cache");
        cache.setTitle(context.getString(SettingStrings.setting_clear_cache));
        // The size is measured only when the list is built, so the figure on screen changes only
        // after showMenus runs again.
        cache.setSubTitle(Formatter.formatShortFileSize(context, size(context.getCacheDir())));
        menus.add(cache);
        MenuBean dark = new MenuBean();
        dark.setTag("darkColorMode");
        dark.setTitle(context.getString(StringRes.ty_dark_mode));
        menus.add(dark);
        MenuBean about = new MenuBean();
        about.setTag("about");
        about.setTitle(context.getString(StringRes11.about));
        about.setUri("about");
        menus.add(about);
        view.showSettingMenus(menus);
    }

    public void onMenuClick(MenuBean bean) {
        // Tags are tested before the uri, so only the about row (the one with a uri and no tag
        // branch here) reaches the router.
        if ("cache".equals(bean.getTag())) {
            // Only the directory's entries are removed, not the cache directory itself; an
            // unreadable directory lists null and nothing is deleted.
            File[] files = context.getCacheDir().listFiles();
            if (files != null) {
                for (File file : files) {
                    delete(file);
                }
            }
            ToastUtil.showToast(context, SettingStrings.setting_cache_cleared);
            showMenus();
        } else if ("darkColorMode".equals(bean.getTag())) {
            context.startActivity(new Intent(context, DarkColorModeActivity.class));
        } else if (!TextUtils.isEmpty(bean.getUri())) {
            UrlRouter.execute(UrlRouter.makeBuilder(context, bean.getUri()));
        }
    }

    /** The rows shown have no switch; a switch keeps its state on its bean (1 on, 2 off). */
    public void onSwitchChecked(MenuBean bean, boolean checked) {
        bean.setSwitchMode(checked ? 1 : 2);
    }

    public void logout() {
        AbsLogoutService service = MicroContext.findServiceByInterface(AbsLogoutService.class.getName());
        // With no logout service registered, the call does nothing.
        if (service != null) {
            service.logout(context);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Counts bytes depth first: null counts 0, a file its length, and a directory the sum of its
     * entries. A 100-byte file beside a folder holding a 50-byte file gives 150.
     */
    private static long size(File file) {
        if (file == null) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                total += size(child);
            }
        }
        return total;
    }

    private static void delete(File file) {
        // Children go first because a directory is deleted only once it is empty. A plain file
        // lists null, so only the file itself is removed, and a failed delete goes unreported.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }
}
