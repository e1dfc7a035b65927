/*
 * Shows a paged list of messages for one message type, with the type, header title and source id
 * read from the fragment arguments. The list is driven by a MessageModel whose LiveData results
 * the fragment observes. The first page loads once, from onStart or from setUserVisibleHint,
 * whichever first finds the view created and the fragment visible. Scrolling then asks for further
 * pages at the current item count. Edit mode follows the model's editMode value and the event bus:
 * selection counts go out as MessageInEdit, and successful delete, batch and read results post
 * MessageEditComplete, which this fragment also receives to turn edit mode off. Type 4 lists
 * report deletions and refreshes to type 1 lists through DeleteEndModel and RefreshEndModel.
 */
package com.calverex.smart.message.base.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.message.MessageListAdapter;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.bean.result.NetworkState;
import com.calverex.smart.message.base.event.DeleteEndModel;
import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.message.base.event.MessageInEdit;
import com.calverex.smart.message.base.event.RefreshEndModel;
import com.calverex.smart.message.base.event.RefreshMsgTab;
import com.calverex.smart.message.base.lifecycle.model.MessageModel;
import com.tuya.smart.message.base.widget.MessageStickyHeadView;
import com.calverex.smart.uispecs.component.ShadowDrawable;
import com.calverex.smart.message.weiget.recycler.BottomItemDecoration;
import com.calverex.smart.message.weiget.recycler.LoadMoreListener;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.video.bean.MediaType;

import java.lang.ref.WeakReference;
import java.util.List;

public class MessageFragment extends Fragment {
  /**
   * Overwritten from the "type_msg" argument in onAttach; types 1, 2, 3 and 4 get special handling
   * below.
   */
  public int msgType = 0;
  public CharSequence titleText;
  /**
   * Set once the first-page list arrives; onDestroyView uses it to decide whether a type 4 list
   * reports a RefreshEndModel.
   */
  public boolean dataLoaded = false;
  /**
   * Set after a successful delete and sent as the finished flag of RefreshEndModel, which tells
   * type 1 lists to reload.
   */
  public boolean editDone = false;
  /**
   * When true, destroying a type 4 view posts DeleteEndModel instead of RefreshEndModel.
   */
  public boolean deleted = false;
  /**
   * Guards the initial load so that onStart and setUserVisibleHint together trigger it at most
   * once.
   */
  public boolean dataRequested = false;
  /**
   * Lets setUserVisibleHint start the load only after onCreateView has built the views and the
   * model.
   */
  public boolean viewCreated = false;
  public MessageStickyHeadView stickyHeadView;
  protected SwipeToLoadLayout swipeToLoadLayout;
  protected ConstraintLayout contentLayout;
  /**
   * Schedules the 350 ms delayed adapter updates after delete, batch and read results; onDetach
   * clears and nulls it.
   */
  public Handler handler = new Handler();
  public String msgSrcId;
  private RecyclerView recyclerView;
  private MessageModel viewModel;
  private MessageListAdapter adapter;
  private TextView emptyView;
  private LoadMoreListener loadMoreListener;
  private TextView deleteButton;
  private TextView selectButton;
  private View shadowView;
  /**
   * Last count reported by the adapter; onSelectAllClick uses it to choose between marking all
   * read and batch deleting.
   */
  private int selectedCount;

  /**
   * Argument keys must match those read back in onAttach.
   */
  public static MessageFragment newInstance(int type, CharSequence title, String srcId) {
    Bundle bundle = new Bundle();
    bundle.putInt("type_msg", type);
    bundle.putCharSequence("type_msg_title", title);
    bundle.putString("type_msg_src_id", srcId);
    MessageFragment messageFragment = new MessageFragment();
    messageFragment.setArguments(bundle);
    return messageFragment;
  }

  private void postRefreshTab() {
    ThingSdk.getEventBus().post(new RefreshMsgTab(this.msgType));
  }

  private void hideLoading() {
    ProgressUtils.hideProgress();
  }

