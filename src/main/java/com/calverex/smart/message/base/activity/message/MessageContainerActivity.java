/*
 * Hosts the message center as tabbed pages: a view model supplies category beans that fill a pager
 * adapter and tab strip, with red dots on the tabs whose bean asks for one. onCreate wires things
 * in a fixed order: the view model is created and observed first, then the pager and tabs are
 * built, and then initData reads the requested category and starts the load. Tab clicks and
 * RefreshMsgTab events both reload through the view model. refreshToolbar locks the pager and
 * swaps the tabs for a title and edit button, and a MessageEditComplete event reverses each of
 * those toolbar changes.
 */
package com.calverex.smart.message.base.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.message.base.event.RefreshMsgTab;
import com.calverex.smart.message.utils.StatUtils;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.uispecs.component.tab.PagerTab;

import java.util.List;

import unnamed.IdRes;
import unnamed.LayoutRes2;
import unnamed.MessageTabAdapter;
import unnamed.MessageViewModel;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.router.UrlBuilder;

public class MessageContainerActivity extends BaseMessageActivity {

    public ScrollViewPager viewPager;
    public MessageTabAdapter adapter;
    /**
     * Category index requested through the intent, or -1 when none was given; once set, it decides
     * which tab the category observer selects in place of the first red-dot tab.
     */
    public int selectedCategory = -1;
    public PagerTab tabLayout;
    public MessageViewModel viewModel;


    @Override
    protected void refreshToolbar() {
        // Locking the pager and hiding the tabs keep the user on the current page while this state
        // lasts; onEvent(MessageEditComplete) restores both.
        viewPager.setLocked(true);
        ImageView ivMenuFirst = getToolBar().findViewById(com.calverex.smart.uispecs.R.id.G);
        ivMenuFirst.setVisibility(View.GONE);
        setTabVisibility(View.GONE);
        setTitleVisible(true);
        showEditButton(true);
        clearNavigationIcon();
    }

    public final void navigateToPushSettings(Context context) {
        UrlRouter.execute(new UrlBuilder(context, "push_setting"));
    }

