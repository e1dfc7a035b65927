/*
 * Shows each reason as a check box built in code and records the ticks in the adapter's own array.
 * getSelectedOption hands that array out as a copy.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * The pairing feedback dialog's list of reasons (FeedbackDialogView): one check box a reason, and
 * which of them are ticked. Written from that caller.
 */
public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionHolder> {
    private final String[] options;
    private final boolean[] checked;
    private final Context context;

    public OptionsAdapter(String[] options, boolean[] checked, Context context) {
        this.options = options;
        // copyOf sizes the ticks to the reasons. A shorter array is padded with false and a longer
        // one is cut; for example, three reasons with two ticks give a third, unticked entry.
        this.checked = Arrays.copyOf(checked, options.length);
        this.context = context;
    }

    /** The ticked state of each reason, in the order of the reasons. */
    public boolean[] getSelectedOption() {
        return Arrays.copyOf(checked, checked.length);
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With no context given, the parent's context builds the box.
        CheckBox box = new CheckBox(context == null ? parent.getContext() : context);
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new OptionHolder(box);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        CheckBox box = holder.box;
        // The old listener is removed before setChecked, so rebinding a recycled box does not
        // write its previous state into the new reason's slot.
        box.setOnCheckedChangeListener(null);
        box.setText(options[position]);
        box.setChecked(checked[position]);
        box.setOnCheckedChangeListener((view, isChecked) -> {
            // The position is read when the tick changes, not at bind time, and a box that is no
            // longer bound writes nothing.
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION) {
                checked[at] = isChecked;
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.length;
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        final CheckBox box;

        OptionHolder(CheckBox box) {
            super(box);
            this.box = box;
        }
    }
}
