/*
 * Shows the privacy dialog: scrollable terms, a line of tappable links to the legal pages, and
 * agree and disagree buttons. Link taps go to IPrivacyListener and button taps go to
 * IDialogClickListener. getThirdSdkUrl decides whether the third-party link is shown, and the
 * presenter also uses it to open that page.
 */
package com.calverex.smart.splash.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.splash.R;

/**
 * The privacy dialog that a user who is not signed in answers before the app goes on: its text,
 * the links to the legal pages, and agree or disagree.
 */
public class PrivacyUtil {

    public static String getThirdSdkUrl() {
        Context app = com.calverex.smart.api.MicroContext.getApplication();
        // Finds the string by its name at run time in the app's own package. An id of 0 means the
        // app defines no such string, and the method then returns "".
        int id = app.getResources().getIdentifier("ty_third_sdk_url", "string", app.getPackageName());
        return id != 0 ? app.getString(id) : "";
    }

    /**
     * Shows the dialog. It can be closed only by agreeing or disagreeing.
     */
    public static void showPrivacyDialog(Activity activity, final IPrivacyListener privacyListener,
            final IDialogClickListener dialogListener) {
        View content = LayoutInflater.from(activity).inflate(R.layout.splash_dialog_privacy_content, null);
        TextView tvContent = content.findViewById(R.id.tv_privacy_content);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView tvLink = content.findViewById(R.id.tv_privacy_link);
        tvLink.setText(buildLinks(activity, privacyListener));
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());

        // Because the dialog is not cancelable, back presses and taps outside it do nothing, so
        // only the two buttons close it. AlertDialog closes itself after either button runs its
        // handler.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.splash_privacy_title)
                .setView(content)
                .setCancelable(false)
                .setPositiveButton(R.string.splash_agree, (dialog, which) -> {
                    // With a null dialogListener the button still closes the dialog, but the
                    // answer is not passed on.
                    if (dialogListener != null) {
                        dialogListener.onConfirm();
                    }
                })
                .setNegativeButton(R.string.splash_disagree, (dialog, which) -> {
                    if (dialogListener != null) {
                        dialogListener.onCancel();
                    }
                })
                .show();
    }

    /**
     * Privacy policy, user agreement and, where the app names one, the third-party list.
     */
    private static CharSequence buildLinks(Context context, final IPrivacyListener listener) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The listener is used only inside the click lambdas, so it is read when a link is tapped,
        // not while the text is built.
        appendLink(sb, context.getString(R.string.splash_privacy_policy), () -> listener.onPrivacyPolicyClick());
        sb.append(' ').append(context.getString(R.string.splash_and)).append(' ');
        appendLink(sb, context.getString(R.string.splash_user_agreement), () -> listener.onServiceAgreementClick());
        // The third-party link appears only when the app defines a non-empty URL, for example
        // "Privacy Policy and User Agreement, Third-party List".
        if (!TextUtils.isEmpty(getThirdSdkUrl())) {
            sb.append(", ");
            appendLink(sb, context.getString(R.string.splash_third_party_list), () -> listener.onThirdSdkClick());
        }
        return sb;
    }

    private static void appendLink(SpannableStringBuilder sb, String text, final Runnable onClick) {
        // The span starts at the length before the append. With a builder 15 long and a
        // 14-character text, the span covers 15 to 29.
        int start = sb.length();
        sb.append(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right after the link, such as " and ", out
        // of the tappable area.
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClick.run();
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface IPrivacyListener {
        void onPrivacyPolicyClick();

        void onChildrenPrivacyClick();

        void onThirdSdkClick();

        void onServiceAgreementClick();
    }

    public interface IDialogClickListener {
        /** Disagree. */
        void onCancel();

        /** The dialog was closed without an answer. */
        void onDismiss();

        /** Agree. */
        void onConfirm();
    }
}
