/*
 * Shows a RecyclerView of one header row at position 0 followed by one card per AuthChoiceBean, so
 * an adapter position is always one more than the list index. Tapping a card changes its bean's
 * AuthState in place. A marketingPush card flips between checked and unchecked, but becomes
 * DISABLED while a dataAuthorization card is unchecked. Any other card toggles, and toggling a
 * dataAuthorization card also resets the marketingPush card. After each tap the whole list is
 * rebound and the optional listener receives the tapped card's new state.
 */
package com.calverex.smart.privacy.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.R;
import com.calverex.smart.privacy.setting.bean.AuthChoiceBean;
import com.calverex.smart.privacy.setting.bean.AuthState;
import com.calverex.smart.privacy.setting.utils.ThemeDrawableGenerator;
import com.calverex.smart.uispecs.component.ShadowDrawable;
import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int ITEM_TYPE_HEADER = 10;

    private final static int ITEM_TYPE_AUTH_CHOICE = 11;

    /**
     * Matched with equals against AuthChoiceBean.getType() to pick the marketing rules in the
     * click handler and in findChoiceByType.
     */
    private static final String TYPE_MARKETING_PUSH = "marketingPush";

    private static final String TYPE_DATA_AUTHORIZATION = "dataAuthorization";

    /**
     * Owned list whose object is never replaced; it holds the same bean references the caller
     * passed in, and clicks mutate those beans directly.
     */
    private final List<AuthChoiceBean> authChoices = new ArrayList<>();

    private final Context context;

    public AuthorizationPickerAdapter(Context context) {
        this.context = context;
    }

    /**
     * An empty choice list still yields a count of 1, so the header is always shown.
     */
    @Override
    public int getItemCount() {
        //Header占据一个位置
        return authChoices.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        //位置0为Header
        return position == 0 ? ITEM_TYPE_HEADER : ITEM_TYPE_AUTH_CHOICE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows bind nothing.
        if (getItemViewType(position) == ITEM_TYPE_AUTH_CHOICE) {
            AuthCardViewHolder authCardViewHolder = (AuthCardViewHolder) holder;
            // Header offset: adapter position 3 reads authChoices index 2.
            int curPosition = position - 1;
            AuthChoiceBean authChoiceBean = authChoices.get(curPosition);
            authCardViewHolder.titleView.setText(authChoiceBean.getAuthTitle());
            authCardViewHolder.descView.setText(authChoiceBean.getAuthDesc());
            //设置卡片状态Icon
            authCardViewHolder.iconView.setImageDrawable(authChoiceBean.getAuthState() == AuthState.CHECKED ?
                    ThemeDrawableGenerator.getCheckedDrawable(context) : ThemeDrawableGenerator.getUncheckedDrawable(context));
            //如果该卡片为【禁用】状态，则将透明度为30%，且不可点击
            if (authChoiceBean.getAuthState() == AuthState.DISABLED) {
                authCardViewHolder.cardView.setAlpha(0.3f);
                authCardViewHolder.cardView.setClickable(false);
            } else {
                // Both branches reset alpha and clickability because holders are recycled; without
                // this else a card reused from a disabled row would stay faded and unclickable.
                authCardViewHolder.cardView.setAlpha(1.0f);
                authCardViewHolder.cardView.setClickable(true);
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            // Inflated without a parent view, so the RecyclerView assigns layout params when the
            // row is attached.
            return new HeaderViewHolder(View.inflate(context, R.layout.p, null));
        } else {
            return new AuthCardViewHolder(View.inflate(context, R.layout.o, null));
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Inner (non-static) so the click listener can reach authChoices, cardChangedListener and
     * notifyDataSetChanged of the enclosing adapter.
     */
    class AuthCardViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        private final TextView descView;

        private final ImageView iconView;

        private final ViewGroup cardView;
        public AuthCardViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.g);
            descView = itemView.findViewById(R.id.e);
            iconView = itemView.findViewById(R.id.f);
            cardView = itemView.findViewById(R.id.d);

            // The shadow is applied once per holder at creation, not on every bind.
            ShadowDrawable.setShadowDrawable(
                    cardView,
                    ThingTheme.INSTANCE.getColor(AuthorizationPickerAdapter.this.context, com.calverex.smart.theme.R.color.Q),
                    context.getResources().getDimensionPixelOffset(com.calverex.smart.theme.R.dimen.f),
                    ContextCompat.getColor(AuthorizationPickerAdapter.this.context, R.color.a),
                    context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.E),
                    context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.a),
                    context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.E)
            );

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (authChoices == null || authChoices.isEmpty()) {
                        return;
                    }

                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after rebinds; NO_POSITION means the holder is no longer bound
                    // to an item.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }

                    //Header占据一个位置
                    int position = getAdapterPosition() - 1;

                    AuthChoiceBean choice = authChoices.get(position);
                    if (null == choice) {
                        return;
                    }

                    // Example: data authorization UNCHECKED and marketing UNCHECKED; tapping
                    // marketing gives DISABLED instead of CHECKED.
                    if (TYPE_MARKETING_PUSH.equals(choice.getType())) {
                        AuthState curSate = nextMarketingState(choice);
                        choice.setAuthState(curSate);
                    } else {
                        //切换一个卡片的状态
                        toggleChoice(choice);
                        if (TYPE_DATA_AUTHORIZATION.equals(choice.getType())) {
                            syncMarketingPush(choice);
                        }
                    }

                    // The whole list is rebound because a data authorization tap can also change
                    // the marketing card in another row.
                    notifyDataSetChanged();
                    //当卡片信息发生变化时回调给外部
                    if (cardChangedListener != null) {
                        // Only the tapped card's state is reported, not a marketing state changed
                        // by syncMarketingPush.
                        cardChangedListener.onAuthStateChanged(choice.getAuthState());
                    }
                }
            });
        }
    }

    /**
     * Returns the live internal list, so callers see the states set by clicks.
     */
    public List<AuthChoiceBean> getAuthChoices() {
        return authChoices;
    }

    /**
     * The argument must be non-null; its elements are copied into the owned list, so later changes
     * to the caller's list itself do not affect the adapter.
     */
    public void setAuthChoices(List<AuthChoiceBean> authChoices) {
        this.authChoices.clear();
        this.authChoices.addAll(authChoices);
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first bean with a matching type, or null; later duplicates are
     * never reached.
     */
    private AuthChoiceBean findChoiceByType(String eventType) {
        for (int cursor = 0; cursor < authChoices.size(); cursor++) {
            AuthChoiceBean choiceBean = authChoices.get(cursor);
            if (eventType.equals(choiceBean.getType())) {
                return choiceBean;
            }
        }

        return null;
    }

    /**
     * Any state other than CHECKED, including DISABLED or null, becomes CHECKED.
     */
    private void toggleChoice(AuthChoiceBean choiceBean) {
        AuthState authState = choiceBean.getAuthState();
        if (authState == AuthState.CHECKED) {
            choiceBean.setAuthState(AuthState.UNCHECKED);
        } else {
            choiceBean.setAuthState(AuthState.CHECKED);
        }
    }

    /**
     * Toggles the marketing state, then overrides it with DISABLED while a data authorization card
     * exists and is UNCHECKED; a CHECKED or DISABLED data card leaves the toggle result.
     */
    private AuthState nextMarketingState(AuthChoiceBean marketingPushBean) {
        AuthState toCheckState;
        AuthState authState = marketingPushBean.getAuthState();
        if (authState == AuthState.CHECKED) {
            toCheckState = AuthState.UNCHECKED;
        } else {
            toCheckState = AuthState.CHECKED;
        }
        AuthChoiceBean dataAuthBean = findChoiceByType(TYPE_DATA_AUTHORIZATION);
        if (dataAuthBean == null) {
            return toCheckState;
        }
        if (dataAuthBean.getAuthState() == AuthState.UNCHECKED) {
            return AuthState.DISABLED;
        } else {
            return toCheckState;
        }
    }

    /**
     * Example: data authorization toggled to UNCHECKED sets marketing to DISABLED; toggled back to
     * CHECKED, marketing becomes UNCHECKED rather than restoring its earlier state.
     */
    private void syncMarketingPush(AuthChoiceBean choiceBean) {
        AuthChoiceBean bean = findChoiceByType(TYPE_MARKETING_PUSH);
        if (bean == null) {
            return;
        }

        AuthState authState = choiceBean.getAuthState();
        if (authState == AuthState.UNCHECKED) {
            bean.setAuthState(AuthState.DISABLED);
        } else {
            bean.setAuthState(AuthState.UNCHECKED);
        }
    }

    /**
     * May stay null; clicks then only update states and rebind.
     */
    private OnAuthorizationCardChangedListener cardChangedListener;

    public void setCardChangedListener(OnAuthorizationCardChangedListener cardChangedListener) {
        this.cardChangedListener = cardChangedListener;
    }

    /**
     * 当卡片状态发生变化的监听
     */
    public interface OnAuthorizationCardChangedListener {
        void onAuthStateChanged(AuthState authState);
    }
}
