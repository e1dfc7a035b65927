package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The face recognition page's note at its foot: the cameras saw new faces (how many), with a
 * button that goes to adding them. It spans the given width.
 */
public class AddFaceDialog extends Dialog {
    /** The layout's count text and add button (ids of block 0x5b). */
    static final int ID_COUNT = 0x7f0a5b02;
    static final int ID_ADD = 0x7f0a5b03;
    /** "%1$d new faces were seen" */
    static final int STRING_COUNT = 0x7f135b03;

    private final TextView countText;

    public AddFaceDialog(Activity activity, int layoutRes, int width, int faceNum, final View.OnClickListener onAdd) {
        super(activity);
        setContentView(layoutRes);
        if (getWindow() != null) {
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        countText = findViewById(ID_COUNT);
        findViewById(ID_ADD).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onAdd.onClick(view);
            }
        });
        setFaceNum(faceNum);
    }

    public void setFaceNum(int faceNum) {
        countText.setText(getContext().getString(STRING_COUNT, faceNum));
    }
}
