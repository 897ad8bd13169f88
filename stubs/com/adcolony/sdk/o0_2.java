// Stand-in for AdColony's utilities (not served here): colour parse (android.graphics.Color) and
// SHA-1 hex (java.security.MessageDigest).
package com.adcolony.sdk;

import android.graphics.Color;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class o0_2 {
    private o0_2() {
    }

    public static int w(String color) {
        return Color.parseColor(color);
    }

    public static String m(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