  /**
   * Posts the edit-complete event first, which this fragment also handles to leave edit mode, and
   * then asks the tab for this type to refresh.
   */
  private void postEditComplete() {
    ThingSdk.getEventBus().post(new MessageEditComplete());
    postRefreshTab();
  }

  private void showLoading() {
    Context context = getContext();
    if (context != null) {
      ProgressUtils.showProgress(context);
    }
  }

  /**
   * Button state changes only when the count crosses zero. For example, 0 to 2 enables delete and
   * switches the select text to n0, 2 to 1 only stores the new count, and 1 to 0 disables delete
   * and restores o0. Every call posts MessageInEdit so the hosting activity can retitle itself.
   */
  private void onSelectedCountChanged(int newCount) {
    int previousCount = this.selectedCount;
    if (previousCount <= 0 && newCount > 0) {
      this.deleteButton.setEnabled(true);
      this.selectButton.setText(getResources().getString(R.string.n0));
    } else if (previousCount > 0 && newCount <= 0) {
      this.deleteButton.setEnabled(false);
      this.selectButton.setText(getResources().getString(R.string.o0));
    }
    this.selectedCount = newCount;
    MessageInEdit inEditEvent = new MessageInEdit(newCount);
    ThingSdk.getEventBus().post(inEditEvent);
  }

