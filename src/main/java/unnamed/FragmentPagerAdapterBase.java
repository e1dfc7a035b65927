package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The pager adapter base of the older screens: a fragment a page, kept while the pager lives. */
public abstract class FragmentPagerAdapterBase extends FragmentPagerAdapter {

    protected FragmentPagerAdapterBase(FragmentManager manager) {
        super(manager);
    }
}
