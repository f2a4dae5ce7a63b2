package com.aldevia.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Test helper: the in-process ShopServer, and waiting for the Rx callbacks. */
public class Shop {
    private static ShopServer server;
    private static HttpServer proxy;
    private static volatile String held;
    private static volatile CountDownLatch answer;
    private static final AtomicInteger holding = new AtomicInteger();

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

    /**
     * From now on the answers to the routes matching routes (a regular expression) wait until the
     * page is left: shop.api.url points at a proxy in front of the server.
     */
    public static void hold(String routes) throws Exception {
        if (proxy == null) {
            proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            proxy.setExecutor(Executors.newCachedThreadPool());
            proxy.createContext("/", exchange -> {
                byte[] body = exchange.getRequestBody().readAllBytes();
                String form = "&" + URLDecoder.decode(new String(body, "UTF-8"), "UTF-8") + "&";
                boolean hold = form.replaceAll(".*&r=([^&]*)&.*", "$1").matches(held);
                if (hold) {
                    holding.incrementAndGet();
                    try {
                        answer.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                HttpURLConnection to = (HttpURLConnection) new URL(server.url()).openConnection();
                to.setDoOutput(true);
                to.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
                to.getOutputStream().write(body);
                try (InputStream in = to.getResponseCode() < 400 ? to.getInputStream() : to.getErrorStream()) {
                    byte[] reply = in.readAllBytes();
                    exchange.sendResponseHeaders(to.getResponseCode(), reply.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(reply);
                    }
                }
                if (hold) {
                    holding.decrementAndGet();
                }
            });
            proxy.start();
        }
        held = routes;
        answer = new CountDownLatch(1);
        System.setProperty("shop.api.url", "http://127.0.0.1:" + proxy.getAddress().getPort() + "/");
    }

    /**
     * Leaves the page (destroys it) while an answer is held, then lets the answers through, and
     * returns what the main thread threw while running them.
     */
    public static List<Throwable> leave(ActivityController<?> page) throws Exception {
        if (!settle(() -> holding.get() > 0)) {
            throw new AssertionError("no request held");
        }
        page.pause().stop().destroy();
        List<Throwable> thrown = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        answer.countDown();
        settle(() -> holding.get() == 0);
        settle();
        main.setUncaughtExceptionHandler(handler);
        server();
        return thrown;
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
