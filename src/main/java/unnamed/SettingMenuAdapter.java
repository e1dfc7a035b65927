package unnamed;

import android.content.Context;

import com.calverex.stencil.adapter.MenuList2Adapter;

/** The settings screen's rows: a menu list with the plain row. */
public class SettingMenuAdapter extends MenuList2Adapter {

    public SettingMenuAdapter(Context context) {
        super(context);
    }
}
