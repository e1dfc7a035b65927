/*
 * Keeps its own copy of the menu beans and builds every row in code: two stacked text views beside
 * a switch. A ViewHolder then finds those views by walking the row. Each holder gets its switch
 * listener once, when it is created, because the bean it reports is read later from the switch's
 * tag. The tap listener is set again on every bind, since recycled rows show other beans. The
 * three-argument bind does all the work, so a subclass that overrides it also runs on a plain
 * bind.
 */
package com.calverex.stencil.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu list: each row shows a MenuBean's title and subtitle, and a switch when the bean has a
 * switch mode. A row's layout is the subclass's (its first text views are the title and subtitle,
 * its first compound button the switch) or a plain one. A tap on a row goes to the item listener;
 * the switch's bean rides in its tag to the switch listener.
 */
public class MenuList2Adapter extends RecyclerView.Adapter<MenuList2Adapter.ViewHolder> {

    /** Told a tapped row's bean; the generations' names hand on to onItemClick. */
    public interface OnItem2ClickListener {
        /**
         * Empty by default, so a listener that overrides neither name makes a tap do nothing.
         */
        default void onItemClick(MenuBean menuBean) {
        }

        /**
         * The adapter only ever calls this name, so a listener that overrides onItemClick alone is
         * still reached through it.
         */
        default void onItem2Click(MenuBean menuBean) {
            onItemClick(menuBean);
        }
    }

    /** Told a switch's bean and state; onCheckedChanged hands on to the later names. */
    public interface OnSwitchButtonCheckedListener {
        /**
         * The end of a chain: the adapter calls onCheckedChanged, which passes to
         * onSwitchButtonChecked and then here. Overriding any one of the three receives the event,
         * but overriding an earlier one stops the later ones unless it passes the call on.
         */
        default void onSwitchChecked(MenuBean menuBean, boolean checked) {
        }

        default void onSwitchButtonChecked(MenuBean menuBean, boolean checked) {
            onSwitchChecked(menuBean, checked);
        }

        default void onCheckedChanged(MenuBean menuBean, boolean checked) {
            onSwitchButtonChecked(menuBean, checked);
        }
    }

    private final Context context;
    /**
     * A private copy, so later changes to the list given to setData reach the rows only when
     * setData is called again.
     */
    private final List<MenuBean> data = new ArrayList<>();
    private OnItem2ClickListener itemClickListener;
    private OnSwitchButtonCheckedListener switchListener;

    public MenuList2Adapter(Context context) {
        this.context = context;
    }

    /**
     * Null leaves the list empty. The whole list is redrawn, because no item positions are
     * reported.
     */
    public void setData(List<MenuBean> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * A position outside the data throws IndexOutOfBoundsException, as List.get does.
     */
    public MenuBean getItem(int position) {
        return data.get(position);
    }

    public void setOnItemClickListener(OnItem2ClickListener listener) {
        this.itemClickListener = listener;
    }

    /** The older screens' name of {@link #setOnItemClickListener}. */
    public void setOnItem2ClickListener(OnItem2ClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void setOnSwitchButtonCheckedListener(OnSwitchButtonCheckedListener listener) {
        this.switchListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // 16 dp turned into pixels and truncated: at density 1.5 this is 24 px of padding on every
        // side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(new TextView(context));
        texts.addView(new TextView(context));
        // Width 0 with weight 1 gives the text column all the width that the switch leaves.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // Switch is itself a TextView, so collect tests for CompoundButton first; this way the
        // switch becomes the one button and not a third text.
        row.addView(new Switch(context));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder holder = new ViewHolder(row);
        // The bean is read from the button's tag when the change happens, so a recycled row
        // reports the bean it was last bound to, not the one it was created for.
        holder.setOnCheckedChangeListener((button, checked) -> {
            if (switchListener != null) {
                switchListener.onCheckedChanged((MenuBean) button.getTag(), checked);
            }
        });
        return holder;
    }

    /**
     * Passing an empty payload list makes both bind paths draw a row the same way and run a
     * subclass's three-argument override.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        onBindViewHolder(viewHolder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
        MenuBean bean = data.get(position);
        viewHolder.bind(bean);
        // Set on every bind so that a tap reports the bean now shown at this position.
        viewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItem2Click(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView subTitleView;
        public final TextView thirdView;
        public final CompoundButton switchButton;
        private CompoundButton.OnCheckedChangeListener checkedChangeListener;

        public ViewHolder(View itemView) {
            super(itemView);
            List<TextView> texts = new ArrayList<>();
            List<CompoundButton> buttons = new ArrayList<>();
            // The walk is depth first, so text views come in layout order. For the row built by
            // onCreateViewHolder that means title and subtitle, with no third view.
            collect(itemView, texts, buttons);
            // A missing view stays null, and bind skips it.
            titleView = texts.size() > 0 ? texts.get(0) : null;
            subTitleView = texts.size() > 1 ? texts.get(1) : null;
            thirdView = texts.size() > 2 ? texts.get(2) : null;
            switchButton = buttons.isEmpty() ? null : buttons.get(0);
        }

        /**
         * Buttons are tested before text views because CompoundButton extends TextView. A group's
         * children are visited in index order, and any view that is neither kind nor a group is
         * ignored.
         */
        private static void collect(View view, List<TextView> texts, List<CompoundButton> buttons) {
            if (view instanceof CompoundButton) {
                buttons.add((CompoundButton) view);
            } else if (view instanceof TextView) {
                texts.add((TextView) view);
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i), texts, buttons);
                }
            }
        }

        /**
         * Only stored here: bind attaches it to the switch after setting the switch's state.
         */
        public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
            this.checkedChangeListener = listener;
        }

        /** Shows the bean; the switch shows when the bean has a switch mode (1 on, 2 off), set without telling. */
        public void bind(MenuBean bean) {
            if (titleView != null) {
                titleView.setText(bean.getTitle());
            }
            if (subTitleView != null) {
                CharSequence sub = bean.getSubTitle();
                subTitleView.setText(sub);
                // An empty or null subtitle hides the view, so the title alone fills the column.
                subTitleView.setVisibility(TextUtils.isEmpty(sub) ? View.GONE : View.VISIBLE);
            }
            if (switchButton != null) {
                // Any mode but 0 shows the switch, but only 1 checks it, so 2 or any other
                // non-zero value shows it off.
                boolean hasSwitch = bean.getSwitchMode() != 0;
                switchButton.setVisibility(hasSwitch ? View.VISIBLE : View.GONE);
                switchButton.setTag(bean);
                // The listener is taken off first so that setChecked does not report the bound
                // state as a user change; it goes back on afterwards.
                switchButton.setOnCheckedChangeListener(null);
                switchButton.setChecked(bean.getSwitchMode() == 1);
                switchButton.setOnCheckedChangeListener(checkedChangeListener);
            }
        }
    }
}
