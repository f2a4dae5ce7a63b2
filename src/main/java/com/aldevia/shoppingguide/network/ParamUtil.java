/*
 * Builds the form bodies that ApiService posts. Callers URL-encode each value with encode, and
 * buildBody turns the values into strings and adds the sign-in token.
 */
package com.aldevia.shoppingguide.network;

import android.content.Context;
import android.text.TextUtils;

import com.aldevia.shoppingguide.util.common.LoginStateChecker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ParamUtil {

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this line is not expected to run; it
            // turns the checked exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The form fields of a request, with the signed-in user's token when there is one.
     */
    public static Map<String, String> buildBody(Map<String, Object> params, Context context) {
        Map<String, String> body = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Values are only stringified here, not encoded: a null value becomes "null", and the
            // int 2 becomes "2".
            body.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        String token = LoginStateChecker.getToken(context);
        if (!TextUtils.isEmpty(token)) {
            // The token is added last, so it replaces any token the caller passed; a token "a b"
            // goes out as "a+b".
            body.put("token", encode(token));
        }
        return body;
    }
}
