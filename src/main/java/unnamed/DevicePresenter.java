package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.uispecs.component.tab.PagerTab;

/**
 * The older device picker's room pages: one pager, which the page's content holds and its toolbar's
 * pager tab names (a tab a room).
 */
public class DevicePresenter {

    private ViewPager pager;
    private PagerTab pagerTab;
    private DevMultiListAdapter adapter;

    public DevicePresenter(Activity activity) {
        pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        pager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setListAdapter(DevMultiListAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
    }

    public View getView() {
        return pager;
    }

    public ViewPager getPagerTabView() {
        return pager;
    }

    public void setPagerTab(PagerTab pagerTab) {
        this.pagerTab = pagerTab;
    }

    /** Redraws the pages and the tabs after the rooms or devices changed. */
    public void refresh() {
        adapter.notifyDataSetChanged();
        if (pagerTab != null) {
            pagerTab.notifyDataSetChanged();
        }
    }

    public void release() {
        pager.setAdapter(null);
        pager = null;
        pagerTab = null;
    }
}
