/*
 * Binds a LinearLayout-rooted settings layout made of seven RadioGroups, twenty-one RadioButtons
 * and one EditText. bind walks the required ids in a fixed order inside a labeled block and keeps
 * the id of the current lookup in a single variable. The first missing view breaks out of the
 * block, and the id still held is turned into a resource name for the exception. The private
 * constructor runs only when all twenty-nine lookups succeed, so a built instance has every field
 * set. inflate inflates R.layout.v detached, attaches it if asked, and delegates to bind.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;

/**
 * Setting panel layout.
 */
public final class DtoolsLayoutSettingBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills it by casting the passed view to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * The fields are declared in a different order from the one bind uses to look the views up.
     * The constructor parameter list, not this order, is what must line up with the bind call.
     */
    @NonNull
    public  final RadioButton buttonEighteenth;

    @NonNull
    public  final RadioButton buttonEighth;

    @NonNull
    public  final RadioButton buttonEleventh;

    @NonNull
    public  final RadioButton buttonFifteenth;

    @NonNull
    public  final RadioButton buttonFifth;

    @NonNull
    public  final RadioButton buttonFirst;

    @NonNull
    public  final RadioButton buttonFourteenth;

    @NonNull
    public  final RadioButton buttonFourth;

    @NonNull
    public  final RadioButton buttonNinth;

    @NonNull
    public  final RadioButton buttonNineteenth;

    @NonNull
    public  final RadioButton buttonSecond;

    @NonNull
    public  final RadioButton buttonSeventeenth;

    @NonNull
    public  final RadioButton buttonSeventh;

    @NonNull
    public  final RadioButton buttonSixteenth;

    @NonNull
    public  final RadioButton buttonSixth;

    @NonNull
    public  final RadioButton buttonTenth;

    @NonNull
    public  final RadioButton buttonThird;

    @NonNull
    public  final RadioButton buttonThirteenth;

    @NonNull
    public  final RadioButton buttonTwelfth;

    @NonNull
    public  final RadioButton buttonTwentieth;

    @NonNull
    public  final RadioButton buttonTwentyFirst;

    /**
     * In bind's lookup order each group id comes just before its run of button ids. The first
     * group is followed by buttons one to three, the second by four to six, the third by seven to
     * twelve and the fourth by the EditText. The fifth is followed by thirteen to fifteen, the
     * sixth by sixteen to eighteen and the seventh by nineteen to twenty-one.
     */
    @NonNull
    public  final RadioGroup groupFifth;

    @NonNull
    public  final RadioGroup groupFirst;

    @NonNull
    public  final RadioGroup groupFourth;

    @NonNull
    public  final RadioGroup groupSecond;

    @NonNull
    public  final RadioGroup groupSeventh;

    @NonNull
    public  final RadioGroup groupSixth;

    @NonNull
    public  final RadioGroup groupThird;

    /**
     * The only text input in this layout; bind fetches it between groupFourth and groupFifth, and
     * if it is missing the whole bind fails.
     */
    @NonNull
    public  final EditText editText;

    /**
     * Parameters follow bind's lookup order, while the assignments below are listed by field.
     * Because most parameters share the RadioButton type, swapping two of them in the call still
     * compiles but binds the wrong views.
     */
    private DtoolsLayoutSettingBinding(@NonNull LinearLayout rootLayout, @NonNull RadioGroup groupFirst,
            @NonNull RadioButton buttonFirst, @NonNull RadioButton buttonSecond,
            @NonNull RadioButton buttonThird, @NonNull RadioGroup groupSecond,
            @NonNull RadioButton buttonFourth, @NonNull RadioButton buttonFifth,
            @NonNull RadioButton buttonSixth, @NonNull RadioGroup groupThird,
            @NonNull RadioButton buttonSeventh, @NonNull RadioButton buttonEighth,
            @NonNull RadioButton buttonNinth, @NonNull RadioButton buttonTenth,
            @NonNull RadioButton buttonEleventh, @NonNull RadioButton buttonTwelfth,
            @NonNull RadioGroup groupFourth, @NonNull EditText editText, @NonNull RadioGroup groupFifth,
            @NonNull RadioButton buttonThirteenth, @NonNull RadioButton buttonFourteenth,
            @NonNull RadioButton buttonFifteenth, @NonNull RadioGroup groupSixth,
            @NonNull RadioButton buttonSixteenth, @NonNull RadioButton buttonSeventeenth,
            @NonNull RadioButton buttonEighteenth, @NonNull RadioGroup groupSeventh,
            @NonNull RadioButton buttonNineteenth, @NonNull RadioButton buttonTwentieth,
            @NonNull RadioButton buttonTwentyFirst) {
        this.rootLayout = rootLayout;
        this.buttonEighteenth = buttonEighteenth;
        this.buttonEighth = buttonEighth;
        this.buttonEleventh = buttonEleventh;
        this.buttonFifteenth = buttonFifteenth;
        this.buttonFifth = buttonFifth;
        this.buttonFirst = buttonFirst;
        this.buttonFourteenth = buttonFourteenth;
        this.buttonFourth = buttonFourth;
        this.buttonNinth = buttonNinth;
        this.buttonNineteenth = buttonNineteenth;
        this.buttonSecond = buttonSecond;
        this.buttonSeventeenth = buttonSeventeenth;
        this.buttonSeventh = buttonSeventh;
        this.buttonSixteenth = buttonSixteenth;
        this.buttonSixth = buttonSixth;
        this.buttonTenth = buttonTenth;
        this.buttonThird = buttonThird;
        this.buttonThirteenth = buttonThirteenth;
        this.buttonTwelfth = buttonTwelfth;
        this.buttonTwentieth = buttonTwentieth;
        this.buttonTwentyFirst = buttonTwentyFirst;
        this.groupFifth = groupFifth;
        this.groupFirst = groupFirst;
        this.groupFourth = groupFourth;
        this.groupSecond = groupSecond;
        this.groupSeventh = groupSeventh;
        this.groupSixth = groupSixth;
        this.groupThird = groupThird;
        this.editText = editText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DtoolsLayoutSettingBinding bind(@NonNull View view) {
        // Declared outside the labeled block so that its last value, the id that failed, can still
        // be read after a break.
        int id;
        // The labeled block gives one exit for every failure: any break skips the constructor call
        // and lands on the exception code after the block.
        missingId: {
            // Worked case: if j and k resolve but l does not, id holds R.id.l when the break runs,
            // and the message names that id.
            id = R.id.j;
            RadioGroup groupFirst = ViewBindings.findChildViewById(view, id);
            // A null result, meaning no descendant has this id, is the only failure tested. A view
            // of the wrong class fails instead with ClassCastException when the generic result is
            // assigned.
            if (groupFirst == null) {
                break missingId;
            }

            id = R.id.k;
            RadioButton buttonFirst = ViewBindings.findChildViewById(view, id);
            if (buttonFirst == null) {
                break missingId;
            }

            id = R.id.l;
            RadioButton buttonSecond = ViewBindings.findChildViewById(view, id);
            if (buttonSecond == null) {
                break missingId;
            }

            id = R.id.m;
            RadioButton buttonThird = ViewBindings.findChildViewById(view, id);
            if (buttonThird == null) {
                break missingId;
            }

            // Check order affects only which id is reported when several are missing; the first
            // one in this sequence wins.
            id = R.id.v;
            RadioGroup groupSecond = ViewBindings.findChildViewById(view, id);
            if (groupSecond == null) {
                break missingId;
            }

            id = R.id.w;
            RadioButton buttonFourth = ViewBindings.findChildViewById(view, id);
            if (buttonFourth == null) {
                break missingId;
            }

            id = R.id.x;
            RadioButton buttonFifth = ViewBindings.findChildViewById(view, id);
            if (buttonFifth == null) {
                break missingId;
            }

            id = R.id.y;
            RadioButton buttonSixth = ViewBindings.findChildViewById(view, id);
            if (buttonSixth == null) {
                break missingId;
            }

            id = R.id.z;
            RadioGroup groupThird = ViewBindings.findChildViewById(view, id);
            if (groupThird == null) {
                break missingId;
            }

            id = R.id.A;
            RadioButton buttonSeventh = ViewBindings.findChildViewById(view, id);
            if (buttonSeventh == null) {
                break missingId;
            }

            id = R.id.B;
            RadioButton buttonEighth = ViewBindings.findChildViewById(view, id);
            if (buttonEighth == null) {
                break missingId;
            }

            id = R.id.C;
            RadioButton buttonNinth = ViewBindings.findChildViewById(view, id);
            if (buttonNinth == null) {
                break missingId;
            }

            id = R.id.D;
            RadioButton buttonTenth = ViewBindings.findChildViewById(view, id);
            if (buttonTenth == null) {
                break missingId;
            }

            id = R.id.E;
            RadioButton buttonEleventh = ViewBindings.findChildViewById(view, id);
            if (buttonEleventh == null) {
                break missingId;
            }

            id = R.id.F;
            RadioButton buttonTwelfth = ViewBindings.findChildViewById(view, id);
            if (buttonTwelfth == null) {
                break missingId;
            }

            // Unlike the other groups, this one is followed directly by the EditText lookup rather
            // than by buttons.
            id = R.id.G;
            RadioGroup groupFourth = ViewBindings.findChildViewById(view, id);
            if (groupFourth == null) {
                break missingId;
            }

            // Found by the same generic lookup as the radio views; the declared type here decides
            // the cast applied to the result.
            id = R.id.H;
            EditText editText = ViewBindings.findChildViewById(view, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.I;
            RadioGroup groupFifth = ViewBindings.findChildViewById(view, id);
            if (groupFifth == null) {
                break missingId;
            }

            id = R.id.J;
            RadioButton buttonThirteenth = ViewBindings.findChildViewById(view, id);
            if (buttonThirteenth == null) {
                break missingId;
            }

            id = R.id.K;
            RadioButton buttonFourteenth = ViewBindings.findChildViewById(view, id);
            if (buttonFourteenth == null) {
                break missingId;
            }

            id = R.id.L;
            RadioButton buttonFifteenth = ViewBindings.findChildViewById(view, id);
            if (buttonFifteenth == null) {
                break missingId;
            }

            // This group starts the last three runs of three buttons each, which end with R.id.V.
            id = R.id.O;
            RadioGroup groupSixth = ViewBindings.findChildViewById(view, id);
            if (groupSixth == null) {
                break missingId;
            }

            id = R.id.P;
            RadioButton buttonSixteenth = ViewBindings.findChildViewById(view, id);
            if (buttonSixteenth == null) {
                break missingId;
            }

            id = R.id.Q;
            RadioButton buttonSeventeenth = ViewBindings.findChildViewById(view, id);
            if (buttonSeventeenth == null) {
                break missingId;
            }

            id = R.id.R;
            RadioButton buttonEighteenth = ViewBindings.findChildViewById(view, id);
            if (buttonEighteenth == null) {
                break missingId;
            }

            id = R.id.S;
            RadioGroup groupSeventh = ViewBindings.findChildViewById(view, id);
            if (groupSeventh == null) {
                break missingId;
            }

            id = R.id.T;
            RadioButton buttonNineteenth = ViewBindings.findChildViewById(view, id);
            if (buttonNineteenth == null) {
                break missingId;
            }

            id = R.id.U;
            RadioButton buttonTwentieth = ViewBindings.findChildViewById(view, id);
            if (buttonTwentieth == null) {
                break missingId;
            }

            id = R.id.V;
            RadioButton buttonTwentyFirst = ViewBindings.findChildViewById(view, id);
            if (buttonTwentyFirst == null) {
                break missingId;
            }

            // All twenty-nine lookups passed. The root cast to LinearLayout is the last check, and
            // a failure there throws ClassCastException rather than the exception below.
            return new DtoolsLayoutSettingBinding((LinearLayout) view, groupFirst, buttonFirst,
                    buttonSecond, buttonThird, groupSecond, buttonFourth, buttonFifth, buttonSixth,
                    groupThird, buttonSeventh, buttonEighth, buttonNinth, buttonTenth, buttonEleventh,
                    buttonTwelfth, groupFourth, editText, groupFifth, buttonThirteenth, buttonFourteenth,
                    buttonFifteenth, groupSixth, buttonSixteenth, buttonSeventeenth, buttonEighteenth,
                    groupSeventh, buttonNineteenth, buttonTwentieth, buttonTwentyFirst);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = view.getResources().getResourceName(id);
        // A missing required view is reported as NullPointerException, the same as the other
        // bindings here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DtoolsLayoutSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the inflate call returns the new LinearLayout and
        // not the parent.
        View root = inflater.inflate(R.layout.v, parent, false);
        // Passing true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups run on the freshly inflated root, whether or not it was attached.
        return bind(root);
    }
}
