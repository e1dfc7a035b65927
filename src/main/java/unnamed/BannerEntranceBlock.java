/*
 * Adds four icon entrances to the row of the base EntranceBlock and shows or hides each one from a
 * stored flag. By index, the flags and views are gateway, security, energy and camera preview.
 * Each setter stores its flag and calls refresh, which applies all four flags together. All flags
 * start false, so every entrance stays GONE until a setter turns it on, and inflate ends with a
 * refresh that applies any flags set earlier.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.tuya.smart.homepage.view.classic.menu.IBannerView;
import com.tuya.smart.homepage.view.classic.menu.IEntranceContainer;

/**
 * The banner style's entrance block: its row holds the gateway, security, energy and camera
 * preview entrances, and it is the page's banner.
 */
public class BannerEntranceBlock extends EntranceBlock implements IBannerView, IEntranceContainer {
    private boolean gateway;
    private boolean security;
    private boolean energy;
    private boolean ipc;
    /**
     * The slots stay null until inflate fills them, and refresh skips null slots, so a setter
     * called before inflate only stores its flag.
     */
    private final View[] entrances = new View[4];

    public BannerEntranceBlock(Fragment fragment, boolean dashboardVisible) {
        super(fragment.requireActivity(), fragment, dashboardVisible);
    }

    @Override
    public void inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {
        super.inflate(inflater, parent);
        // This order must match the flag array in refresh: index 0 is the gateway, through index
        // 3, the camera preview.
        int[] icons = {android.R.drawable.ic_menu_share, android.R.drawable.ic_lock_lock,
                android.R.drawable.ic_menu_recent_history, android.R.drawable.ic_menu_camera};
        for (int i = 0; i < icons.length; i++) {
            ImageView view = new ImageView(inflater.getContext());
            view.setImageResource(icons[i]);
            row.addView(view);
            entrances[i] = view;
        }
        refresh();
    }

    @Override
    public void refresh() {
        boolean[] shown = {gateway, security, energy, ipc};
        for (int i = 0; i < entrances.length; i++) {
            if (entrances[i] != null) {
                entrances[i].setVisibility(shown[i] ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void setGatewayEntranceVisible(boolean visible) {
        gateway = visible;
        refresh();
    }

    @Override
    public void setSecurityEntranceVisible(boolean visible) {
        security = visible;
        refresh();
    }

    @Override
    public void setEnergyEntranceVisible(boolean visible) {
        energy = visible;
        refresh();
    }

    @Override
    public void setIpcPreviewVisible(boolean visible) {
        ipc = visible;
        refresh();
    }
}
