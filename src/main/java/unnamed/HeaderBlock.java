/*
 * Builds the home page's title-bar header in code and keeps its views so the page and its guides
 * can show, hide and locate them. The constructor lays out one row: a stretching name label, four
 * icon entrances that start hidden, and the add-device icon, shown unless the header is
 * family-manage-only. The row goes into the toolbar when one is given, and then the home name is
 * filled in. The IEntranceContainer setters switch entrance visibility, and the getters and
 * visibility checks let guide code find anchors and decide whether to point at them.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.familylist.api.AbsFamilyListService;
import com.calverex.smart.homepage.menu.item.IPCDataSource;
import com.tuya.smart.homepage.view.classic.fragment.DeviceListBlock;
import com.tuya.smart.homepage.view.classic.menu.IEntranceContainer;

/**
 * The home page's header in its title bar: the current home's name (a tap opens the family list,
 * where the user switches homes), the entrances to the
 * gateway, security, energy and camera preview pages (hidden until the page turns them on) and
 * the add-device button. The entrances and the button are the anchors of the page's guides.
 */
public class HeaderBlock implements IEntranceContainer {
    private final Activity activity;
    private final HomepagePresenter presenter;
    private final DeviceListBlock deviceListBlock;
    /**
     * Read only by canShowAddDeviceGuide, where it must be true for the add-device guide to be
     * allowed.
     */
    private final boolean headerReady;
    /**
     * When true, the add-device icon starts hidden, and no method here makes it visible later.
     */
    private final boolean familyManageOnly;
    private final TextView familyNameView;
    private final View gatewayAnchor;
    private final View securityAnchor;
    private final View energyAnchor;
    private final View ipcAnchor;
    private final View addDeviceAnchor;

    public HeaderBlock(Activity activity, Toolbar titleBar, boolean headerReady, boolean familyManageOnly,
                       HomepagePresenter presenter, DeviceListBlock deviceListBlock) {
        this.activity = activity;
        this.presenter = presenter;
        this.deviceListBlock = deviceListBlock;
        this.headerReady = headerReady;
        this.familyManageOnly = familyManageOnly;
        LinearLayout header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER_VERTICAL);
        familyNameView = new TextView(activity);
        familyNameView.setTextSize(20);
        // Zero width with weight 1 makes the name take all the space the icons leave, pushing them
        // to the row's end.
        header.addView(familyNameView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        familyNameView.setOnClickListener(v -> {
            // The family list service is looked up at tap time; if none is registered, the tap
            // does nothing.
            AbsFamilyListService familyListService = MicroContext.findService(AbsFamilyListService.class.getName());
            if (familyListService != null) {
                familyListService.show(activity, v);
            }
        });
        // The order of these calls is the icons' order from left to right after the name.
        gatewayAnchor = entrance(header, android.R.drawable.ic_menu_share, false);
        securityAnchor = entrance(header, android.R.drawable.ic_lock_lock, false);
        energyAnchor = entrance(header, android.R.drawable.ic_menu_recent_history, false);
        ipcAnchor = entrance(header, android.R.drawable.ic_menu_camera, false);
        // the camera menu's id, by which the guide keeps that it was shown (GuideShownProviderAndSaver)
        ipcAnchor.setId(com.calverex.smart.home.api.R.id.iv_menu_ipc);
        // Only the camera entrance and the add-device icon get click handlers; the gateway,
        // security and energy icons have none here.
        ipcAnchor.setOnClickListener(v -> new IPCDataSource().open(activity));
        addDeviceAnchor = entrance(header, android.R.drawable.ic_input_add, !familyManageOnly);
        addDeviceAnchor.setContentDescription("Add device");
        addDeviceAnchor.setOnClickListener(v -> deviceListBlock.goToAddDevice());
        // Without a toolbar, the header is built but never attached, so isShown stays false and
        // canShowAddDeviceGuide answers false.
        if (titleBar != null) {
            titleBar.addView(header, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT));
        }
        updateToolbar(true);
    }

    private View entrance(LinearLayout header, int icon, boolean visible) {
        ImageView view = new ImageView(activity);
        view.setImageResource(icon);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Converts 40 dp to pixels; for example, a density of 2.75 gives (int) 110.0 = 110 px for
        // both width and height.
        int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
        header.addView(view, new LinearLayout.LayoutParams(size, size));
        return view;
    }

    public View getIpcAnchor() {
        return ipcAnchor;
    }

    public View getSecurityAnchor() {
        return securityAnchor;
    }

    public View getEnergyAnchor() {
        return energyAnchor;
    }

    public View getAddDeviceAnchor() {
        return addDeviceAnchor;
    }

    public boolean isIpcPreviewVisible() {
        return ipcAnchor.getVisibility() == View.VISIBLE;
    }

    public boolean isSecurityEntranceVisible() {
        return securityAnchor.getVisibility() == View.VISIBLE;
    }

    public boolean isEnergyEntranceVisible() {
        return energyAnchor.getVisibility() == View.VISIBLE;
    }

    public boolean canShowAddDeviceGuide() {
        // VISIBLE alone is not enough: isShown also needs every ancestor visible and the view
        // attached, so a collapsed toolbar blocks the guide.
        return headerReady && addDeviceAnchor.getVisibility() == View.VISIBLE && addDeviceAnchor.isShown();
    }

    /** Shows the current home's name again; with {@code refresh} false nothing changes. */
    public void updateToolbar(boolean refresh) {
        if (!refresh) {
            return;
        }
        AbsFamilyService service = MicroContext.findService(AbsFamilyService.class.getName());
        // A family id of 0 means no current home, and the label then keeps its previous text,
        // empty at first.
        if (service != null && service.getCurrentFamilyId() != 0) {
            setFamilyName(service.getCurrentHomeName());
        }
    }

    public void setFamilyName(String name) {
        familyNameView.setText(name);
    }

    /** The header shows no avatar: nothing to update. */
    public void updateHeadPic() {
    }

    /**
     * Reading the name again on each resume makes a home switched in the family list appear when
     * the page returns.
     */
    public void onResume() {
        updateToolbar(true);
    }

    @Override
    public void setGatewayEntranceVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden entrance takes no room and the other icons close
        // up.
        gatewayAnchor.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSecurityEntranceVisible(boolean visible) {
        securityAnchor.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnergyEntranceVisible(boolean visible) {
        energyAnchor.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setIpcPreviewVisible(boolean visible) {
        ipcAnchor.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
