package unnamed;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calverex.smart.message.base.activity.message.MessageFragment;
import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.message.custom.IMessageViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's pages: one message list a category, titled by the category.
 */
public class MessageTabAdapter extends FragmentStatePagerAdapter implements IMessageViewPagerAdapter {

    private List<MessageContainerBean> data = new ArrayList<>();

    public MessageTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void setData(List<MessageContainerBean> data) {
        this.data = data;
    }

    @Override
    public List<MessageContainerBean> getData() {
        return data;
    }

    @Override
    public Fragment getItem(int position) {
        MessageContainerBean bean = data.get(position);
        return MessageFragment.newInstance(bean.getFragmentTag(), bean.getTitle());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
