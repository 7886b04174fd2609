/*
 * Provides a custom-styled modal dialog whose parts are set through a fluent Builder and wired up
 * in Builder.create. The Builder only stores texts, listeners and flags. create inflates the
 * custom_dialog layout, hides the title, buttons and warning line that were not supplied, and
 * fills in the rest. It then installs the result as the content of a new dialog themed with
 * R.style.dialog. The dialog class itself hardens show and dismiss: show logs errors instead of
 * throwing, and dismiss first hides the soft keyboard of whichever view holds focus.
 */
package com.huawei.uicommon.elife.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.uicommon.elife.R;
import com.huawei.uicommon.elife.util.DensityUtil;

public class StbDeviceDialog extends Dialog {

    public StbDeviceDialog(Context context, int theme) {
        super(context, theme);
    }

    public StbDeviceDialog(Context context) {
        super(context);
    }

    /**
     * Closes any soft keyboard opened by a focused view, using the application context's input
     * method service. Any failure in that step is logged, and the dialog is still dismissed.
     */
    public void dismiss() {
        try {
            View v = this.getCurrentFocus();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            Logger.printException(e);
        }
        super.dismiss();
    };

    /**
     * Exceptions from showing the window are logged and swallowed, so this call does not tell the
     * caller whether the dialog appeared. isShowing can be checked afterwards.
     */
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            Logger.printException(e);
        }
    };

    /**
     * Builder class for creating the dialog.
     */
    public static class Builder {
        /**
         * Used to resolve string resources, inflate the layout and construct the dialog.
         */
        private final Context context;
        private String title;
        private String message;
        private String errorCode;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        /**
         * Called by create with the dialog and either BUTTON_NEGATIVE or BUTTON_POSITIVE.
         */
        DialogInterface.OnClickListener positiveButtonClickListener;
        DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * Looked up inside create and used only during that call.
         */
        private CustomFontTextView mWarnMessge;
        private String mWarnMsg;
        /**
         * When true, create makes the warning text view visible with mWarnMsg. Only setWarnMsg
         * sets it.
         */
        private boolean flag = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the dialog's content view with the given view.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the dialog message from String.
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the dialog message and error code from String.
         */
        public Builder setMessage(String message, String errorCode) {
            // create shows the error code in its own view, and only when errorCode is non-null.
            this.message = message;
            this.errorCode = errorCode;
            return this;
        }

        /**
         * Set the dialog message from resource.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            // A null message stays null, and create then leaves the layout's message text
            // untouched.
            this.message = message == null ? null : message.toString();
            return this;
        }

        /**
         * Set the dialog title from String.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the dialog title from resource.
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            // A null title makes create hide both the title and its divider line.
            this.title = title == null ? null : title.toString();
            return this;
        }

        /**
         * Set the positive button resource and it's listener.
         */
        public Builder setPositiveButton(int positiveButtonText,
                OnClickListener listener) {
            // OnClickListener here resolves to DialogInterface.OnClickListener, inherited through
            // Dialog, which matches the field type.
            this.positiveButtonText = String.valueOf(context
                    .getText(positiveButtonText));
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the positive button text and it's listener.
         */
        public Builder setPositiveButton(String positiveButtonText,
                OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence button,
                OnClickListener listener) {
            // String.valueOf turns a null argument into the text "null", so a null label still
            // shows the button instead of hiding it. Only the String overload can leave the text
            // null.
            this.positiveButtonText = String.valueOf(button);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence button,
                OnClickListener listener) {
            // As in the positive overload, a null label becomes the literal text "null" and the
            // button stays visible.
            this.negativeButtonText = String.valueOf(button);
            negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener.
         */
        public Builder setNegativeButton(int negativeButtonText,
                android.content.DialogInterface.OnClickListener listener) {
            this.negativeButtonText = String.valueOf(context
                    .getText(negativeButtonText));
            this.negativeButtonClickListener = listener;
            return this;

        }

        public Builder setWarnMsg(int mWarnText, Boolean flag) {
            // The flag is a boxed Boolean, so passing null throws NullPointerException when it is
            // unboxed into the primitive field.
            this.mWarnMsg = String.valueOf(context.getText(mWarnText));
            this.flag = flag;
            return this;
        }

        /**
         * Set the negative button text and it's listener.
         */
        public Builder setNegativeButton(String negativeButtonText,
                android.content.DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Create and return the dialog.
         */
        public StbDeviceDialog create() {
            return create(0);
        }

        /**
         * Create and return the dialog.
         */
        public StbDeviceDialog create(int s) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final StbDeviceDialog dialog = new StbDeviceDialog(context,
                    R.style.dialog);
            // Inflated without a parent. Every child is configured below before setContentView
            // installs the layout at the end.
            View layout = inflater.inflate(R.layout.custom_dialog, null);
            LinearLayout mConentRelativeLayout = (LinearLayout) layout
                    .findViewById(R.id.dialog_content);
            // Makes the content panel background fully opaque (alpha 0xFF, which is 255).
            mConentRelativeLayout.getBackground().setAlpha(0xFF);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));

            Button nb = (Button) layout.findViewById(R.id.negativeButton);

            // set the negative button text and it's
            // listener
            if (negativeButtonText != null) {
                // The negativeButton view must be a CustomFontButton in custom_dialog, or this
                // cast fails.
                CustomFontButton nb1 = (CustomFontButton) nb;
                nb1.getBackground().setAlpha(0xFF);
                nb1.setText(negativeButtonText);
                nb1.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);

                        }
                        // The negative button always closes the dialog after its listener has
                        // received BUTTON_NEGATIVE.
                        dialog.dismiss();
                    }
                });
            } else {
                // With no text the button is set to GONE, so it takes up no space in the layout.
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }

            Button pb = (Button) layout.findViewById(R.id.positiveButton);
            // set the positive button text and it's
            // listener
            if (positiveButtonText != null) {
                // The positiveButton view must also be a CustomFontButton for this cast to
                // succeed.
                CustomFontButton pb1 = (CustomFontButton) pb;
                pb1.getBackground().setAlpha(0xFF);
                pb1.setText(positiveButtonText);
                pb1.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the negative button, a positive click does not dismiss the
                        // dialog. The listener must call dismiss itself if the dialog should
                        // close.
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            } else {
                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);

            }

            // Show the STB warning message when requested.
            mWarnMessge = (CustomFontTextView) layout.findViewById(R.id.stb_warnning_msg);
            // If flag is false, or the layout has no stb_warnning_msg view, the warning view keeps
            // whatever visibility the layout declares.
            if (flag) {
                if (null != mWarnMessge) {
                    mWarnMessge.setVisibility(View.VISIBLE);
                    mWarnMessge.setText(mWarnMsg);
                }
            }

            CustomFontTextView tv_title = (CustomFontTextView) layout
                    .findViewById(R.id.title);
            View lineView = layout.findViewById(R.id.dialog_line);

            // set the title text
            if (title != null) {
                tv_title.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                tv_title.setText(title);
            } else {// if no title, hide the title and its divider line
                tv_title.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }

            // A null message leaves the layout's own text in place instead of clearing it.
            if (message != null) {
                CustomFontTextView messageTextView = ((CustomFontTextView) layout
                        .findViewById(R.id.message));
                messageTextView.setText(message);
            }

            if (errorCode != null) {
                CustomFontTextView errorCodeTextView = ((CustomFontTextView) layout
                        .findViewById(R.id.errorcode));
                errorCodeTextView.setVisibility(View.VISIBLE);
                // Shown as the localized error_code label, then a space, then the code. For code
                // "1001", the label is followed by " 1001".
                errorCodeTextView.setText(context.getResources().getString(R.string.error_code) + " " + errorCode);
            }

            // A custom view replaces everything in the content container. Its width is 284 passed
            // through DensityUtil.dip2px, and its height wraps its content.
            if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content))
                        .addView(
                                contentView,
                                new WindowManager.LayoutParams(DensityUtil.dip2px(context,
                                        284), WindowManager.LayoutParams.WRAP_CONTENT));
            }

            // Called after all children are configured, so the finished layout becomes the
            // dialog's content.
            dialog.setContentView(layout);
            return dialog;
        }
    }

    /**
     * Always returns null.
     */
    public StbDeviceDialog setWarnMsg(int stbWarning) {
        return null;

    }
}
