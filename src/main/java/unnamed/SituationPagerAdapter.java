/*
 * Pages for the light scene editor: each situation in the list gets a page, followed by the
 * white/colour page when updateData's flag asks for it. updateData replaces the data and bumps a
 * generation counter. getItemId folds that counter into every id, and getItemPosition reports
 * every page as gone, so the pager builds fresh fragments rather than reusing those made for older
 * data. setPrimaryItem records the page currently shown, and each update clears that record.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import android.view.ViewGroup;

import com.calverex.light.android.scene.bean.ThingLightSceneSituationBean;
import com.calverex.smart.api.MicroContext;
import com.tuya.smart.scene.lighting.fragment.LightingSituationFragment;
import com.tuya.smart.scene.lighting.fragment.LightingWhiteColorFragment;
import com.tuya.smart.scene.lighting.view.LightSituationPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * The light scene editor panel's pages: one situation page for each category of situations, then,
 * when asked for, the white/colour page. Each update makes new pages (a new item id each time).
 */
public class SituationPagerAdapter extends FragmentPagerAdapter {

    private final List<ThingLightSceneSituationBean> situations = new ArrayList<>();
    private boolean addCategory;
    private String switchLedType;
    private LightSituationPanel.PanelListener listener;
    private Fragment currentFragment;
    /**
     * Counts updateData calls; getItemId multiplies it by 1000.
     */
    private long generation;

    public SituationPagerAdapter(FragmentManager fm) {
        // Only the shown page's fragment is resumed; the other pages stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setListener(LightSituationPanel.PanelListener listener) {
        this.listener = listener;
    }

    /**
     * addCategory adds the white/colour page after the situation pages; switchLedType is the
     * light's switch data point code that page writes (null: its default).
     */
    public void updateData(boolean addCategory, String switchLedType, List<ThingLightSceneSituationBean> situationList) {
        this.addCategory = addCategory;
        this.switchLedType = switchLedType;
        situations.clear();
        if (situationList != null) {
            situations.addAll(situationList);
        }
        generation++;
        // Cleared because the shown fragment belongs to the old data; the pager's next
        // setPrimaryItem sets it again.
        currentFragment = null;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        // For example, 3 situations with addCategory true give 4 pages, and position 3 is the
        // white/colour page. An empty or null list with false gives 0 pages.
        return situations.size() + (addCategory ? 1 : 0);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position at or past the situation count gets the white/colour page.
        if (position < situations.size()) {
            LightingSituationFragment fragment = LightingSituationFragment.newInstance(situations.get(position));
            // The listener is handed over when the page is built, so a later setListener does not
            // reach pages that already exist.
            fragment.setListener(listener);
            return fragment;
        }
        LightingWhiteColorFragment fragment = new LightingWhiteColorFragment();
        Bundle args = new Bundle();
        // With no code, the key is left out and the page falls back to its own default.
        if (switchLedType != null) {
            args.putString("switchLedType", switchLedType);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // For example, generation 2 at position 3 gives 2003. Ids stay distinct across updates
        // only while a generation has fewer than 1000 pages.
        return generation * 1000 + position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // This makes the pager drop every existing page on each data change and call getItem again
        // for every position.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position < situations.size()) {
            return situations.get(position).getPlateName();
        }
        // The page after the situations is titled from a string resource, through the application
        // context.
        return MicroContext.getApplication().getString(StringRes.ty_light_scene_custom);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The object is the fragment built for this position, so the cast holds.
        currentFragment = (Fragment) object;
    }
}
