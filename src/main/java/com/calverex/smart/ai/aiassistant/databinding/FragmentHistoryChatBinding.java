/*
 * Wraps the history page layout, whose root view is itself the swipe-menu list: inflate builds it
 * detached, optionally adds it to parent, and bind casts the root.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

/**
 * Binding for the chat history page: its list, with swipe menus on its rows, is the root.
 */
public final class FragmentHistoryChatBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuRecyclerView rootView;

  @NonNull
  public final SwipeMenuRecyclerView recyclerView;

  private FragmentHistoryChatBinding(@NonNull SwipeMenuRecyclerView rootView,
      @NonNull SwipeMenuRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SwipeMenuRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is added with addView after
    // inflating detached.
    View root = inflater.inflate(R.layout.fragment_history_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryChatBinding bind(@NonNull View rootView) {
    // No child lookup happens here: root and recyclerView are the same object, and a root that is
    // not a SwipeMenuRecyclerView throws ClassCastException rather than the missing-view
    // NullPointerException the other bindings throw.
    SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) rootView;
    return new FragmentHistoryChatBinding(recyclerView, recyclerView);
  }
}
