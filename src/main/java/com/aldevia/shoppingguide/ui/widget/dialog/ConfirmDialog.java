/*
 * A dialog whose Builder collects a message, two button labels and two listeners. Its create
 * method builds the view in code: a padded vertical layout with the message above a row holding
 * the negative and positive buttons.
 */
package com.aldevia.shoppingguide.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a message and two buttons, made by its Builder.
 */
public class ConfirmDialog extends Dialog {
    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Nothing is built until create; each setter returns the builder for chaining, and calling one
     * twice keeps the last values.
     */
    public static class Builder {
        private final Activity activity;
        private CharSequence message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public ConfirmDialog create() {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            // Called before setContentView, because window features must be requested before
            // content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 16 dp converted to pixels, e.g. 32 px at density 2.
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            TextView messageView = new TextView(activity);
            messageView.setText(message);
            root.addView(messageView);
            LinearLayout buttons = new LinearLayout(activity);
            // One params object with width 0 and weight 1 serves both buttons, so they split the
            // row equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            // Both buttons are always added, negative first so it sits on the left.
            buttons.addView(makeButton(dialog, negativeText, negativeListener,
                    DialogInterface.BUTTON_NEGATIVE), params);
            buttons.addView(makeButton(dialog, positiveText, positiveListener,
                    DialogInterface.BUTTON_POSITIVE), params);
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        /**
         * Each button passes the dialog and its BUTTON_ constant to its listener, then dismisses
         * the dialog, so the listener runs while the dialog is still showing.
         */
        private Button makeButton(final ConfirmDialog dialog, String text,
                final DialogInterface.OnClickListener listener, final int which) {
            Button button = new Button(activity);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, which);
                    dialog.dismiss();
                }
            });
            return button;
        }
    }
}
