/*
 * String helpers for urls and for masking personal data; null and empty input come back unchanged.
 */
package com.sy277.app.utils;

import android.text.TextUtils;

public class CommonUtils {

    /**
     * Removes the uid and token parameters from url, so that the current user's can be added:
     * "https://h/p?a=1&uid=7&token=t#x" gives "https://h/p?a=1#x".
     */
    public static String filterUrlWithUidAndToken(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Trace: uid=7& is removed whole, and token=t before # leaves ?a=1&#x; the second pass
        // then drops the & left before #. Names match only right after ? or &, so auid=3 stays.
        return url.replaceAll("(?<=[?&])(uid|token)=[^&#]*(&|(?=#)|$)", "")
                .replaceAll("[?&]+(?=#|$)", "");
    }

    /** Shows the first character of a name: "张三丰" gives "张**". */
    public static String getHideRealName(String name) {
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return name;
        }
        return name.charAt(0) + stars(name.length() - 1);
    }

    /** Shows the first and last four characters of an id card number. */
    public static String getHideIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard) || idCard.length() <= 8) {
            return idCard;
        }
        // An 18-character number keeps 4 characters, 10 stars and 4 characters. Eight characters
        // or fewer would leave nothing hidden, so those are returned unchanged.
        return idCard.substring(0, 4) + stars(idCard.length() - 8) + idCard.substring(idCard.length() - 4);
    }

    private static String stars(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
