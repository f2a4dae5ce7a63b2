package com.aldevia.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Test helper: the in-process ShopServer, and waiting for the Rx callbacks. */
public class Shop {
    private static ShopServer server;

    /**
     * One server for each Robolectric sandbox (a graphics mode has its own), reached through
     * shop.api.url; its fault switch is cleared.
     */
    public static ShopServer server() throws Exception {
        if (server == null) {
            server = ShopServer.start();
        }
        System.setProperty("shop.api.url", server.url());
        server.failing = false;
        return server;
    }

    /** Runs the main looper until the condition holds (the io threads are real), at most 10 s. */
    public static boolean settle(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** Runs the main looper for a while, for requests whose end shows nothing in particular. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** The texts of the TextViews shown on screen under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
