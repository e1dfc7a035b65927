/*
 * Shows one category of messages, picked by a type code and an optional source id, as a
 * pull-to-refresh list with paged loading and multi-select deletion. The factory methods put both
 * values into the arguments, which onAttach reads first. onCreateView sets up the model observers,
 * the views and the adapter. The first refresh runs once, from setUserVisibleHint or onStart,
 * whichever first sees both a built view and a visible fragment. Every result comes back through
 * the model's LiveData fields, which drive the list, the empty view, the spinners and the edit
 * bar. Alarm-group fragments listen on the SDK event bus, while alarm fragments post delete or
 * refresh events for their source when their view is destroyed.
 */
package com.tuya.smart.personal.base.activity.message;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.personal.R;
import com.tuya.smart.personal.base.adapter.message.MessageListAdapter;
import com.tuya.smart.personal.base.bean.MediaType;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.personal.base.bean.result.NetworkState;
import com.tuya.smart.personal.base.lifecycle.model.MessageModel;
import com.tuya.smart.personal.weiget.recycler.BottomItemDecoration;
import com.tuya.smart.personal.weiget.recycler.LoadMoreListener;
import com.calverex.smart.sdk.ThingSdk;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.CardShadowStyler;
import unnamed.DeleteMessageEvent;
import unnamed.FabAnimationUtil;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.ModelProviders;
import unnamed.RefreshMessageEvent;
import com.calverex.smart.utils.ToastUtil;

/**
 * 消息页面(根据消息来源分类)
 */
public class MessageFragment extends Fragment {
    private static final String TAG = "MessageFragment";
    /**
     * Message categories. Only TYPE_ALARM_GROUP reacts to bus events, and only TYPE_ALARM posts
     * them.
     */
    public static final int TYPE_ALARM_GROUP = 1;
    public static final int TYPE_FAMILY = 2;
    public static final int TYPE_NOTIFY = 3;
    public static final int TYPE_ALARM = 4;
    public static final String TYPE_MSG = "type_msg";
    public static final String TYPE_MSG_SRC_ID = "type_msg_src_id";
    /**
     * Category code from the arguments, passed with mMsgSrcId to every model call that fetches or
     * deletes.
     */
    public int mType = 0;
    private RecyclerView mRvMessage;
    private RelativeLayout mFabDelete;
    private MessageModel mModel;
    private MessageListAdapter mAdapter;
    private SwipeRefreshLayout mRefresh;
    private LoadMoreListener mLoadMoreListener;
    private Button mCancel;
    private View mViewEdit;
    private TextView mTvMessageNone;
    private Button mDelete;
    public String mMsgSrcId;
    /**
     * isRefresh turns true after the first list result arrives. isNoData marks that a delete
     * emptied the list and is cleared by a non-empty refresh. onDestroyView reads both flags to
     * pick the event it posts.
     */
    public boolean isRefresh = false;
    public boolean isNoData = false;
    /**
     * mHaveLoadData keeps the automatic first refresh to a single run. isInit stays false until
     * onCreateView has built the model, the views and the adapter.
     */
    public boolean mHaveLoadData = false;
    public boolean isInit = false;//是否已经初始化了view
    /**
     * Runs the delayed steps after a delete. onDetach clears its queue and sets it to null.
     */
    public Handler mHandler = new Handler();

