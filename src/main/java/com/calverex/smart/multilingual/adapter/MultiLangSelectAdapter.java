/*
 * A RecyclerView adapter that lists selectable languages and, when Constant.isDebugMode() is true,
 * adds a debug header row at position 0. The current choice is read from StorageHelper key
 * "saved_language_locale", which holds "type&&code&&region". The row whose code and region match
 * that choice gets a checkmark. Tapping a row writes the new string and an "is auto" flag, clears
 * the cached currentLocale, reloads the selection and then calls onLanguageChanged. The header
 * builds a clickable text span and a debug switch, and forwards their events through the same
 * OnItemClickListener.
 */
package com.calverex.smart.multilingual.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.multilingual.LanguageDebugStatusServiceImpl;
import com.calverex.smart.multilingual.bean.LanguageBean;
import com.calverex.smart.multilingual.utils.Constant;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示所有语言列表的适配器
 */

public class MultiLangSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private ArrayList<LanguageBean> languages;

    private OnItemClickListener listener;

    /**
     * Compared with each row by code and region only, so the type label does not affect which row
     * is checked.
     */
    private LanguageBean selectedLanguage;

    public MultiLangSelectAdapter(Context ctx) {
        this.context = ctx;
        this.languages = new ArrayList<>();
    }

    /**
     * Returns the live list, not a copy; LangViewHolder's click handler indexes into it with the
     * tag set during binding.
     */
    private ArrayList<LanguageBean> getLanguages() {
        return languages;
    }

    /**
     * Parses the stored "type&&code&&region" string; an empty value or fewer than three parts
     * falls back to the auto entry.
     */
    private LanguageBean currentSavedLanguage() {
        // 读取保存的语言，格式为 类型&&代码&&区域
        String savedLocale = StorageHelper.getStringValue("saved_language_locale", "");
        // Example: "English&&en&&US" splits into type "English", code "en", region "US", and any
        // parts past the third are ignored. "X&&en&&" loses its trailing empty part when split,
        // leaving two parts, so it falls back to auto.
        String[] dts = {"", "", ""};
        if (TextUtils.isEmpty(savedLocale)) {
            return new LanguageBean(context.getString(R.string.T0), "auto", "auto");
        } else {
            String[] ls = savedLocale.split("&&");
            if (ls.length > 2) {
                dts = ls;
            } else {
                return new LanguageBean(context.getString(R.string.T0), "auto", "auto");
            }
        }
        LanguageBean bean = new LanguageBean();
        bean.setType(dts[0]);
        bean.setCode(dts[1]);
        bean.setRegion(dts[2]);
        return bean;
    }

    /**
     * Queried on every count, type, create and bind call instead of being cached, so all of them
     * follow the current mode.
     */
    private boolean showDebugHeader() {
        return Constant.isDebugMode();
    }

    /**
     * Reloads {@link #selectedLanguage} from storage and redraws the list.
     */
    private void refreshSelection() {
        this.selectedLanguage = currentSavedLanguage();
        notifyDataSetChanged();
    }

    /**
     * A null list becomes a single auto entry, but a non-null empty list gives no language rows.
     * The selection is reloaded from storage each time.
     */
    public void setData(List<LanguageBean> languageList) {
        languages.clear();
        if (languageList != null) {
            languages.addAll(languageList);
        } else {
            languages.add(new LanguageBean(context.getString(R.string.T0), "auto", "auto"));
        }
        this.selectedLanguage = currentSavedLanguage();
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // Example: 5 languages in debug mode give 6 items, the extra one being the header.
        return showDebugHeader() ? languages.size() + 1 : languages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is the debug header and 1 is a language row; outside debug mode every
        // position is type 1.
        return (position == 0 && showDebugHeader()) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LangViewHolder) {
            // Shifts past the header, for example adapter position 3 maps to list index 2 in debug
            // mode.
            int index = showDebugHeader() ? position - 1 : position;
            if (languages.size() > index) {
                LanguageBean bean = languages.get(index);
                // The row's tag stores the list index rather than the adapter position, and the
                // click handler reads it back.
                if (bean != null) {
                    ((LangViewHolder) holder).itemRow.setTag(index);
                    (((LangViewHolder) holder).nameText).setText(bean.getType());
                    // Checkmark is shown when this row's code+region matches the saved selection.
                    if (selectedLanguage != null
                            && selectedLanguage.getCode().equals(bean.getCode())
                            && selectedLanguage.getRegion().equals(bean.getRegion())) {
                        ((LangViewHolder) holder).checkIcon.setVisibility(View.VISIBLE);
                    } else {
                        ((LangViewHolder) holder).checkIcon.setVisibility(View.GONE);
                    }
                }

            }

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Checks the mode again, so a type-0 request made while debug mode is off still gets a
        // language row.
        if (viewType == 0 && showDebugHeader()) {
            View view = LayoutInflater.from(context).inflate(R.layout.l, parent, false);
            return new LangHeadHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.m, parent, false);
            return new LangViewHolder(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        /** Fired after a language row is tapped and storage has been updated. */
        void onLanguageChanged();
        /** Fired when the debug switch changes. */
        void onDebugToggled(boolean isOn);
        /** Fired when the clickable span inside the debug header is tapped. */
        void onSpanClick();
        /** Fired when the debug header row is tapped. */
        void onDebugRowClick();
    }

    /**
     * An inner class, so its click handler can reach the adapter's list, listener and
     * refreshSelection.
     */
    public class LangViewHolder extends RecyclerView.ViewHolder {
        private ImageView checkIcon;

        private TextView nameText;

        private RelativeLayout itemRow;

        public LangViewHolder(View view) {
            super(view);
            itemRow = view.findViewById(R.id.E);
            nameText = view.findViewById(R.id.Z);
            checkIcon = view.findViewById(R.id.r);

            // Attached once when the holder is created; because it reads the index from the tag on
            // each click, it always follows the latest bind.
            itemRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    ArrayList<LanguageBean> languages = getLanguages();
                    if (languages.size() > index) {
                        LanguageBean model = languages.get(index);
                        // The auto flag is true only when both code and region are literally
                        // "auto".
                        if ("auto".equals(model.getCode()) && "auto".equals(model.getRegion())) {
                            StorageHelper.setBooleanValue("saved_language_is_auto", true);
                        } else {
                            StorageHelper.setBooleanValue("saved_language_is_auto", false);
                        }

                        // 保存选择的语言
                        String powerStrString = model.getType()
                                + "&&"
                                + model.getCode()
                                + "&&"
                                + model.getRegion();
                        // Written in the same "type&&code&&region" form that currentSavedLanguage
                        // parses.
                        StorageHelper.setStringValue("saved_language_locale", powerStrString);

                        // 清除当前保存的Locale
                        LanguageDebugStatusServiceImpl.currentLocale = null;

                        // Storage is written and the cached locale cleared before this re-read, so
                        // the checkmark moves to the tapped row before the listener is told.
                        refreshSelection();

                        if (listener != null) {
                            listener.onLanguageChanged();
                        }
                    }

                }
            });

        }
    }

    /**
     * Built once per holder; nothing in onBindViewHolder updates it, so its switch and row state
     * come only from this constructor.
     */
    public class LangHeadHolder extends RecyclerView.ViewHolder {
        private TextView debugStatus;
        private RelativeLayout debugRow;
        private SwitchButton debugSwitch;
        private ImageView arrow;

        public LangHeadHolder(View view) {
            super(view);

            // The trailing part of the text is clickable.
            String allSpanText = context.getString(R.string.S0);
            // The span covers the last allSpanText.length() characters: with R0 = "ab" and S0 =
            // "cde", the text is "abcde" and the span runs from 2 to 5.
            String smallSpanText = context.getString(R.string.R0);
            SpannableString ss = new SpannableString(smallSpanText + allSpanText);
            ClickableSpan startCs = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onSpanClick();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Colors the span with a theme color and removes the default link underline.
                    ds.setColor(ThingTheme.INSTANCE.getColor(
                            context,
                            com.calverex.smart.theme.R.color.j0
                    ));
                    ds.setUnderlineText(false);
                }
            };
            ss.setSpan(startCs, ss.length() - allSpanText.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            debugSwitch = view.findViewById(R.id.L);
            // The switch is on only in debug mode and when "debug_key_is_open" is true; that
            // preference defaults to the debug mode itself.
            boolean isDebugMode = Constant.isDebugMode()
                    && PreferencesUtil.getBoolean("debug_key_is_open", Constant.isDebugMode());
            // Sets the initial state without firing a change event, and does so before the
            // listener is attached, so building the header never calls onDebugToggled.
            debugSwitch.setCheckedImmediatelyNoEvent(isDebugMode);
            debugSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
                    if (listener != null) {
                        listener.onDebugToggled(isOn);
                    }
                }
            });
            debugRow = view.findViewById(R.id.F);
            debugStatus = view.findViewById(R.id.a0);
            arrow = view.findViewById(R.id.w);

            // When debug is off, the status text gets a different color and the row is made
            // non-clickable without a listener; otherwise row taps go to onDebugRowClick.
            if (!isDebugMode) {
                debugStatus.setTextColor(view.getContext().getResources().getColor(com.calverex.smart.theme.R.color.W));
                debugRow.setClickable(false);
            } else {
                debugRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onDebugRowClick();
                        }
                    }
                });
            }
        }
    }
}
