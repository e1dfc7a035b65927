/*
 * Shows one paged list of messages inside a pull-to-refresh layout, with an edit mode whose bottom
 * bar deletes the selected messages or marks messages read. The view model does the loading and
 * the server calls; this fragment observes its LiveData to fill the adapter, drive the paging
 * listener, toggle edit mode and show progress, and answers adapter and sticky-header callbacks by
 * calling back into the view model. It also exchanges events on the SDK event bus between onAttach
 * and onDetach: it posts refresh, quit-edit and selection-count events, and type 1 lists apply
 * delete and read events that type 4 lists post when their view is destroyed. The first load runs
 * once, from onStart or setUserVisibleHint, whichever first finds the fragment both visible and
 * with its view created.
 */
package com.tuya.smart.message.base.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.message.base.adapter.message.MessageListAdapter;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.bean.result.NetworkState;
import com.tuya.smart.message.base.widget.MessageStickyHeadView;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.calverex.smart.video.bean.MediaType;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.IdRes;
import unnamed.MessageListViewModel;
import unnamed.LoadMoreScrollListener;
import unnamed.LayoutRes2;
import unnamed.ResourceStrings;
import com.calverex.smart.utils.ToastUtil;
import unnamed.fd;
import androidx.core.content.ContextCompat;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import unnamed.MessageDeleteEvent;
import unnamed.QuitEditEvent;
import unnamed.SelectCountChangeEvent;
import unnamed.MessageReadEvent;
import unnamed.ResourceColors;
import unnamed.MessageRefreshEvent;
import unnamed.ShadowDrawable;
import unnamed.ResourceDimens;
import unnamed.MessageItemDecoration;
import com.calverex.smart.uispecs.component.ProgressUtils;

public class MessageFragment extends Fragment {

    /**
     * Read from the arguments in onAttach; the code branches on 1 (read bar and cross-page
     * events), 2 and 3 (red-dot refresh) and 4 (posting events on view destroy).
     */
    public int msgType = 0;
    public SwipeToLoadLayout swipeLayout;
    public RecyclerView recyclerView;
    public MessageListAdapter adapter;
    public ConstraintLayout contentView;
    public View editView;
    public ImageView deleteIcon;
    public TextView deleteText;
    public TextView hasReadText;

    public MessageListViewModel viewModel;
    public TextView emptyText;
    /**
     * Holds the selection count from the adapter's onSelected callback, not a count of unread
     * messages; zero means nothing is selected.
     */
    public int unreadCount;
    public String srcId;
    public LoadMoreScrollListener loader;
    public MessageStickyHeadView stickyHeadView;
    public Handler handler = new Handler();
    public CharSequence headTitle;
    /**
     * dataLoaded and dataDeleted are only read in onDestroyView to choose which event a type 4
     * list posts.
     */
    public boolean dataLoaded = false;
    public boolean dataDeleted = false;
    public boolean hasRedDot = false;
    /**
     * started gates the first load so it runs at most once, since nothing in this class resets it;
     * viewCreated lets setUserVisibleHint start it only after onCreateView.
     */
    public boolean started = false;
    public boolean viewCreated = false;

    /**
     * Leaves the red-dot flag unset, so onAttach reads it as false; the other factory leaves the
     * source id null instead.
     */
    public static MessageFragment newInstanceWithSrcId(int msgType, CharSequence msgTitle, String srcId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type_msg", msgType);
        bundle.putCharSequence("type_msg_title", msgTitle);
        bundle.putString("type_msg_src_id", srcId);
        MessageFragment messageFragment = new MessageFragment();
        messageFragment.setArguments(bundle);
        return messageFragment;
    }

    public static MessageFragment newInstanceWithRedDot(int msgType, CharSequence msgTitle, boolean hasRedDot) {
        Bundle bundle = new Bundle();
        bundle.putInt("type_msg", msgType);
        bundle.putCharSequence("type_msg_title", msgTitle);
        bundle.putBoolean("type_msg_has_red_dot", hasRedDot);
        MessageFragment messageFragment = new MessageFragment();
        messageFragment.setArguments(bundle);
        return messageFragment;
    }

