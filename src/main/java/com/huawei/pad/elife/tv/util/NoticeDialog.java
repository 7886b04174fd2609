/*
 * Builds a notice dialog from an inflated layout with an optional title, message, extra content
 * view, warning line and up to two buttons. The nested Builder collects texts and listeners
 * through chained setters. Its create() inflates the layout, fills or hides each part according to
 * what was set, and returns the dialog without showing it. Each button click calls its listener,
 * if any, and then dismisses the dialog. dismiss() first hides the soft keyboard, and show() logs
 * a failure instead of throwing.
 */
package com.huawei.pad.elife.tv.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.uicommon.elife.view.CustomFontButton;
import com.huawei.uicommon.elife.view.CustomFontTextView;

public class NoticeDialog extends Dialog {

    public NoticeDialog(Context context) {
        super(context);
    }

    public NoticeDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters only store values and return this for chaining; no view is touched until create(),
     * so setters may be called in any order and a later call for the same part overwrites the
     * earlier one.
     */
    public static class Builder {
        private final Context context;
        private String message;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private String mWarnMsg;
        /**
         * Decides whether create() shows the warning line; only setWarnMsg sets it, so by default
         * the warning stays hidden and mWarnMsg is ignored.
         */
        private boolean flag = false;
        private CustomFontTextView mWarnMessge;

        private android.content.DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;
        private View contentView;

        public Builder(Context context) {
            this.context = context;

        }

        public Builder setContentView(View v) {
            contentView = v;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            // A null CharSequence stores null, so create() leaves the layout's own message text in
            // place.
            this.message = message == null ? null : message.toString();
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title == null ? null : title.toString();
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = String.valueOf(context.getText(positiveButtonText));
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence positiveButtonText, OnClickListener listener) {
            // A null text still becomes the string "null" here, so the button stays visible; only
            // the String overloads can store null and so hide the button.
            this.positiveButtonText = String.valueOf(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = String.valueOf(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = String.valueOf(context.getText(negativeButtonText));
            this.negativeButtonClickListener = listener;
            return this;
        }
        /**
         * Stores the resolved warning text and whether create() should show it; with false the
         * text is kept but the warning stays hidden.
         */
        public Builder setWarnMsg(int mWarnText, Boolean bool) {
            this.mWarnMsg = String.valueOf(context.getText(mWarnText));
            this.flag=bool;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }
        public NoticeDialog create() {
            return create(0);
        }
        public NoticeDialog create(int type) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final NoticeDialog dialog = new NoticeDialog(context, R.style.dialog);
            // Inflating with a null parent drops the root's layout params, so the params passed to
            // addContentView below size the layout to full width and wrapped height.
            View layout = inflater.inflate(R.layout.notice_custom_dialog, (ViewGroup) null);

            LinearLayout mConentRelativeLayout = (LinearLayout) layout.findViewById(R.id.notice_dialog_content);
            // Alpha 255 is the maximum, so the content background is drawn fully opaque.
            mConentRelativeLayout.getBackground().setAlpha(255);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only a null negative text hides the button; an empty string still shows an empty
            // button.
            if (negativeButtonText != null) {
                CustomFontButton negativeButton = (CustomFontButton) layout.findViewById(R.id.notice_negativeButton);
                negativeButton.getBackground().setAlpha(255);
                negativeButton.setText(negativeButtonText);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener gets the dialog and BUTTON_NEGATIVE first, then the dialog
                        // is always dismissed, so listeners need not dismiss it themselves.
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.notice_negativeButton).setVisibility(
                        View.GONE);
            }
            // set the confirm button
            if (positiveButtonText != null) {
                CustomFontButton positiveButton = (CustomFontButton) layout
                        .findViewById(R.id.notice_positiveButton);
                positiveButton.getBackground().setAlpha(255);
                positiveButton.setText(positiveButtonText);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same order as the negative button: the listener with BUTTON_POSITIVE,
                        // then dismiss.
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.notice_positiveButton).setVisibility(
                        View.GONE);
            }
            CustomFontTextView titleView = (CustomFontTextView) layout.findViewById(R.id.notice_title);
            // The title view is made visible only when a title was set; otherwise it keeps the
            // visibility the layout gives it.
            if (title != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
            if (message != null) {
                ((CustomFontTextView) layout.findViewById(R.id.notice_message)).setText(message);
            }
            // The custom view is appended after any children the content container already holds.
            if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.notice_content)).addView(contentView);
            }
            mWarnMessge = (CustomFontTextView) layout.findViewById(R.id.stb_warnning_msg);
            // The warning is shown only when setWarnMsg was called with true.
            if (flag) {
                mWarnMessge.setVisibility(View.VISIBLE);
                mWarnMessge.setText(mWarnMsg);
            }
            // The dialog is returned unshown; callers must call show() themselves.
            return dialog;
        }

    }
    @Override
	public void dismiss() {
    	// The keyboard is hidden through the application context's input method service using the
    	// focused view's window token; any exception is logged and the dialog is still dismissed.
    	try {
			if (getCurrentFocus() != null) {
	    	    InputMethodManager inputManager = (InputMethodManager) MyApplication.getContext()
	    	                .getSystemService(Context.INPUT_METHOD_SERVICE);
	    	        inputManager.hideSoftInputFromWindow(getCurrentFocus()
	    	                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			Logger.printException(e);
		}
		super.dismiss();
	}
	@Override
	public void show() {
		// A failure in the platform show() is logged and swallowed, so callers get no exception
		// and the dialog simply does not appear.
		try {
			super.show();
		} catch (Exception e) {
			Logger.printException(e);
		}
	}
    /**
     * Looks the warning view up in the dialog's current content, so it works only after create()
     * has added the layout; unlike the builder's version, it always shows the warning.
     */
    public NoticeDialog setWarnMsg(int stbWarning) {
		CustomFontTextView warnMsg = (CustomFontTextView) findViewById(R.id.stb_warnning_msg);
		warnMsg.setVisibility(View.VISIBLE);
		warnMsg.setText(stbWarning);
		return this;
	}
}