  private void initAdapter() {
    this.adapter = createAdapter(this.handler);
    this.adapter.setOnItemClickListener(new MessageListAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position, MessageStatusBean messageStatusBean) {
        // A tap opens the message details; a long press goes to the model's onMessageClick
        // instead.
        MessageFragment.this.viewModel.openMessageDetails(
            MessageFragment.this.getActivity(),
            messageStatusBean
        );
      }

      @Override
      public void onItemLongClick(View view, int position, MessageStatusBean messageStatusBean) {
        MessageFragment.this.viewModel.onMessageClick(
            MessageFragment.this.getActivity(),
            messageStatusBean
        );
      }

      @Override
      public void onMediaClick(
          View v, MediaType type, int position, String url, MessageStatusBean messageStatusBean
      ) {
        MessageFragment.this.viewModel.openMedia(
            MessageFragment.this.getActivity(),
            url,
            type,
            messageStatusBean
        );
      }
    });
    this.adapter.setOnItemSelectedListener(new MessageListAdapter.onItemSelectedListener() {
      @Override
      public void onSelected(int count) {
        MessageFragment.this.onSelectedCountChanged(count);
      }
    });
    this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    this.recyclerView.addItemDecoration(new BottomItemDecoration(getContext()));
    this.recyclerView.setAdapter(this.adapter);
    this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Any change in scroll state clears the adapter's scrolling flag before the default
        // handling runs.
        MessageFragment.this.adapter.scrolling = false;
        super.onScrollStateChanged(recyclerView, newState);
      }
    });
    this.loadMoreListener = new LoadMoreListener(new WeakReference<>(getActivity())) {
      @Override
      public void onLoadMore() {
        // The current item count is used as the page offset, e.g. with 20 items loaded the next
        // request starts at 20.
        MessageFragment.this.viewModel.loadMessages(
            MessageFragment.this.msgType,
            MessageFragment.this.msgSrcId,
            MessageFragment.this.adapter.getItems().size()
        );
      }
    };
    this.recyclerView.addOnScrollListener(this.loadMoreListener);
    this.adapter.setOnBindViewListener(new MessageListAdapter.OnBindViewListener() {
      // The sticky header mirrors whichever item the adapter binds, together with its edit state.
      public void onBind(MessageStatusBean messageStatusBean, boolean edit) {
        MessageFragment.this.stickyHeadView.bind(messageStatusBean, edit);
      }
    });
    this.stickyHeadView.setHeadTitle(this.titleText);
    this.stickyHeadView.setOnEditClickListener(new MessageStickyHeadView.onEditClickListener() {
      @Override
      public void onEditClick(MessageStatusBean messageStatusBean) {
        // In edit mode, the header toggles its own checked state and applies it to every item;
        // otherwise it switches the model into edit mode over the adapter's data.
        if (messageStatusBean.isEdit()) {
          messageStatusBean.setChecked(!messageStatusBean.isChecked());
          MessageFragment.this.adapter.setAllSelected(messageStatusBean.isChecked());
          return;
        }
        MessageFragment.this.viewModel.setEditMode(true, MessageFragment.this.adapter.getData());
      }
    });
  }

  /**
   * The model is created here, so this must run before anything calls viewModel. Observers refer
   * to the adapter and views created later in onCreateView; LiveData only delivers once the view
   * lifecycle has started, after onCreateView returns.
   */
  private void observeViewModel() {
    this.viewModel = createViewModel();
    this.viewModel.pagedMessages.t.observe(getViewLifecycleOwner(), new Observer<List<MessageStatusBean>>() {
      @Override
      public void onChanged(@Nullable List<MessageStatusBean> messageFeedBeans) {
        // An empty or null first page shows the empty view, yet the adapter still receives the
        // list so old rows are cleared.
        if (messageFeedBeans == null || messageFeedBeans.size() <= 0) {
          MessageFragment.this.showEmptyView();
        } else {
          MessageFragment.this.emptyView.setVisibility(View.GONE);
          MessageFragment.this.recyclerView.setVisibility(View.VISIBLE);
        }
        MessageFragment.this.adapter.setData(messageFeedBeans, MessageFragment.this.titleText);
        MessageFragment.this.adapter.notifyDataSetChanged();
        MessageFragment.this.dataLoaded = true;
        // A new first page resets paging, which undoes any earlier setHasMore(false) from an empty
        // follow-up page.
        MessageFragment.this.loadMoreListener.setHasMore(true);
        // Types 2 and 3 also refresh their tab whenever the first page changes.
        if (MessageFragment.this.msgType == 2 || MessageFragment.this.msgType == 3) {
          MessageFragment.this.postRefreshTab();
        }
      }
    });
    this.viewModel.pagedMessages.networkState.observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
      @Override
      public void onChanged(@Nullable NetworkState networkState) {
        if (networkState != null) {
          switch (networkState.status) {
            // On failure, both spinners stop, the error is shown when a context exists, and the
            // list is replaced by the empty view.
            case FAILED:
              MessageFragment.this.hideLoading();
              MessageFragment.this.swipeToLoadLayout.setRefreshing(false);
              if (MessageFragment.this.getContext() != null) {
                NetworkErrorHandler.showError(
                    MessageFragment.this.getContext(),
                    networkState.code,
                    networkState.msg
                );
              }
              MessageFragment.this.showEmptyView();
              break;
            case SUCCESS:
              MessageFragment.this.hideLoading();
              MessageFragment.this.swipeToLoadLayout.setRefreshing(false);
              break;
            default:
              break;
          }
        }
      }
    });
    this.viewModel.pagedMessagesByType.t.observe(
        getViewLifecycleOwner(),
        new Observer<List<MessageStatusBean>>() {
          @Override
          public void onChanged(List<MessageStatusBean> messages) {
            // An empty follow-up page ends paging with a toast until the next first-page result
            // turns hasMore back on.
            if (messages == null || messages.size() <= 0) {
              if (MessageFragment.this.getActivity() != null) {
                ToastUtil.showToast(
                    MessageFragment.this.getActivity(),
                    MessageFragment.this.getString(com.calverex.smart.base.R.string.T2)
                );
              }
              MessageFragment.this.loadMoreListener.setHasMore(false);
              return;
            }
            // The shadow bar showing means edit mode, so appended
            // items join it.
            boolean inEditMode = MessageFragment.this.shadowView != null && MessageFragment.this.shadowView.getVisibility() == View.VISIBLE;
            if (inEditMode) {
              for (MessageStatusBean messageFeedBean : messages) {
                messageFeedBean.setEdit(true);
              }
            }
            // Appended items go through setEditMode with the current mode, so a page loaded during
            // editing arrives already selectable.
            MessageFragment.this.adapter.setEditMode(messages, inEditMode);
            MessageFragment.this.adapter.notifyDataSetChanged();
          }
        }
    );
    this.viewModel.pagedMessagesByType.networkState.observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
      @Override
      public void onChanged(@Nullable NetworkState networkState) {
        if (networkState != null) {
          switch (networkState.status) {
            case FAILED:
              if (MessageFragment.this.getContext() != null) {
                ToastUtil.showToast(MessageFragment.this.getContext(), networkState.msg);
              }
              // The paging request state is mirrored into loadMoreListener: true while loading,
              // false on success or failure.
              MessageFragment.this.loadMoreListener.setLoadingMore(false);
              break;
            case LOADING:
              MessageFragment.this.loadMoreListener.setLoadingMore(true);
              break;
            case SUCCESS:
              MessageFragment.this.loadMoreListener.setLoadingMore(false);
              break;
            default:
              break;
          }
        }
      }
    });
    this.viewModel.editMode.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
      public void onChanged(@Nullable Boolean editing) {
        // Entering edit mode shows the shadow bar, and the paging observer above reads that bar to
        // detect edit mode. Pull-to-refresh is disabled while editing, and the header is rebound
        // to the first item with edit off.
        if (editing.booleanValue()) {
          MessageFragment.this.adapter.enterEditMode();
          MessageFragment.this.shadowView.setVisibility(View.VISIBLE);
        } else {
          MessageFragment.this.shadowView.setVisibility(View.GONE);
        }
        MessageFragment.this.swipeToLoadLayout.setRefreshEnabled(!editing.booleanValue());
        MessageFragment.this.adapter.updateSelectedCount();
        if (MessageFragment.this.adapter.getData() != null && MessageFragment.this.adapter.getData().size() > 0) {
          MessageFragment.this.stickyHeadView.bind(
              MessageFragment.this.adapter.getData().get(0),
              false
          );
        }
      }
    });
    this.viewModel.deleteResult.t.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean success) {
        // After a successful delete, edit mode ends at once. After 350 ms the selected rows are
        // removed, and if none remain, the first page is reloaded after another 350 ms. editDone
        // is set immediately, not when the delayed work runs.
        if (success != null && success.booleanValue()) {
          MessageFragment.this.postEditComplete();
          MessageFragment.this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              MessageFragment.this.adapter.removeSelected(MessageFragment.this.msgType);
              if (MessageFragment.this.adapter.getItems().size() == 0) {
                MessageFragment.this.handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    MessageFragment.this.viewModel.loadMessagePage(MessageFragment.this.msgType, MessageFragment.this.msgSrcId);
                  }
                }, 350);
              }
            }
          }, 350);
          MessageFragment.this.editDone = true;
        }
      }
    });
    // Shared progress handling for the delete, batch and read requests
    Observer<NetworkState> progressObserver = new Observer<NetworkState>() {
      @Override
      public void onChanged(@Nullable NetworkState networkState) {
        if (networkState != null) {
          switch (networkState.status) {
            case FAILED:
              if (MessageFragment.this.getContext() != null) {
                ToastUtil.showToast(MessageFragment.this.getContext(), networkState.msg);
              }
              ProgressUtils.dismissProgressDialog();
              break;
            case LOADING: {
              Context context = MessageFragment.this.getContext();
              if (context != null) {
                ProgressUtils.showProgressDialog(context);
              }
              break;
            }
            case SUCCESS:
              ProgressUtils.dismissProgressDialog();
              break;
            default:
              break;
          }
        }
      }
    };
    this.viewModel.deleteResult.networkState.observe(getViewLifecycleOwner(), progressObserver);
    this.viewModel.loading.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean isLoading) {
        // Shows or dismisses the progress dialog to match the model's loading flag.
        if (isLoading.booleanValue()) {
          ProgressUtils.showProgressDialog(MessageFragment.this.getContext());
        } else {
          ProgressUtils.dismissProgressDialog();
        }
      }
    });
    this.viewModel.batchResult.networkState.observe(getViewLifecycleOwner(), progressObserver);
    this.viewModel.readResult.networkState.observe(getViewLifecycleOwner(), progressObserver);
    this.viewModel.batchResult.t.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean success) {
        // As with delete, a successful batch ends edit mode first and updates the adapter 350 ms
        // later.
        if (success != null && success.booleanValue()) {
          MessageFragment.this.postEditComplete();
          MessageFragment.this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              MessageFragment.this.adapter.onBatchDone();
            }
          }, 350);
        }
      }
    });
    this.viewModel.readResult.t.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean success) {
        // A successful mark-read ends edit mode first and tells the adapter 350 ms later.
        if (success != null && success.booleanValue()) {
          MessageFragment.this.postEditComplete();
          MessageFragment.this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              MessageFragment.this.adapter.onReadDone();
            }
          }, 350);
        }
      }
    });
  }

  /**
   * Pull-to-refresh reloads the first page; the layout's own load-more is off because paging comes
   * from the RecyclerView scroll listener.
   */
  private void setupSwipeLayout() {
    this.swipeToLoadLayout.setRefreshCompleteDelayDuration(1000);
    this.swipeToLoadLayout.setRefreshing(false);
    this.swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh() {
        MessageFragment.this.initData();
      }
    });
    this.swipeToLoadLayout.setLoadMoreEnabled(false);
    this.swipeToLoadLayout.setLoadingMore(false);
  }

  private void onDeleteClick(View view) {
    // Hands the adapter's item list, type and source id to the model, which performs the delete.
    this.viewModel.deleteMessages(getActivity(), this.adapter.getItems(), this.msgType, this.msgSrcId);
  }

  /**
   * With nothing selected, the select button marks every message of this type read; otherwise it
   * batch deletes the selected items. The labels o0 and n0 set in onSelectedCountChanged track
   * this choice.
   */
  private void onSelectAllClick(View view) {
    if (this.selectedCount <= 0) {
      this.viewModel.markAllRead(this.msgType);
    } else {
      this.viewModel.batchDeleteMessages(getActivity(), this.adapter.getSelectedData(), this.msgType);
    }
  }

  /**
   * Without a source id argument, onAttach reads msgSrcId as null.
   */
  public static MessageFragment newInstance(int type, CharSequence title) {
    Bundle bundle = new Bundle();
    bundle.putInt("type_msg", type);
    bundle.putCharSequence("type_msg_title", title);
    MessageFragment messageFragment = new MessageFragment();
    messageFragment.setArguments(bundle);
    return messageFragment;
  }

  public void showEmptyView() {
    this.emptyView.setVisibility(View.VISIBLE);
    this.recyclerView.setVisibility(View.GONE);
  }

  protected void initData() {
    this.viewModel.loadMessagePage(this.msgType, this.msgSrcId);
  }

  /**
   * The content layout is inflated apart from the root and placed inside the swipe layout as its
   * target view, so pulling drags the list, header and empty view together. msgType must already
   * be set by onAttach for the select button's visibility.
   */
  protected void initView(View rootView) {
    this.contentLayout = (ConstraintLayout) View.inflate(getContext(), getLayoutRes(), null);
    this.stickyHeadView = (MessageStickyHeadView) this.contentLayout.findViewById(R.id.y);
    this.recyclerView = (RecyclerView) this.contentLayout.findViewById(R.id.B0);
    this.emptyView = (TextView) this.contentLayout.findViewById(R.id.M);
    this.recyclerView.setAccessibilityTraversalAfter(R.id.y);
    this.swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(com.calverex.smart.uispecs.R.id.Z0);
    this.swipeToLoadLayout.addView(this.contentLayout);
    this.swipeToLoadLayout.setTargetView(this.contentLayout);
    this.swipeToLoadLayout.getChildAt(0).setBackgroundColor(getResources().getColor(com.calverex.smart.base.R.color.h));
    // K0 is hidden only when this layout contains it.
    if (rootView.findViewById(R.id.K0) != null) {
      rootView.findViewById(R.id.K0).setVisibility(View.GONE);
    }
    this.deleteButton = (TextView) rootView.findViewById(R.id.l);
    this.selectButton = (TextView) rootView.findViewById(R.id.j0);
    this.shadowView = rootView.findViewById(R.id.x1);
    // Only type 1 lists offer the select-all or batch action button.
    this.selectButton.setVisibility(this.msgType == 1 ? View.VISIBLE : View.GONE);
    this.deleteButton.setOnClickListener(v -> onDeleteClick(v));
    this.selectButton.setOnClickListener(v -> onSelectAllClick(v));
    if (getContext() != null) {
      ShadowDrawable shadowDrawable = new ShadowDrawable.Builder()
          .setFillColor(ThingTheme.INSTANCE.getColor(getContext(), com.calverex.smart.theme.R.color.Q))
          .setCornerRadius(getContext()
              .getResources()
              .getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.a))
          .setStrokeColor(ContextCompat.getColor(getContext(), R.color.b))
          .setStrokeWidth(getContext()
              .getResources()
              .getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.E))
          .setOffsetX(0)
          .setOffsetY(0)
          .setSpread(0)
          .setShadowMargin(getContext()
              .getResources()
              .getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.a))
          .setShadowRadius(getContext()
              .getResources()
              .getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.u))
          .build();
      this.shadowView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      ViewCompat.setBackground(this.shadowView, shadowDrawable);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    Bundle arguments = getArguments();
    this.msgType = arguments.getInt("type_msg");
    this.titleText = arguments.getCharSequence("type_msg_title", null);
    this.msgSrcId = arguments.getString("type_msg_src_id", null);
    ThingSdk.getEventBus().register(this);
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    View rootView = layoutInflater.inflate(R.layout.u, viewGroup, false);
    observeViewModel();
    initView(rootView);
    setupSwipeLayout();
    initAdapter();
    this.viewCreated = true;
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (this.msgType != 4) {
      return;
    }
    if (this.deleted) {
      DeleteEndModel deleteEndModel = new DeleteEndModel();
      deleteEndModel.message = this.msgSrcId;
      ThingSdk.getEventBus().post(deleteEndModel);
    } else if (this.dataLoaded) {
      RefreshEndModel messageSystemFinish = new RefreshEndModel();
      messageSystemFinish.message = this.msgSrcId;
      messageSystemFinish.finished = this.editDone;
      ThingSdk.getEventBus().post(messageSystemFinish);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    ThingSdk.getEventBus().unregister(this);
    this.handler.removeCallbacksAndMessages(null);
    this.handler = null;
  }

  /**
   * Type 1 lists drop the message whose id a type 4 list reports as deleted and show the empty
   * view if that leaves nothing.
   */
  public void onEvent(DeleteEndModel deleteEndModel) {
    if (this.msgType == 1) {
      this.adapter.removeMessage(deleteEndModel.message);
      if (this.adapter.getData().size() == 0) {
        showEmptyView();
      }
      postRefreshTab();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (!this.dataRequested && getUserVisibleHint()) {
      showLoading();
      initData();
      this.dataRequested = true;
    }
  }

  protected int getLayoutRes() {
    return R.layout.v;
  }

  /**
   * Subclasses can override this to supply their own adapter, which receives the shared handler.
   */
  protected MessageListAdapter createAdapter(Handler handler) {
    return new MessageListAdapter(handler);
  }

  /**
   * The model is scoped to this fragment, so each fragment instance gets its own MessageModel.
   */
  protected MessageModel createViewModel() {
    return ViewModelProviders.of(this).get(MessageModel.class);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (!this.dataRequested && this.viewCreated && isVisibleToUser) {
      showLoading();
      initData();
      this.dataRequested = true;
    }
  }

  /**
   * Type 1 lists reload the first page only when the reporting list finished edits, but always
   * refresh the named message and the tab.
   */
  public void onEvent(RefreshEndModel messageSystemFinish) {
    if (this.msgType == 1) {
      if (messageSystemFinish.finished) {
        initData();
      }
      this.adapter.refreshMessage(messageSystemFinish.message);
      postRefreshTab();
    }
  }

  /**
   * Each edit-complete event, including the ones this fragment posts itself, switches the model
   * out of edit mode over the current data.
   */
  public void onEvent(MessageEditComplete messageEditComplete) {
    this.viewModel.setEditMode(false, this.adapter.getData());
  }
}
