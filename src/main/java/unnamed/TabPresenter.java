package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.uispecs.component.tab.PagerTab;

/**
 * The room tabs of a device picker: a pager of the list adapter's pages (the screen's content)
 * and the tab row that follows it.
 */
public class TabPresenter {

    private ViewPager viewPager;
    private PagerTab pagerTab;

    public TabPresenter(Context context) {
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setListAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    /** The pager whose pages the tab row shows. */
    public ViewPager getTabs() {
        return viewPager;
    }

    public View getContentView() {
        return viewPager;
    }

    public void bindPagerTab(PagerTab pagerTab) {
        this.pagerTab = pagerTab;
    }

    /** Builds the tabs again from the adapter's pages, after its data changed. */
    public void refreshTabs() {
        if (pagerTab != null && viewPager != null) {
            pagerTab.setViewPager(viewPager);
        }
    }

    public void release() {
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        viewPager = null;
        pagerTab = null;
    }
}
