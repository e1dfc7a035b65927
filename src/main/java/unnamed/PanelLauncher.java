/*
 * Builds the click deals that open a device, group or universal panel. Each factory returns a
 * PanelDeal whose check stores a Runnable, and whose onDeal posts that Runnable to the main thread
 * through PanelTaskUtil. When the Runnable runs, it routes to the panel page with extras built at
 * that moment. For device and group panels it also posts a PanelOpenMessage on the event bus.
 * cancel removes the pending Runnable, so a deal cancelled between onDeal and the run opens
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.tuya.smart.panelcaller.bean.PanelBean;

/**
 * Makes the deal that ends a panel caller's chain: it opens the panel page (route "panel_rn")
 * with the extras the panel reads, and tells the open listeners through PanelOpenMessage.
 * The open is posted through PanelTaskUtil, so cancelling the deal before it runs drops it.
 */
public final class PanelLauncher {

    /**
     * A single route serves all three deals; only the extras tell a device, a group and a
     * universal panel apart.
     */
    private static final String ROUTE_PANEL = "panel_rn";

    private PanelLauncher() {
    }

    public static BaseClickDeal createDevicePanelDeal(final Activity activity, final PanelBean panelBean, final Bundle exParams, final Bundle options) {
        return new PanelDeal<DeviceBean>(activity) {
            @Override
            Bundle extras(DeviceBean deviceBean) {
                Bundle bundle = new Bundle();
                bundle.putString("devId", deviceBean.getDevId());
                // The panel bean's UI info wins; the device's product UI info is the fallback, and
                // with neither the key is left out of the bundle.
                UiInfo uiInfo = panelBean.getUiInfo();
                ProductBean productBean = deviceBean.getProductBean();
                if (uiInfo == null && productBean != null) {
                    uiInfo = productBean.getUiInfo();
                }
                if (uiInfo != null) {
                    bundle.putSerializable("extra_panel_uiinfo", uiInfo);
                }
                // A null pid on the panel bean falls back to the device's product id.
                bundle.putString("extra_panel_pid", panelBean.getPid() != null ? panelBean.getPid() : deviceBean.getProductId());
                bundle.putString("extra_panel_pidVer", panelBean.getPidVer());
                // A zero i18n time counts as unset, so the device's time is used instead; for
                // example 0 on the panel bean and 42 on the device gives 42.
                bundle.putLong("extra_panel_i18time", panelBean.getI18nTime() != 0 ? panelBean.getI18nTime() : deviceBean.getI18nTime());
                // Merged last, so the caller's bundles override the keys set above; where both
                // have a key, options wins over exParams.
                putAll(bundle, exParams, options);
                return bundle;
            }

            @Override
            PanelOpenMessage message(DeviceBean deviceBean) {
                // A group id of 0 marks the message as a device open.
                return new PanelOpenMessage(deviceBean.getDevId(), 0L);
            }
        };
    }

    public static BaseClickDeal createGroupPanelDeal(final Activity activity, final GroupBean groupBean, final boolean cacheCancel, final Bundle exParams, final Bundle options) {
        return new PanelDeal<GroupBean>(activity) {
            @Override
            Bundle extras(GroupBean group) {
                Bundle bundle = new Bundle();
                bundle.putLong("extra_group_id", group.getId());
                bundle.putString("extra_panel_pid", group.getProductId());
                // a group shows its product's panel
                ProductBean productBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getProductBean(group.getProductId());
                if (productBean != null && productBean.getUiInfo() != null) {
                    bundle.putSerializable("extra_panel_uiinfo", productBean.getUiInfo());
                    bundle.putString("extra_panel_pidVer", productBean.getProductVer());
                    bundle.putLong("extra_panel_i18time", productBean.getI18nTime());
                }
                putAll(bundle, exParams, options);
                return bundle;
            }

            @Override
            PanelOpenMessage message(GroupBean group) {
                // A null devId marks the message as a group open.
                return new PanelOpenMessage(null, group.getId());
            }
        };
    }

    public static BaseClickDeal createUniversalPanelDeal(final Activity activity, final String path, final long ttid, final Bundle bundle, final Bundle ext) {
        return new PanelDeal<UiInfo>(activity) {
            @Override
            Bundle extras(UiInfo uiInfo) {
                Bundle extras = new Bundle();
                extras.putSerializable("extra_panel_uiinfo", uiInfo);
                extras.putString("path", path);
                extras.putLong("ttid", ttid);
                // The caller's bundle is merged after path and ttid, so it can replace them; ext
                // is nested whole under "extraInfo" instead of being merged.
                putAll(extras, bundle, null);
                if (ext != null) {
                    extras.putBundle("extraInfo", ext);
                }
                return extras;
            }

            @Override
            PanelOpenMessage message(UiInfo uiInfo) {
                // Returning null makes run skip the event bus post, so universal panels raise no
                // open event.
                return null;
            }
        };
    }

    /**
     * Each putAll overwrites matching keys in target, so the later bundle wins a clash; a null
     * bundle is skipped.
     */
    static void putAll(Bundle target, Bundle exParams, Bundle options) {
        if (exParams != null) {
            target.putAll(exParams);
        }
        if (options != null) {
            target.putAll(options);
        }
    }

    /** Handles any non-null bean itself (3) and ends the chain (1) on a null one. */
    abstract static class PanelDeal<T> extends BaseClickDeal<T> {
        private final Activity activity;
        /**
         * Set by check, posted by onDeal and cleared by cancel; it stays null until a check
         * succeeds.
         */
        private Runnable open;

        PanelDeal(Activity activity) {
            this.activity = activity;
        }

        abstract Bundle extras(T t);

        abstract PanelOpenMessage message(T t);

        @Override
        public int check(final T t) {
            // Nothing is scheduled here; the open is only built, and runs later when onDeal posts
            // it.
            if (t == null || activity == null) {
                return 1;
            }
            open = new Runnable() {
                @Override
                public void run() {
                    // The run happens later on the main thread, and the activity may have closed
                    // since check.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    // The extras are built at run time, so they read the beans and caches as they
                    // stand at that moment.
                    UrlRouter.execute(new UrlBuilder(activity, ROUTE_PANEL).putExtras(extras(t)));
                    PanelOpenMessage message = message(t);
                    if (message != null) {
                        ThingSdk.getEventBus().post(message);
                    }
                }
            };
            return 3;
        }

        @Override
        public void onDeal() {
            // Without a successful check there is nothing to post, so onDeal does nothing.
            if (open != null) {
                PanelTaskUtil.post(open);
            }
        }

        @Override
        public void cancel() {
            if (open != null) {
                // Dropping the task from PanelTaskUtil's list makes the posted wrapper's remove
                // return false, so the open is skipped even though the main thread message still
                // fires.
                PanelTaskUtil.remove(open);
                // Cleared so that a later onDeal cannot post the cancelled open again.
                open = null;
            }
            super.cancel();
        }
    }
}
