/*
 * Builds the content view of a feedback dialog: a title with a close icon, a list of checkable
 * options, a text box and a commit button. The constructor copies the arrays, inflates the layout,
 * finds and fills the views, then wires the listeners. A text watcher keeps the commit button
 * disabled until the input holds at least two characters. A commit click hands the adapter's
 * selection and the typed text to the registered listener. The caller places getView in its own
 * container and calls release when done.
 */
package com.tuya.smart.deviceconfig.result.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import unnamed.AppResources;
import unnamed.OptionsAdapter;
import unnamed.ResIds;

public class FeedbackDialogView {
    /**
     * Held weakly so this object does not keep the Context alive; it is read only during
     * construction.
     */
    private WeakReference<Context> contextRef;
    private final String title;
    private final String[] options;
    /**
     * Copies made in the constructor, so later changes to the caller's arrays have no effect here.
     */
    private final boolean[] checked;

    private View rootView;

    private TextView titleView;
    private ImageView closeIcon;
    private RecyclerView recyclerView;
    private OptionsAdapter adapter;
    private EditText inputEditText;
    private LoadingButton commitButton;

    private CloseClickListener closeListener;
    private CommitClickListener commitListener;

    /**
     * Latest text seen by afterTextChanged; it stays null until the first text change.
     */
    private String feedbackText;

    public interface CloseClickListener{
        void onClose();
    }
    public interface CommitClickListener{
        void onCommit(boolean[] checked,String feedbackText);
    }

    public FeedbackDialogView(Context ctx,String title, String[] options, boolean[] checked) {
        AppMethodBeat.i(56556);
        this.contextRef = new WeakReference<>(ctx);
        this.title = title;
        // A null array throws at the length read.
        this.options = Arrays.copyOf(options,options.length);
        this.checked = Arrays.copyOf(checked, checked.length);

        // Inflates with no parent, so the root's layout_ attributes are not turned into layout
        // params at this point.
        this.rootView = LayoutInflater.from(contextRef.get()).inflate(AppResources.layout.config_dialog_feedback, (ViewGroup) null);
        initViews();
        // Runs after initViews because it attaches listeners to commitButton and inputEditText,
        // which initViews finds.
        bindListeners();
        AppMethodBeat.o(56556);
    }

    private void initViews() {
        AppMethodBeat.i(56557);
        titleView = (TextView) rootView.findViewById(AppResources.id.tv_dialog_title_tv);
        titleView.setText(title);
        closeIcon = (ImageView) rootView.findViewById(AppResources.id.iv_dialog_title_iv);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(56551);
                ViewTrackerAgent.onClick(view);
                closeListener.onClose();
                AppMethodBeat.o(56551);
            }
        });
        recyclerView = (RecyclerView) rootView.findViewById(ResIds.id.rv_text);
        recyclerView.setLayoutManager(new LinearLayoutManager(contextRef.get()));
        // The adapter gets this object's copies, and it later supplies the selection passed to
        // onCommit.
        adapter = new OptionsAdapter(options, checked,contextRef.get());
        recyclerView.setAdapter(adapter);

        inputEditText = (EditText) rootView.findViewById(AppResources.id.et_config_input_et);
        commitButton = (LoadingButton) rootView.findViewById(AppResources.id.congfig_commit_bt);
        // setPadding takes raw pixels.
        commitButton.getTextView().setPadding(0, 10, 0, 10);
        commitButton.setTextSize(15.0F);
        // state 2 is disabled, state 0 is normal
        commitButton.setState(2);
        // Uses the same two-character minimum as the text watcher; an empty input has length 0 and
        // leaves the button disabled.
        if (inputEditText.getText().length() < 2) {
            commitButton.setState(2);
            commitButton.setClickable(false);
        }
        AppMethodBeat.o(56557);
    }

     private void bindListeners() {
        AppMethodBeat.i(56558);
        // commitClickHandler is a field initializer and runs before the constructor body, so it is
        // already set here.
        commitButton.setOnClickListener(commitClickHandler);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                AppMethodBeat.i(56552);
                // Sees the text before the edit is applied, so it only re-asserts the disabled
                // look while the current input is under two characters.
                if (inputEditText.getText().length() < 2) {
                    commitButton.setState(2);
                    commitButton.setClickable(false);
                }
                AppMethodBeat.o(56552);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppMethodBeat.i(56553);
                // Decides the button state from the length after the edit. Typing "a" gives 1 and
                // disables the button, "ab" gives 2 and enables it, and deleting back to one
                // character disables it again.
                if (inputEditText.getText().length() < 2) {
                    commitButton.setState(2);
                    commitButton.setClickable(false);
                } else {
                    commitButton.setState(0);
                    commitButton.setClickable(true);
                }
                AppMethodBeat.o(56553);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                AppMethodBeat.i(56554);
                if (inputEditText.getText().length() < 2) {
                    commitButton.setState(2);
                    commitButton.setClickable(false);
                }
                // Stored because the commit handler reads feedbackText, not the EditText.
                feedbackText = editable.toString();
                AppMethodBeat.o(56554);
            }
        });
        AppMethodBeat.o(56558);

    }

    /**
     * Without a registered listener, or after release, a click does nothing beyond tracking.
     */
    View.OnClickListener commitClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppMethodBeat.i(56555);
            ViewTrackerAgent.onClick(view);
            if (commitListener!=null){
                commitListener.onCommit(adapter.getSelectedOption(),feedbackText);
            }
            AppMethodBeat.o(56555);
        }
    };




     public View getView(){
        return rootView;
    }

     public void setInputHint(String hint){
        AppMethodBeat.i(56559);
        inputEditText.setHint(hint);
        AppMethodBeat.o(56559);
    }

     public void setCommitClickListener(CommitClickListener commitListener){
        this.commitListener = commitListener;
    }

     public void setCloseClickListener(CloseClickListener closeListener){
        this.closeListener = closeListener;
    }

     /**
      * Drops the Context reference and both listeners but keeps the views, so a later commit click
      * finds no listener.
      */
     public void release(){
        AppMethodBeat.i(56560);
        if (contextRef!=null){
            contextRef.clear();
            contextRef = null;
        }
        if (closeListener!=null){
            closeListener = null;
        }
        if (commitListener!=null){
            commitListener = null;
        }
        AppMethodBeat.o(56560);
    }
}
