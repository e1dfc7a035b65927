package unnamed;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.calverex.smart.message.base.adapter.ViewPagerAdapter;

/**
 * The message centre's pages: the message tab's pager (one message list a category, the security
 * alarm page for the alarms where the package supports it), each tab titled by its category.
 */
public class MessageTabAdapter extends ViewPagerAdapter {

    public MessageTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return getData().get(position).getTitle();
    }
}
