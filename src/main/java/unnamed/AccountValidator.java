package unnamed;

import android.text.TextUtils;

/** Account checks of the older sign-in screens. */
public final class AccountValidator {

    private AccountValidator() {
    }

    /** A phone number is digits only (a leading + allowed), 5 to 15 of them. */
    public static boolean isPhoneNumber(String account) {
        return !TextUtils.isEmpty(account) && account.matches("\\+?\\d{5,15}");
    }

    /** Whether the account typed is a phone number, where only an email is taken. */
    public static boolean isUnsupportedMobile(String account) {
        return isPhoneNumber(account);
    }
}
