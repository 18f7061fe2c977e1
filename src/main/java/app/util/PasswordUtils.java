/*
 * Checks account input: phone numbers by area code, email addresses against a pattern, and
 * password length.
 */
package app.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 账号与密码的格式校验：手机号（按区号）、邮箱、6到20位密码。
 */
public class PasswordUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isPhoneValid(String countryCode, String input) {
        // Empty or non-digit input fails for every area code. "+86" needs 11 digits starting with
        // 1; "+1" needs exactly 10; any other code accepts 5 to 15 digits.
        if (TextUtils.isEmpty(input) || !input.matches("\\d+")) {
            return false;
        }
        if ("+86".equals(countryCode)) {
            return input.matches("1\\d{10}");
        }
        if ("+1".equals(countryCode)) {
            return input.length() == 10;
        }
        return input.length() >= 5 && input.length() <= 15;
    }

    public static boolean isEmailValid(String input) {
        return !TextUtils.isEmpty(input) && EMAIL.matcher(input).matches();
    }

    public static boolean isPasswordValid(String password) {
        // Both bounds are inclusive, so 6 and 20 characters pass.
        return password != null && password.length() >= 6 && password.length() <= 20;
    }
}
