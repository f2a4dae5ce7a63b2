/*
 * Keeps a process-wide list of live activities behind one static instance; BaseActivity adds and
 * removes itself, and clearStack finishes them all.
 */
package com.aldevia.shoppingguide.ui.activity.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities alive now; BaseActivity adds and removes itself.
 */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every tracked activity.
     */
    public void clearStack() {
        // Loops over a copy so that a removeActivity reached during finish cannot alter the list
        // being iterated; the clear then empties it at once.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
