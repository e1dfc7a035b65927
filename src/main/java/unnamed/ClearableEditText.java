package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.calverex.smart.uispecs.component.edittext.CleanEditText;

/**
 * The camera's Wi-Fi password field (the layout's class is in no file): a CleanEditText whose clean button, once
 * enabled, shows while the field holds text and clears it when tapped.
 */
public class ClearableEditText extends CleanEditText {
    private boolean cleanEnabled;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setClearIconVisible(cleanEnabled && s.length() > 0);
            }
        });
    }

    public void setCleanEnabled(boolean enabled) {
        cleanEnabled = enabled;
        setOnRightListener(enabled ? view -> setText("") : null);
        setClearIconVisible(enabled && length() > 0);
    }
}
