package unnamed;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.IContentManager;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;

/**
 * A dialog's content of items of which one is chosen (the older dialog factory's): the bean's
 * items with its chosen one ticked; its value is the index ticked last, which the footer hands on.
 */
public class SingleChooseContentView extends IContentManager {

    private int chosen;

    public SingleChooseContentView(Context context, ContentTypeSingleChooseBean bean, BooleanConfirmAndCancelListener listener) {
        super(context, 0, listener);
        chosen = bean.getChooseItem();
        RadioGroup group = new RadioGroup(context);
        String[] items = bean.getItems() == null ? new String[0] : bean.getItems();
        for (int i = 0; i < items.length; i++) {
            RadioButton item = new RadioButton(context);
            item.setId(i + 1);
            item.setText(items[i]);
            group.addView(item);
        }
        if (chosen >= 0 && chosen < items.length) {
            group.check(chosen + 1);
        }
        group.setOnCheckedChangeListener((g, id) -> chosen = id - 1);
        a = group;
    }

    @Override
    public Object d() {
        return chosen;
    }
}