    /**
     * Needs arguments from one of the two factories, because getArguments() is read without a null
     * check; a missing type falls back to 0.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        msgType = arguments.getInt("type_msg");
        headTitle = arguments.getCharSequence("type_msg_title", null);
        srcId = arguments.getString("type_msg_src_id", null);
        hasRedDot = arguments.getBoolean("type_msg_has_red_dot", false);
        ThingSdk.getEventBus().register(this);
    }

    /**
     * initView must run before initRefreshLayout and initAdapter, which use the swipe layout, list
     * and sticky header it looks up; viewCreated is set last so setUserVisibleHint cannot load
     * into a half-built view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes2.personal_fragment_message, container, false);
        initObservers();
        initView(view);
        initRefreshLayout();
        initAdapter();
        viewCreated = true;
        return view;
    }

    /**
     * Wires the adapter to the list, the paging listener and the sticky header; item clicks go to
     * the view model with the hosting activity, and selection changes update the bottom bar
     * through setUnreadCount.
     */
    public final void initAdapter() {
        adapter = new MessageListAdapter(handler);
        adapter.setOnItemClickListener(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, MediaType mediaType, int position, String iotId, MessageStatusBean messageStatusBean) {
                viewModel.handleItemClick(getActivity(), iotId, mediaType, messageStatusBean);
            }

            @Override
            public void onItemChildClick(View v, int position, MessageStatusBean messageStatusBean) {
                viewModel.handleItemChildClick(getActivity(), messageStatusBean);
            }

            @Override
            public void onItemChildLongClick(View v, int position, MessageStatusBean messageStatusBean) {
                viewModel.handleItemChildLongClick(getActivity(), messageStatusBean);
            }
        });
        adapter.setOnItemSelectedListener(new MessageListAdapter.onItemSelectedListener() {
            @Override
            public void onSelected(int count) {
                setUnreadCount(count);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new MessageItemDecoration(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll turns off the adapter's item animation, so rows bound from then on
                // skip it.
                adapter.animateItems = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Paging is driven by this scroll listener rather than the swipe layout, whose own
        // load-more is turned off in initRefreshLayout.
        loader = new LoadMoreScrollListener(new WeakReference<>(getActivity())) {
            @Override
            public void onLoadMore() {
                // The next page starts after the items already in the adapter.
                viewModel.loadMore(msgType, srcId, adapter.getSourceItems().size());
            }
        };
        recyclerView.addOnScrollListener(loader);
        // Each bound row is passed to the sticky header, which can then show that row's state.
        adapter.setOnBindViewListener(new MessageListAdapter.OnBindViewListener() {
            @Override
            public void onViewBound(MessageStatusBean messageStatusBean, boolean isHead) {
                stickyHeadView.bind(messageStatusBean, isHead);
            }
        });
        stickyHeadView.setHeadTitle(headTitle);
        // If the header is already in edit mode, a tap toggles its check box and applies the
        // result to every item as select-all or clear-all; otherwise it asks the view model to
        // enter edit mode for the displayed list.
        stickyHeadView.setOnEditClickListener(new MessageStickyHeadView.onEditClickListener() {
            @Override
            public void onEditClick(MessageStatusBean messageStatusBean) {
                if (messageStatusBean.isEdit()) {
                    messageStatusBean.setChecked(!messageStatusBean.isChecked());
                    adapter.setAllChecked(messageStatusBean.isChecked());
                    return;
                }
                viewModel.switchEditMode(true, adapter.getDisplayList());
            }
        });
    }

    /**
     * The style only changes when the count crosses zero: 0 to 2 enables it and labels the read
     * button for the selection, 2 to 3 keeps the style, 3 to 0 dims it and switches the label to
     * reading all, matching the click handler in initView. The count event is posted on every
     * call, even when unchanged.
     */
    public final void setUnreadCount(int unreadCount) {
        // Switch the bottom bar between its enabled and disabled look.
        if (this.unreadCount <= 0 && unreadCount > 0) {
            deleteText.setTextColor(getResources().getColor(ResourceColors.ty_theme_color_m2));
            deleteIcon.setAlpha(1f);
            hasReadText.setText(getResources().getString(ResourceStrings.ty_message_had_read));
        } else if (this.unreadCount > 0 && unreadCount <= 0) {
            deleteText.setTextColor(getResources().getColor(ResourceColors.ty_theme_color_m2_alpha_20));
            deleteIcon.setAlpha(0.2f);
            hasReadText.setText(getResources().getString(ResourceStrings.ty_message_had_read_all));
        }
        this.unreadCount = unreadCount;
        SelectCountChangeEvent changeEvent = new SelectCountChangeEvent(unreadCount);
        ThingSdk.getEventBus().post(changeEvent);
    }

    /**
     * Every observer is tied to the view lifecycle, so they stop with the view and are added again
     * for a new one.
     */
    public final void initObservers() {
        viewModel = fd.a(this).a(MessageListViewModel.class);
        viewModel.refreshData.data.observe(getViewLifecycleOwner(), new Observer<List<MessageStatusBean>>() {
            @Override
            public void onChanged(List<MessageStatusBean> list) {
                // A null or empty page shows the empty text; the adapter still receives the list
                // so old rows are replaced.
                if (list == null || list.size() <= 0) {
                    showEmptyView();
                } else {
                    // A non-empty reload clears dataDeleted, so onDestroyView posts a read event
                    // rather than a delete event.
                    dataDeleted = false;
                    emptyText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                adapter.setData(list, headTitle);
                adapter.notifyDataSetChanged();
                dataLoaded = true;
                // A fresh first page re-enables paging that an earlier empty load-more had
                // switched off.
                loader.setHasMore(true);
                // Red-dot lists of types 2 and 3 post one refresh event after their first load;
                // clearing the flag stops later reloads from repeating it.
                if (hasRedDot && (msgType == 2 || msgType == 3)) {
                    postRefreshEvent();
                    hasRedDot = false;
                }
            }
        });
        viewModel.refreshData.networkState.observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {
                if (networkState != null) {
                    // This only ends refresh feedback: both outcomes stop the progress and the
                    // pull spinner, and a failure also shows the error and the empty view; LOADING
                    // changes nothing, since showLoading already ran.
                    switch (networkState.status) {
                        case SUCCESS:
                            hideLoading();
                            swipeLayout.setRefreshing(false);
                            break;
                        case FAILED:
                            hideLoading();
                            swipeLayout.setRefreshing(false);
                            if (getContext() != null) {
                                NetworkErrorHandler.showError(getContext(), networkState.code, networkState.msg);
                            }
                            showEmptyView();
                            break;
                        case LOADING:
                        default:
                                break;
                    }
                }
            }
        });
        viewModel.loadMoreData.data.observe(getViewLifecycleOwner(), new Observer<List<MessageStatusBean>>() {
            @Override
            public void onChanged(List<MessageStatusBean> data) {
                if (data != null && data.size() > 0) {
                    // A page arriving while the edit bar is visible is flagged as editable, so the
                    // new rows match the rows already in edit mode.
                    boolean edit = editView != null && editView.getVisibility() == View.VISIBLE;
                    if (edit) {
                        for (MessageStatusBean messageStatusBean : data) {
                            messageStatusBean.setEdit(true);
                        }
                    }
                    adapter.appendData(data, edit);
                    adapter.notifyDataSetChanged();
                } else {
                    if (getActivity() != null) {
                        ToastUtil.showToast(getActivity(), getString(ResourceStrings.ty_home_tip_refresh_over));
                    }
                    loader.setHasMore(false);
                }
            }
        });
        viewModel.loadMoreData.networkState.observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {
                if (networkState != null) {
                    // Keeps the listener's loading flag in step with the request so it does not
                    // start a second load of the same page.
                    switch (networkState.status) {
                        case SUCCESS:
                            loader.setLoading(false);
                            break;
                        case LOADING:
                            loader.setLoading(true);
                            break;
                        case FAILED:
                            if (getContext() != null) {
                                ToastUtil.showToast(getContext(), networkState.msg);
                            }
                            loader.setLoading(false);
                            break;
                        default:
                                break;
                    }
                }
            }
        });
        viewModel.editMode.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enter) {
                // Entering edit mode starts with no selection; pull-to-refresh is disabled for as
                // long as editing lasts.
                if (enter) {
                    adapter.clearSelection();
                    editView.setVisibility(View.VISIBLE);
                } else {
                    editView.setVisibility(View.GONE);
                }
                swipeLayout.setRefreshEnabled(!enter);
                adapter.refreshEditState();
                // The header is rebound to the first displayed row with isHead false, so it shows
                // the new edit state without waiting for a scroll.
                if (adapter.getDisplayList() != null && adapter.getDisplayList().size() > 0) {
                    stickyHeadView.bind(adapter.getDisplayList().get(0), false);
                }
            }
        });
        viewModel.deleteResult.data.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean t) {
                // On a successful delete, edit mode is left first; after 350 ms the selected rows
                // are removed, and if none remain the list is marked deleted and reloaded after
                // another 350 ms, which lets the empty view or a refreshed first page appear.
                if (t != null && t) {
                    notifyEditChanged();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.deleteSelected();
                            if (adapter.getSourceItems().size() == 0) {
                                dataDeleted = true;
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewModel.loadMessages(msgType, srcId);
                                    }
                                }, 350);
                            }
                        }
                    }, 350);
                }
            }
        });
        // Shared by the delete, read and read-all requests: LOADING opens the progress dialog,
        // SUCCESS closes it, and FAILED shows the message before closing it.
        final Observer loadingObserver = new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {
                if (networkState != null) {
                    switch (networkState.status) {
                        case SUCCESS:
                            ProgressUtils.hideProgress();
                            break;
                        case FAILED:
                            if (getContext() != null) {
                                ToastUtil.showToast(getContext(), networkState.msg);
                            }
                            ProgressUtils.hideProgress();
                            break;
                        case LOADING:
                            Context context = getContext();
                            if (context != null) {
                                ProgressUtils.showLoading(context);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        viewModel.deleteResult.networkState.observe(getViewLifecycleOwner(), loadingObserver);
        viewModel.loading.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Shows progress through getContext() without the null check the other paths use.
                if (aBoolean) {
                    ProgressUtils.showLoading(getContext());
                } else {
                    ProgressUtils.hideProgress();
                }
            }
        });
        viewModel.readResult.networkState.observe(getViewLifecycleOwner(), loadingObserver);
        viewModel.readAllResult.networkState.observe(getViewLifecycleOwner(), loadingObserver);
        viewModel.readResult.data.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean t) {
                // After a successful read of the selected rows, edit mode is left and the checked
                // rows are shown as read 350 ms later.
                if (t != null && t) {
                    notifyEditChanged();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.markCheckedRead();
                        }
                    }, 350);
                }
            }
        });
        viewModel.readAllResult.data.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean t) {
                // After a successful read-all, edit mode is left and every row is shown as read
                // 350 ms later.
                if (t != null && t) {
                    notifyEditChanged();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.markAllRead();
                        }
                    }, 350);
                }
            }
        });
    }

    /**
     * Posts the quit-edit event before the refresh event; this fragment is registered on the bus,
     * so its own QuitEditEvent handler can also switch edit mode off.
     */
    public final void notifyEditChanged() {
        ThingSdk.getEventBus().post(new QuitEditEvent());
        postRefreshEvent();
    }

    /**
     * Pull-to-refresh reloads the first page through the view model; the swipe layout's own
     * load-more stays off because the scroll listener pages instead.
     */
    public final void initRefreshLayout() {
        swipeLayout.setRefreshCompleteDelayDuration(1000);
        swipeLayout.setRefreshing(false);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            public void onRefresh() {
                initData();
            }
        });
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setLoadingMore(false);
    }

    public final void hideLoading() {
        ProgressUtils.hideLoading();
    }

    public final void initData() {
        viewModel.loadMessages(msgType, srcId);
    }

    /**
     * The content is inflated without a parent and added to the swipe layout as its target view;
     * its first child is made transparent and the load-more footer, if the layout has one, is
     * hidden.
     */
    public final void initView(View view) {
        contentView = (ConstraintLayout) View.inflate(getContext(), LayoutRes2.personal_fragment_message_content, null);
        stickyHeadView = contentView.findViewById(IdRes.fl_sticky_head);
        recyclerView = contentView.findViewById(IdRes.rv_message);
        emptyText = contentView.findViewById(IdRes.iv_message_none);

        swipeLayout = view.findViewById(IdRes.swipe_layout_container);
        swipeLayout.addView(contentView);
        swipeLayout.setTargetView(contentView);
        swipeLayout.getChildAt(0).setBackgroundColor(getResources().getColor(ResourceColors.transparent));
        if (view.findViewById(IdRes.swipe_load_more_footer) != null) {
            view.findViewById(IdRes.swipe_load_more_footer).setVisibility(View.GONE);
        }
        LinearLayout deleteView = view.findViewById(IdRes.ll_delete);
        LinearLayout hasReadView = view.findViewById(IdRes.ll_has_read);
        deleteIcon = view.findViewById(IdRes.iv_delete);
        ImageView hasReadIcon = view.findViewById(IdRes.iv_has_read);
        deleteText = view.findViewById(IdRes.tv_delete);
        hasReadText = view.findViewById(IdRes.tv_has_read);
        editView = view.findViewById(IdRes.view_edit);

        // Only type 1 lists show the read button; the delete button starts dimmed to match a
        // selection count of zero.
        hasReadView.setVisibility(msgType == 1 ? View.VISIBLE : View.GONE);
        deleteIcon.setAlpha(0.2f);
        deleteText.setTextColor(getResources().getColor(ResourceColors.ty_theme_color_m2_alpha_20));
        deleteView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The view model receives every source item, not only the checked ones, together
                // with the type and source id.
                viewModel.deleteMessages(getActivity(), adapter.getSourceItems(), msgType, srcId);
            }
        });
        hasReadView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // With nothing selected the button reads every message of this type; otherwise
                // only the checked items are sent.
                if (unreadCount <= 0) {
                    viewModel.readAllMessages(msgType);
                } else {
                    viewModel.readMessages(getActivity(),
                            adapter.getCheckedItems(), msgType);
                }
            }
        });

        // The shadow background is only built when a context is available; without one the edit
        // bar keeps its layout background.
        if (getContext() != null) {
            ShadowDrawable shadowDrawable = new ShadowDrawable.Builder().setBgColor(ThingTheme.INSTANCE.getColor(getContext(), ResourceColors.ty_theme_color_b6))
                    .setShapeRadius(getContext().getResources().getDimensionPixelOffset(ResourceDimens.dp_0))
                    .setShadowColor(ContextCompat.getColor(getContext(), ResourceColors.personal_card_shadows))
                    .setShadowRadius(getContext().getResources().getDimensionPixelOffset(ResourceDimens.dp_4))
                    .setBorderWidth(0).setBorderColor(0).setShape(0)
                    .setOffsetX(getContext().getResources().getDimensionPixelOffset(ResourceDimens.dp_0))
                    .setOffsetY(getContext().getResources().getDimensionPixelOffset(ResourceDimens.dp_2_minus))
                    .build();
            // The shadow is drawn with a software layer.
            editView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            ViewCompat.setBackground(editView, shadowDrawable);
        }
    }

    public void showEmptyView() {
        emptyText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    public final void postRefreshEvent() {
        MessageRefreshEvent refreshEvent = new MessageRefreshEvent();
        ThingSdk.getEventBus().post(refreshEvent);
    }

    /**
     * Removing pending callbacks stops delayed delete and read steps from touching views after
     * detach; the handler is then set to null.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ThingSdk.getEventBus().unregister(this);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Only type 1 lists apply a delete from another page: the row with the event's source id is
     * removed, the empty view is shown if none remain, and a refresh event follows.
     */
    public void onEvent(MessageDeleteEvent deleteEvent) {
        if (this.msgType == 1) {
            adapter.removeItem(deleteEvent.srcId);
            if (adapter.getDisplayList().size() == 0) {
                showEmptyView();
            }
            postRefreshEvent();
        }
    }

    /**
     * Type 1 lists mark the row with the event's source id as read and then post a refresh event.
     */
    public void onEvent(MessageReadEvent readEvent) {
        if (this.msgType == 1) {
            adapter.markRead(readEvent.srcId);
            postRefreshEvent();
        }
    }

    /**
     * Leaving edit mode goes through the view model so the editMode observer hides the bar and
     * re-enables pull-to-refresh.
     */
    public void onEvent(QuitEditEvent quitEditEvent) {
        viewModel.switchEditMode(false, adapter.getDisplayList());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only message type 4 reports the state of its source to the other pages.
        if (msgType != 4) {
            return;
        }
        // A delete that emptied the list wins over a load: it posts a delete event for this
        // source, otherwise any successful load posts a read event.
        if (dataDeleted) {
            MessageDeleteEvent deleteEvent = new MessageDeleteEvent();
            deleteEvent.srcId = srcId;
            ThingSdk.getEventBus().post(deleteEvent);
        } else if (dataLoaded) {
            MessageReadEvent readEvent = new MessageReadEvent();
            readEvent.srcId = srcId;
            ThingSdk.getEventBus().post(readEvent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first load runs here only if the fragment is already visible when it starts;
        // otherwise setUserVisibleHint starts it later.
        if (!started && getUserVisibleHint()) {
            showLoading();
            initData();
            started = true;
        }
    }

    public final void showLoading() {
        Context context = getContext();
        if (context != null) {
            ProgressUtils.showLoading(context);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Needs the view to exist, because the load results are observed through the view
        // lifecycle and update views.
        if (!started && viewCreated && isVisibleToUser) {
            showLoading();
            initData();
            started = true;
        }
    }
}
