/*
 * Has the same card shape as a plain settings card, but its list is a SwipeMenuRecyclerView.
 * inflate builds it detached, optionally adds it to parent, and bind finds textView then
 * recyclerView, throwing a NullPointerException that names the first missing id.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

/**
 * Binding for the settings card of chat history: a LinearLayout root with its title and its list.
 */
public final class ItemCardGroupChatHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final SwipeMenuRecyclerView recyclerView;

  private ItemCardGroupChatHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView textView,
      @NonNull SwipeMenuRecyclerView recyclerView) {
    this.rootView = rootView;
    this.textView = textView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardGroupChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_group_chat_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardGroupChatHistoryBinding bind(@NonNull View rootView) {
    // id is advanced before each lookup, so the throw after the checks names the view that was not
    // found, for example recyclerView when only textView exists.
    int id = R.id.textView;
    TextView textView = ViewBindings.findChildViewById(rootView, id);
    if (textView != null) {
      id = R.id.recyclerView;
      // The generic lookup's result is checked as SwipeMenuRecyclerView on assignment, so a view
      // of another type under that id fails with ClassCastException rather than the missing-view
      // message.
      SwipeMenuRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView != null) {
        return new ItemCardGroupChatHistoryBinding((LinearLayout) rootView, textView, recyclerView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