    public static MessageFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE_MSG, type);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MessageFragment newInstance(int type, String msgSrcId) {
        Bundle args = new Bundle();
        args.putInt(TYPE_MSG, type);
        args.putString(TYPE_MSG_SRC_ID, msgSrcId);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Needs arguments set by a newInstance factory, since getInt is called on them directly.
        // The source id is null when the one-argument factory was used. Registering here pairs
        // with the unregister in onDetach.
        super.onAttach(context);
        Bundle arguments = getArguments();
        mType = arguments.getInt(TYPE_MSG);
        mMsgSrcId = arguments.getString(TYPE_MSG_SRC_ID, null);
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.personal_fragment_message, container, false);
        initModel();
        initView(rootView);
        initAdapter();
        isInit = true;
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the view exists, the fragment has just become visible and no load has
        // run yet. A hint that arrives before onCreateView is left for onStart to handle.
        if (!mHaveLoadData && isInit && isVisibleToUser) {
            initData();
            mHaveLoadData = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!mHaveLoadData && getUserVisibleHint()) {
            initData();
            mHaveLoadData = true;
        }
    }

    private void initData() {
        // Starts a full reload. Results arrive through the refreshResult observers set up in
        // initModel, not as a return value.
        mModel.refreshMessages(mType, mMsgSrcId);
    }

    private void initAdapter() {
        // The observers registered in initModel use mAdapter. Under the view lifecycle owner they
        // are dispatched only once the view is started, which is after this method has run.
        mAdapter = new MessageListAdapter(mHandler);
        mAdapter.setOnClickListener(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MessageStatusBean messageStatusBean) {
                mModel.onMessageClick(getActivity(), messageStatusBean);
            }

            @Override
            public void onItemActionClick(View view, int position, MessageStatusBean messageStatusBean) {
                mModel.onMessageActionClick(getActivity(), messageStatusBean);
            }

            @Override
            public void onMediaClick(View view, MediaType mediaType, int position, String url) {
                mModel.openMedia(getActivity(), url, mediaType);
            }
        });
        mRvMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvMessage.addItemDecoration(new BottomItemDecoration(getContext()));
        mRvMessage.setAdapter(mAdapter);
        mRvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change turns off the adapter's item animation.
                mAdapter.isAnim = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        mLoadMoreListener = new LoadMoreListener(new WeakReference<>(getActivity())) {
            @Override
            public void loadMore() {
                // The next page's offset is the number of messages the adapter already holds. For
                // example, with 20 rows loaded, the model is asked for messages from offset 20.
                mModel.loadMoreMessages(mType, mMsgSrcId, mAdapter.getOriginalList().size());
            }
        };
        mRvMessage.addOnScrollListener(mLoadMoreListener);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from scratch through initData, outside the mHaveLoadData
                // guard.
                initData();
            }
        });
        mRefresh.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_light, android.R.color.holo_orange_light);
    }

    public void showNoDataView() {
        // Swaps the list for the empty text and also hides the delete button.
        mTvMessageNone.setVisibility(View.VISIBLE);
        mRvMessage.setVisibility(View.GONE);
        mFabDelete.setVisibility(View.GONE);
    }

    private void initModel() {
        // The model is scoped to this fragment and observed with the view lifecycle. Its observers
        // are dropped when the view is destroyed and added again on the next onCreateView.
        mModel = ModelProviders.of(this).get(MessageModel.class);
        mModel.refreshResult.t.observe(getViewLifecycleOwner(), new Observer<List<MessageStatusBean>>() {
            @Override
            public void onChanged(@Nullable List<MessageStatusBean> messages) {
                // A non-empty result restores the list and the delete button. A null or empty
                // result shows the empty view, but the adapter still receives the value. Every
                // refresh turns paging back on, in case an empty page had turned it off.
                if (messages != null && messages.size() > 0) {
                    isNoData = false;
                    mTvMessageNone.setVisibility(View.GONE);
                    mRvMessage.setVisibility(View.VISIBLE);
                    mFabDelete.setVisibility(View.VISIBLE);
                } else {
                    showNoDataView();
                }
                mAdapter.setData(messages);
                mAdapter.notifyDataSetChanged();
                isRefresh = true;
                mLoadMoreListener.setEnable(true);
            }
        });
        mModel.refreshResult.networkState.observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(@Nullable NetworkState networkState) {
                if (networkState != null) {
                    switch (networkState.status) {
                        case LOADING:
                            mRefresh.setRefreshing(true);
                            break;
                        case SUCCESS:
                            mRefresh.setRefreshing(false);
                            break;
                        case FAILED:
                            mRefresh.setRefreshing(false);
                            Context context = getContext();
                            if (context != null) {
                                ToastUtil.showToast(context, networkState.msg);
                            }
                            break;
                    }
                }
            }
        });
        mModel.loadMoreResult.t.observe(getViewLifecycleOwner(), new Observer<List<MessageStatusBean>>() {
            @Override
            public void onChanged(@Nullable List<MessageStatusBean> messages) {
                // A null or empty page means the end of the list. A toast tells the user, and
                // paging stays off until the next refresh or until edit mode is left.
                if (messages != null && messages.size() > 0) {
                    mAdapter.addData(messages);
                    mAdapter.notifyDataSetChanged();
                } else {
                    Activity activity = getActivity();
                    if (activity != null) {
                        ToastUtil.showToast(activity, getString(R.string.ty_home_tip_refresh_over));
                    }
                    mLoadMoreListener.setEnable(false);
                }
            }
        });
        mModel.loadMoreResult.networkState.observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(@Nullable NetworkState networkState) {
                if (networkState != null) {
                    switch (networkState.status) {
                        case LOADING:
                            // setLoading reports an in-flight page to the scroll listener and is
                            // cleared on both success and failure.
                            mLoadMoreListener.setLoading(true);
                            break;
                        case SUCCESS:
                            mLoadMoreListener.setLoading(false);
                            break;
                        case FAILED:
                            Context context = getContext();
                            if (context != null) {
                                ToastUtil.showToast(context, networkState.msg);
                            }
                            mLoadMoreListener.setLoading(false);
                            break;
                    }
                }
            }
        });
        mModel.editMode.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isEdit) {
                // Entering edit mode hides the delete button and shows the edit bar. It also
                // disables pull-to-refresh and paging, so the list does not change under a
                // selection. Leaving edit mode restores all of these.
                FabAnimationUtil.animate(mFabDelete, !isEdit, true);
                if (isEdit) {
                    mViewEdit.setVisibility(View.VISIBLE);
                } else {
                    mViewEdit.setVisibility(View.GONE);
                }
                mRefresh.setEnabled(!isEdit);
                mLoadMoreListener.setEnable(!isEdit);
                mAdapter.notifyByAnim();
            }
        });
        mModel.deleteResult.t.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isDelete) {
                // After a successful delete, the cancel button is clicked to leave edit mode.
                // After 350 ms the checked rows are removed with animation. If no rows remain,
                // isNoData is set and a refresh runs another 350 ms later; its empty result shows
                // the empty view.
                if (isDelete != null && isDelete) {
                    mCancel.performClick();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.deleteCheckedAndAnim();
                            if (mAdapter.getOriginalList().size() == 0) {
                                isNoData = true;
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mModel.refreshMessages(mType, mMsgSrcId);
                                    }
                                }, 350);
                            }
                        }
                    }, 350);
                }
            }
        });
        mModel.deleteResult.networkState.observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(@Nullable NetworkState networkState) {
                if (networkState != null) {
                    switch (networkState.status) {
                        // A progress dialog covers the delete request, and both success and
                        // failure dismiss it.
                        case LOADING:
                            Context context = getContext();
                            if (context != null) {
                                ProgressUtils.showLoading(context);
                            }
                            break;
                        case SUCCESS:
                            ProgressUtils.dismiss();
                            break;
                        case FAILED:
                            Context context1 = getContext();
                            if (context1 != null) {
                                ToastUtil.showToast(context1, networkState.msg);
                            }
                            ProgressUtils.dismiss();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Only looks up views and sets click handlers. Each handler reads mModel or mAdapter only when
     * clicked, after initModel and initAdapter have run.
     */
    private void initView(View rootView) {
        mFabDelete = (RelativeLayout) rootView.findViewById(R.id.fab_delete);
        mRvMessage = (RecyclerView) rootView.findViewById(R.id.rv_message);
        mRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_message);
        mCancel = (Button) rootView.findViewById(R.id.btn_cancel);
        mViewEdit = rootView.findViewById(R.id.view_edit);
        mTvMessageNone = (TextView) rootView.findViewById(R.id.iv_message_none);
        mDelete = (Button) rootView.findViewById(R.id.btn_delete);
        // Styles the delete button through CardShadowStyler with white, the card shadow colour and
        // dimension values read from resources.
        CardShadowStyler.apply(mFabDelete, Color.WHITE,
                getContext().getResources().getDimensionPixelOffset(R.dimen.dp_30),
                ContextCompat.getColor(getContext(), R.color.personal_card_shadows),
                getContext().getResources().getDimensionPixelOffset(R.dimen.dp_4),
                getContext().getResources().getDimensionPixelOffset(R.dimen.dp_0),
                getContext().getResources().getDimensionPixelOffset(R.dimen.dp_1)
        );
        mFabDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the delete button and cancel pass the adapter's current rows to the model
                // together with the new edit mode.
                mModel.setEditMode(true, mAdapter.getData());
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mModel.setEditMode(false, mAdapter.getData());
            }
        });
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the rows that the adapter reports for deletion, within this category and
                // source.
                mModel.deleteMessages(getActivity(), mAdapter.getDeleteData(), mType, mMsgSrcId);
            }
        });
    }

    /**
     * 删除对应来源的消息
     */
    public void onEvent(DeleteMessageEvent event) {
        // Only an alarm-group list reacts. It drops the row for the event's source id and shows
        // the empty view when no rows remain. An alarm fragment posts this event when deletion has
        // emptied its list.
        if (mType == TYPE_ALARM_GROUP) {
            mAdapter.deleteItem(event.msgSrcId);
            if (mAdapter.getData().size() == 0) {
                showNoDataView();
            }
        }
    }

    /**
     * 刷新数据
     */
    public void onEvent(RefreshMessageEvent event) {
        // An alarm-group list refreshes the row for the event's source, which an alarm fragment
        // posts after it has received list data.
        if (mType == TYPE_ALARM_GROUP) {
            mAdapter.refreshItem(event.msgSrcId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only alarm fragments report back. An emptied list takes precedence over a refresh, so
        // each destruction of the view posts at most one event.
        if (mType != TYPE_ALARM) {
            return;
        }
        // isNoData is set when a delete empties the list and cleared when a refresh brings rows.
        if (isNoData) {
            DeleteMessageEvent event = new DeleteMessageEvent();
            event.msgSrcId = mMsgSrcId;
            ThingSdk.getEventBus().post(event);
            return;
        }
        if (isRefresh) {
            RefreshMessageEvent event = new RefreshMessageEvent();
            event.msgSrcId = mMsgSrcId;
            ThingSdk.getEventBus().post(event);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters from the bus and removes any delayed delete or refresh steps still queued,
        // so none of them runs after detach.
        ThingSdk.getEventBus().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }
}
