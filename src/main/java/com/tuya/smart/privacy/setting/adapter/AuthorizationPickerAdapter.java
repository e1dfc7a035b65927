/*
 * Shows a header row followed by one card per authorization choice, lets the user change each
 * card's state by tapping it, and reports changes to a listener. Row 0 is the header and row n
 * shows choices[n-1], so getItemCount adds one and every lookup subtracts one. A card click
 * changes the bean in place, redraws the whole list, then passes the new state to the listener.
 * The "dataAuthorization" choice controls "marketingPush": unchecking it disables marketing push,
 * and checking it again resets marketing push to unchecked.
 */
package com.tuya.smart.privacy.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.R;
import com.calverex.smart.privacy.setting.bean.AuthChoiceBean;
import com.calverex.smart.privacy.setting.bean.AuthState;
import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardIcons;
import unnamed.CardStyler;
import androidx.core.content.ContextCompat;

public class AuthorizationPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list instance never changes; getChoices returns this same list, so changes made through
     * it only show after a notify call.
     */
    public final List<AuthChoiceBean> choices = new ArrayList<>();
    /**
     * May stay null; both click handlers check it before calling.
     */
    public OnAuthorizationCardChangedListener cardChangedListener;
    public final Context context;

    public interface OnAuthorizationCardChangedListener {

        void onAuthStateChanged(AuthState state);

        void onLearnMoreClick(String str);
    }

    public AuthorizationPickerAdapter(Context context2) {
        this.context = context2;
    }

    // Position 0 is the header; the choice cards follow it.
    @Override
    public int getItemViewType(int position) {
        // The values 10 and 11 only tell the header layout apart from the card layout in
        // onCreateViewHolder and onBindViewHolder.
        return position == 0 ? 10 : 11;
    }

    public List<AuthChoiceBean> getChoices() {
        return this.choices;
    }

    public void setCardChangedListener(OnAuthorizationCardChangedListener listener) {
        this.cardChangedListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 10) {
            return new HeaderViewHolder(View.inflate(this.context, R.layout.personal_privacy_recycle_item_header, null));
        }
        return new CardViewHolder(View.inflate(this.context, R.layout.personal_privacy_recycle_item_choice_card, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header needs no binding; a card at position 1 shows choices[0], at position 2
        // choices[1], and so on.
        if (getItemViewType(position) == 11) {
            CardViewHolder cardHolder = (CardViewHolder) holder;
            AuthChoiceBean choiceBean = this.choices.get(position - 1);
            cardHolder.titleView.setText(choiceBean.getAuthTitle());
            cardHolder.descView.setText(choiceBean.getAuthDesc());
            // Only CHECKED gets the checked icon, so both UNCHECKED and DISABLED show the
            // unchecked one.
            cardHolder.radioView.setImageDrawable(choiceBean.getAuthState() == AuthState.CHECKED ? CardIcons.getCheckedIcon(this.context) : CardIcons.getUncheckedIcon(this.context));
            // Both branches set alpha and clickability because holders are recycled; otherwise a
            // card bound after a disabled one would stay dimmed and dead.
            if (choiceBean.getAuthState() == AuthState.DISABLED) {
                cardHolder.cardView.setAlpha(0.3f);
                cardHolder.cardView.setClickable(false);
                cardHolder.learnMoreView.setClickable(false);
                return;
            }
            cardHolder.cardView.setAlpha(1.0f);
            cardHolder.cardView.setClickable(true);
            cardHolder.learnMoreView.setClickable(true);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still shows one row.
        return this.choices.size() + 1;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the argument list do not
     * reach the adapter; a null argument throws from addAll.
     */
    public void replaceChoices(List<AuthChoiceBean> newChoices) {
        this.choices.clear();
        this.choices.addAll(newChoices);
        notifyDataSetChanged();
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
      public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
     public final RelativeLayout cardView;
        public final TextView descView;
      public final ImageView learnMoreView;
        public final ImageView radioView;
        public final TextView titleView;

        public CardViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.auth_item_title);
            this.descView = (TextView) itemView.findViewById(R.id.auth_item_desc);
            this.learnMoreView = (ImageView) itemView.findViewById(R.id.auth_item_learn_more);
            this.radioView = (ImageView) itemView.findViewById(R.id.auth_item_radio);
            this.cardView = (RelativeLayout) itemView.findViewById(R.id.auth_item_card);
            // Styling is applied once when the holder is created, not on each bind, because it
            // does not depend on which choice is shown.
            CardStyler.apply(this.cardView, ThingTheme.INSTANCE.getColor(AuthorizationPickerAdapter.this.context, R.color.ty_theme_color_b6), AuthorizationPickerAdapter.this.context.getResources().getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_2), ContextCompat.getColor(AuthorizationPickerAdapter.this.context, R.color.personal_privacy_card_shadow_color), AuthorizationPickerAdapter.this.context.getResources().getDimensionPixelOffset(R.dimen.dp_4), AuthorizationPickerAdapter.this.context.getResources().getDimensionPixelOffset(R.dimen.dp_0), AuthorizationPickerAdapter.this.context.getResources().getDimensionPixelOffset(R.dimen.dp_4));
            this.cardView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    // getAdapterPosition returns -1 while the holder is detached or waiting for
                    // layout; without this check the lookup below would read index -2.
                    if (AuthorizationPickerAdapter.this.choices == null || AuthorizationPickerAdapter.this.choices.isEmpty() || CardViewHolder.this.getAdapterPosition() == -1) {
                        return;
                    }
                    AuthChoiceBean choiceBean = AuthorizationPickerAdapter.this.choices.get(CardViewHolder.this.getAdapterPosition() - 1);
                    if (choiceBean == null) {
                        return;
                    }
                    // Marketing push goes through computeNextState, which can force DISABLED;
                    // every other type flips freely, and a change to data authorization also
                    // resets marketing push.
                    if ("marketingPush".equals(choiceBean.getType())) {
                        choiceBean.setAuthState(AuthorizationPickerAdapter.this.computeNextState(choiceBean));
                    } else {
                        AuthorizationPickerAdapter.this.toggleChoice(choiceBean);
                        if ("dataAuthorization".equals(choiceBean.getType())) {
                            AuthorizationPickerAdapter.this.syncMarketingPush(choiceBean);
                        }
                    }
                    // The whole list is redrawn because syncMarketingPush can change a card other
                    // than the one tapped.
                    AuthorizationPickerAdapter.this.notifyDataSetChanged();
                    if (AuthorizationPickerAdapter.this.cardChangedListener != null) {
                        // The listener gets only the clicked card's new state, not the marketing
                        // push state that syncMarketingPush may have changed.
                        AuthorizationPickerAdapter.this.cardChangedListener.onAuthStateChanged(choiceBean.getAuthState());
                    }
                }
            });
            this.learnMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    // Only the position is checked here; the lookup below still subtracts one for
                    // the header.
                    if (CardViewHolder.this.getAdapterPosition() == -1) {
                        return;
                    }
                    AuthChoiceBean choiceBean = AuthorizationPickerAdapter.this.choices.get(CardViewHolder.this.getAdapterPosition() - 1);
                    if (AuthorizationPickerAdapter.this.cardChangedListener != null && choiceBean != null) {
                        AuthorizationPickerAdapter.this.cardChangedListener.onLearnMoreClick(choiceBean.getUrl());
                    }
                }
            });
        }
    }

    public final AuthState computeNextState(AuthChoiceBean choiceBean) {
        // DISABLED counts as not checked, so it flips to CHECKED just like UNCHECKED does.
        AuthState nextState = choiceBean.getAuthState() == AuthState.CHECKED ? AuthState.UNCHECKED : AuthState.CHECKED;
        AuthChoiceBean dataChoice = findChoiceByType("dataAuthorization");
        if (dataChoice == null) {
            return nextState;
        }
        // With data authorization UNCHECKED the result is always DISABLED: for example, marketing
        // UNCHECKED with data CHECKED becomes CHECKED, but with data UNCHECKED it becomes
        // DISABLED. With no data authorization entry, marketing push is not restricted.
        if (dataChoice.getAuthState() == AuthState.UNCHECKED) {
            return AuthState.DISABLED;
        }
        return nextState;
    }

    public final AuthChoiceBean findChoiceByType(String targetType) {
        // Returns the first match in list order and ignores later duplicates; returns null when no
        // entry matches, and targetType must not be null.
        for (int index = 0; index < this.choices.size(); index++) {
            AuthChoiceBean choiceBean = this.choices.get(index);
            if (targetType.equals(choiceBean.getType())) {
                return choiceBean;
            }
        }
        return null;
    }

    public final void syncMarketingPush(AuthChoiceBean choiceBean) {
        AuthChoiceBean marketingChoice = findChoiceByType("marketingPush");
        if (marketingChoice == null) {
            return;
        }
        // Any data state other than UNCHECKED, including DISABLED, sets marketing push to
        // UNCHECKED. So checking data again never brings back an earlier CHECKED marketing push,
        // and the user must turn it on again.
        if (choiceBean.getAuthState() == AuthState.UNCHECKED) {
            marketingChoice.setAuthState(AuthState.DISABLED);
        } else {
            marketingChoice.setAuthState(AuthState.UNCHECKED);
        }
    }

    public final void toggleChoice(AuthChoiceBean choiceBean) {
        // DISABLED flips to CHECKED, the same as UNCHECKED.
        if (choiceBean.getAuthState() == AuthState.CHECKED) {
            choiceBean.setAuthState(AuthState.UNCHECKED);
        } else {
            choiceBean.setAuthState(AuthState.CHECKED);
        }
    }
}