    public final void setupToolbarActions() {
        setDisplayHomeAsUpEnabled();
        if (getToolBar() != null) {
            setDisplayRightIconFirst(R.drawable.q, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    navigateToPushSettings(MessageContainerActivity.this);
                    StatUtils.track("4cIwfe6deeVcNzNdqL1SV");
                }
            });
            ImageView ivMenuFirst = getToolBar().findViewById(com.calverex.smart.uispecs.R.id.G);
            ivMenuFirst.setColorFilter(ThingTheme.INSTANCE.getColor(MessageContainerActivity.this, com.calverex.smart.theme.R.color.r));
        }

    }

    public void observeData() {
        // The view model must exist before initData calls load and before any tab click refreshes
        // it, which is why onCreate calls this method first. LiveData only delivers once the
        // activity is started, so these observers run after initView has created adapter and
        // tabLayout.
        viewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        viewModel.categories.observe(this, new Observer<List<MessageContainerBean>>() {
            @Override
            public void onChanged(List<MessageContainerBean> messageContainerBeans) {
                adapter.setData(messageContainerBeans);
                adapter.notifyDataSetChanged();
                tabLayout.notifyDataSetChanged();
                // Picks the first tab with a red dot as the default selection: dots [false, true,
                // true] give index 1, and with no dots at all it falls back to 0.
                int showRedIndex = -1;
                for (int j = 0; j < messageContainerBeans.size(); j++) {
                    if (messageContainerBeans.get(j).isShowRedDot()) {
                        tabLayout.addRedDot(j);
                    } else {
                        tabLayout.removeRedDot(j);
                    }
                    if (messageContainerBeans.get(j).isShowRedDot() && showRedIndex == -1) {
                        showRedIndex = j;
                    }
                }
                if (showRedIndex == -1) {
                    showRedIndex = 0;
                }
                // A category from the intent wins over the red-dot choice, and it is never
                // cleared, so every later category update selects that same tab again.
                if (selectedCategory != -1) {
                    tabLayout.onPageSelected(selectedCategory);
                }else {
                    tabLayout.onPageSelected(showRedIndex);
                }

            }
        });

        // Red-dot updates only toggle dots and leave the adapter and the selection alone; entry j
        // of this list is applied to tab j.
        viewModel.redDotData.observe(this, new Observer<List<MessageContainerBean>>() {
            @Override
            public void onChanged(List<MessageContainerBean> messageContainerBeans) {
                for (int j = 0; j < messageContainerBeans.size(); j++) {
                    if (messageContainerBeans.get(j).isShowRedDot()) {
                        tabLayout.addRedDot(j);
                    } else {
                        tabLayout.removeRedDot(j);
                    }
                }

            }
        });
    }


    public final void setTabVisibility(int tabVisibility) {
        // Does nothing until initView has assigned tabLayout, and skips the call when the
        // visibility already has the requested value.
        if (null != tabLayout) {
            if (tabLayout.getVisibility() != tabVisibility) {
                tabLayout.setVisibility(tabVisibility);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.personal_activity_message_container);
        observeData();
        initToolbar();
        setupToolbarActions();
        initView();
        initData();
    }

    public final void initData() {
        // The category arrives as a string: "1" selects tab 1, any number outside 0 to 2 such as
        // "5" or "-3" becomes 2, and a null or empty extra leaves selectedCategory at -1. A
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        String category = getIntent().getStringExtra("category");
        if (!TextUtils.isEmpty(category)) {
            int categoryType = Integer.parseInt(category);
            if (categoryType >= 0 && categoryType <= 2) {
                this.selectedCategory = categoryType;
            } else {
                this.selectedCategory = 2;
            }
        }
        viewModel.load(this);
    }

    public final void initView() {
        viewPager = findViewById(IdRes.vp_message);
        adapter = new MessageTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout = setPagerTabShow(viewPager);
        tabLayout.setHasIndicator(false);
        tabLayout.setSelectTextColor(ThingTheme.INSTANCE.getM1());
        tabLayout.setUnSelectTextColor(ThingTheme.INSTANCE.B2().getN3());
        tabLayout.setOnItemTabClickListener(new PagerTab.OnItemTabClickListener() {
            @Override
            public void onItemTabClick(int position) {
                // The cast requires the adapter to hold MessageContainerBean entries, as the
                // category observer supplies. Any tab click reloads every category through the
                // view model before logging that tab's own event name.
                MessageContainerBean item = (MessageContainerBean) adapter.getData().get(position);
                viewModel.refresh(MessageContainerActivity.this);
                StatUtils.track(item.getEventName());

            }
        });
    }

    public void onEvent(MessageEditComplete event) {
        // Undoes refreshToolbar step by step: the pager unlocks, the tabs and the toolbar image
        // come back, and the title is hidden and blanked.
        viewPager.setLocked(false);
        ImageView ivMenuFirst = getToolBar().findViewById(com.calverex.smart.uispecs.R.id.G);
        ivMenuFirst.setVisibility(View.VISIBLE);
        setTabVisibility(View.VISIBLE);
        setTitleVisible(false);
        showEditButton(false);
        setTitle("");
        setDisplayHomeAsUpEnabled();
    }

    public void onEvent(RefreshMsgTab event) {
        viewModel.refresh(this);
    }

    /** Shows or hides the toolbar's title (the tabs take its place outside edit mode). */
    private void setTitleVisible(boolean visible) {
        View title = getToolBar().findViewById(com.calverex.smart.uispecs.R.id.l1);
        // Tolerates a toolbar layout that lacks this title view.
        if (title != null) {
            title.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getPageName() {
        return "MessageContainerActivity";
    }


}
