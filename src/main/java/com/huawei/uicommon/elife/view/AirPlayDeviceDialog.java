/*
 * A dialog with up to two buttons, a title, a message, an optional error code, an optional warning
 * line and an optional custom content view, assembled by the nested Builder. The Builder's setters
 * only record text and listeners. create inflates the airplay_custom_dialog layout and shows or
 * hides each part depending on which values were set; an unset part stays hidden or keeps the
 * layout's own text. Button clicks call the stored listener and then dismiss the dialog. The
 * dialog's own show and dismiss log exceptions instead of throwing them, and dismiss first hides
 * any soft keyboard.
 */
package com.huawei.uicommon.elife.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.uicommon.elife.R;
import com.huawei.uicommon.elife.util.DensityUtil;

public class AirPlayDeviceDialog extends Dialog {

    public AirPlayDeviceDialog(Context context, int theme) {
        super(context, theme);
    }

    public AirPlayDeviceDialog(Context context) {
        super(context);
    }

    /**
     * Hides the soft keyboard for whichever view holds focus before dismissing; any failure there
     * is logged, so super.dismiss still runs.
     */
    @Override
    public void dismiss() {
        try {
            if (this.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            Logger.printException(e);
        }

        super.dismiss();
    }

    /**
     * Exceptions from super.show are logged rather than thrown, so callers cannot tell from this
     * call whether the dialog appeared.
     */
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            Logger.printException(e);
        }
    }

    public AirPlayDeviceDialog setWarnMsg(int stbWarning) {
        return null;
    }

    /**
     * Collects every value first and reads them only in create, so setters may be called in any
     * order; a later call to the same setter replaces the earlier value.
     */
    public static class Builder {
        private final Context context;

        private String message;

        private String title;

        private String positiveButtonText;

        private String negativeButtonText;

        private View contentView;

        private String mWarnMsg;

        private String errorCode;

        private CustomFontTextView mWarnMessge;

        /**
         * Gates the warning line in create; only setWarnMsg sets it.
         */
        private boolean flag = false;

        DialogInterface.OnClickListener positiveButtonClickListener;

        DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(final View v) {
            this.contentView = v;
            return this;
        }

        public Builder setMessage(final String message) {
            this.message = message;
            return this;
        }

        /**
         * Sets both message and errorCode; the other setMessage overloads leave any earlier
         * errorCode in place.
         */
        public Builder setMessage(String message, String errorCode) {
            this.message = message;
            this.errorCode = errorCode;
            return this;
        }

        public Builder setMessage(final int message) {
            // getText returns a CharSequence, so this cast only succeeds when the resource is
            // plain text; styled text would throw ClassCastException. The CharSequence overload
            // avoids this by calling toString.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message == null ? null : message.toString();
            return this;
        }

        public Builder setTitle(final String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(final int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(CharSequence sequence) {
            this.title = sequence == null ? null : sequence.toString();
            return this;
        }

        public Builder setPositiveButton(final int positiveButtonText,
                final DialogInterface.OnClickListener listener) {
            this.positiveButtonText = String.valueOf(context.getText(positiveButtonText));
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(final String positiveButtonText,
                final DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence positiveButtonText,
                final DialogInterface.OnClickListener listener) {
            // String.valueOf turns a null text into the string "null", so this overload always
            // shows the button, unlike the String overload, where null hides it.
            this.positiveButtonText = String.valueOf(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeButtonText,
                final DialogInterface.OnClickListener listener) {
            this.negativeButtonText = String.valueOf(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(final int negativeButtonText,
                final DialogInterface.OnClickListener listener) {
            this.negativeButtonText = String.valueOf(context.getText(negativeButtonText));
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * The boxed flag is unboxed on assignment, so passing null throws NullPointerException;
         * the warning is shown only when flag is true.
         */
        public Builder setWarnMsg(final int mWarnText, Boolean flag) {
            this.mWarnMsg = String.valueOf(context.getText(mWarnText));
            this.flag = flag;
            return this;
        }

        public Builder setNegativeButton(final String negativeButtonText,
                final DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public AirPlayDeviceDialog create() {
            // Delegates with style 0; create(int) does not read its argument and always uses
            // R.style.dialog.
            return this.create(0);
        }

        public AirPlayDeviceDialog create(int style) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final AirPlayDeviceDialog dialog = new AirPlayDeviceDialog(context, R.style.dialog);

            View layout = inflater.inflate(R.layout.airplay_custom_dialog, null);

            LinearLayout mConentRelativeLayout = (LinearLayout) layout.findViewById(R.id.dialog_content);
            // Alpha 255 makes the content background fully opaque.
            mConentRelativeLayout.getBackground().setAlpha(255);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            dialog.addContentView(layout, new WindowManager.LayoutParams(-1, -2));

            if (negativeButtonText != null) {
                CustomFontButton negativeButton = (CustomFontButton) layout
                        .findViewById(R.id.negativeButton);
                negativeButton.getBackground().setAlpha(255);
                negativeButton.setText(negativeButtonText);

                negativeButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }

                        // Dismiss runs after the listener in every case, so a listener cannot keep
                        // the dialog open.
                        dialog.dismiss();
                    }
                });
            } else {
                // With no negative text the button is removed from the layout entirely, leaving
                // only the positive one.
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }

            if (positiveButtonText != null) {
                CustomFontButton positiveButton = (CustomFontButton) layout
                        .findViewById(R.id.positiveButton);
                positiveButton.getBackground().setAlpha(255);
                positiveButton.setText(positiveButtonText);

                positiveButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }

                        dialog.dismiss();
                    }
                });
            } else {
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }

            mWarnMessge = (CustomFontTextView) layout.findViewById(R.id.stb_warnning_msg);
            // When flag is false, the warning view keeps whatever visibility the layout gives it.
            if (flag) {
                mWarnMessge.setVisibility(View.VISIBLE);
                mWarnMessge.setText(mWarnMsg);
            }

            CustomFontTextView tv_title = (CustomFontTextView) layout.findViewById(R.id.title);

            View lineView = layout.findViewById(R.id.dialog_line);
            // The divider line is shown and hidden together with the title.
            if (title != null) {
                tv_title.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                tv_title.setText(title);
            } else {
                tv_title.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }

            if (message != null) {
                CustomFontTextView messageTextView = (CustomFontTextView) layout
                        .findViewById(R.id.message);
                messageTextView.setText(message);
            }
            if (errorCode != null) {
                CustomFontTextView errorCodeTextView = (CustomFontTextView) layout
                        .findViewById(R.id.errorcode);
                errorCodeTextView.setVisibility(View.VISIBLE);
                // Shows the localized error_code label, a space, then the code; for example,
                // errorCode "1001" becomes the label followed by " 1001".
                errorCodeTextView.setText(context.getResources().getString(R.string.error_code) + " "
                        + errorCode);
            }
            // The custom view replaces everything in the content container. Its width is 284
            // passed through DensityUtil.dip2px, and its height wraps its content.
            if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView, new WindowManager.LayoutParams(
                        DensityUtil.dip2px(context, 284), -2));
            }

            dialog.setContentView(layout);
            return dialog;
        }

    }
}
