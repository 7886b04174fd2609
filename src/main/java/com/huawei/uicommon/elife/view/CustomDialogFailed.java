/*
 * Repeats the keyboard-hiding dismiss and exception-logging show of CustomDialog for a
 * failure-style dialog, with a Builder that inflates custom_dialog_failed instead. The Builder
 * gathers the same settings through chained setters and applies them only in create(), which
 * constructs a plain CustomDialog with the dialog theme, so dialogs built here use CustomDialog's
 * dismiss and show, not this subclass's overrides. It differs from the standard builder in the
 * title area: the title view is always made visible and the divider line keeps its inflated state.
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

public class CustomDialogFailed extends CustomDialog {

	public CustomDialogFailed(Context context, int theme) {
		super(context, theme);
	}

	public CustomDialogFailed(Context context) {
		super(context);
	}

	/**
	 * Hiding the keyboard is attempted first and any exception is logged, so the dialog still
	 * closes when the input method service fails.
	 */
	@Override
	public void dismiss() {
		try {
			// 隐藏软键盘
			if (CustomDialogFailed.this.getCurrentFocus() != null) {
				// Uses the application context for the service, and the focused view of this
				// dialog for the window token.
				InputMethodManager imm = (InputMethodManager) MyApplication
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			Logger.printException(e);
		}

		super.dismiss();
	}

	;

	/**
	 * Exceptions from showing are logged rather than rethrown, so callers cannot detect a failed
	 * show from this call.
	 */
	@Override
	public void show() {

		try {
			super.show();
		} catch (Exception e) {
			Logger.printException(e);
		}
	};

	@Override
	public CustomDialog setWarnMsg(int stbWarning) {
		return null;
	}

	/**
	 * 标准弹框的Builder
	 * 
	 */
	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private String mWarnMsg;
		private CustomFontTextView mWarnMessge;
		/**
		 * Defaults to false; create reveals the warning view only after setWarnMsg has set it to
		 * true.
		 */
		private boolean flag = false;
		/**
		 * Read by the click handlers that create installs; null listeners leave each button with
		 * dismiss as its only action.
		 */
		DialogInterface.OnClickListener positiveButtonClickListener,
				negativeButtonClickListener;
		/**
		 * Set only by the two-argument setMessage; create appends it to the error_code label when
		 * non-null.
		 */
		private String errorCode;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * 设置弹框提示信息和错误码
		 */
		public Builder setMessage(String message, String errorCode) {
			this.message = message;
			this.errorCode = errorCode;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setMessage(CharSequence message) {
			// Null clears the message, and create then leaves the layout's message view untouched.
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

		public Builder setPositiveButton(int positiveButtonText,
				android.content.DialogInterface.OnClickListener listener) {
			this.positiveButtonText = String.valueOf(context
					.getText(positiveButtonText));
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				android.content.DialogInterface.OnClickListener listener) {
			// A null String clears the text and makes create hide the positive button with GONE.
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(CharSequence positiveButtonText,
				android.content.DialogInterface.OnClickListener listener) {
			// A null CharSequence becomes the literal text "null" through String.valueOf, so the
			// button still shows.
			this.positiveButtonText = String.valueOf(positiveButtonText);
			this.positiveButtonClickListener = listener;

			return this;
		}

		public Builder setNegativeButton(CharSequence negativeButtonText,
				android.content.DialogInterface.OnClickListener listener) {
			this.negativeButtonText = String.valueOf(negativeButtonText);
			this.negativeButtonClickListener = listener;

			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
				android.content.DialogInterface.OnClickListener listener) {
			this.negativeButtonText = String.valueOf(context
					.getText(negativeButtonText));
			this.negativeButtonClickListener = listener;

			return this;
		}

		public Builder setWarnMsg(int warnText, Boolean flag) {
			// Looks up the warning text immediately; the Boolean flag is unboxed and must be
			// non-null.
			this.mWarnMsg =String.valueOf(context.getText(warnText)); 
			this.flag = flag;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				android.content.DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {

			// Passes 0 as the item index to create(int).
			return this.create(0);

		}

		/**
		 * Inflates a new layout and a new CustomDialog on each call; a content view, if set,
		 * replaces the content container's children and is added 284 dp wide after conversion by
		 * DensityUtil.dip2px.
		 */
		public CustomDialog create(int itemSelected) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomDialog dialog = new CustomDialog(context,
					R.style.dialog);
			View layout = inflater.inflate(R.layout.custom_dialog_failed, null,
					false);
			LinearLayout mConentRelativeLayout = (LinearLayout) layout
					.findViewById(R.id.dialog_content);
			// Alpha 255 keeps the content panel background fully opaque.
			mConentRelativeLayout.getBackground().setAlpha(255);
			dialog.addContentView(layout, new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
			// set the negative button

			if (negativeButtonText != null) {
				// The button is filled and wired only when text was set; otherwise the else branch
				// sets it to GONE.
				CustomFontButton negativeButton = ((CustomFontButton) layout
						.findViewById(R.id.negativeButton));
				negativeButton.getBackground().setAlpha(255);
				negativeButton.setText(negativeButtonText);
				negativeButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// The caller's listener receives the dialog and BUTTON_NEGATIVE before the
						// dialog is dismissed.
						if (negativeButtonClickListener != null) {
							negativeButtonClickListener.onClick(dialog,
									Dialog.BUTTON_NEGATIVE);
						}
						dialog.dismiss();
					}
				});

			} else {
				layout.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);
			}

			if (positiveButtonText != null) {
				CustomFontButton positiveButton = (CustomFontButton) layout
						.findViewById(R.id.positiveButton);
				positiveButton.getBackground().setAlpha(255);
				positiveButton.setText(positiveButtonText);
				positiveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (positiveButtonClickListener != null) {
							positiveButtonClickListener.onClick(dialog,
									Dialog.BUTTON_POSITIVE);
						}
						dialog.dismiss();
					}
				});
			} else {
				layout.findViewById(R.id.positiveButton).setVisibility(
						View.GONE);
			}

			mWarnMessge = (CustomFontTextView) layout
					.findViewById(R.id.stb_warnning_msg);
			// Without the flag, the warning view keeps whatever visibility and text the layout
			// gives it.
			if (flag) {
				mWarnMessge.setVisibility(View.VISIBLE);
				mWarnMessge.setText(mWarnMsg);
			}

			CustomFontTextView tv_title = (CustomFontTextView) layout
					.findViewById(R.id.title);
			View lineView = (View) layout.findViewById(R.id.dialog_line);
			// The title view is shown whether or not a title was set; with a null title, setText
			// shows empty text.
			tv_title.setText(title);
			tv_title.setVisibility(View.VISIBLE);

			// set the message

			if (message != null) {
				CustomFontTextView messageTextView = ((CustomFontTextView) layout
						.findViewById(R.id.message));
				messageTextView.setText(message);
			}
			if (errorCode != null) {
				CustomFontTextView errorCodeTextView = ((CustomFontTextView) layout
						.findViewById(R.id.errorcode));
				errorCodeTextView.setVisibility(View.VISIBLE);
				// For a code "E01" the view shows the error_code string followed by " E01".
				errorCodeTextView.setText(context.getResources().getString(
						R.string.error_code)
						+ " " + errorCode);
			}

			// set the content View
			if (contentView != null) {
				((LinearLayout) layout.findViewById(R.id.content))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content)).addView(
						contentView, new WindowManager.LayoutParams(
								DensityUtil.dip2px(context, 284),
								WindowManager.LayoutParams.WRAP_CONTENT));
			}

			dialog.setContentView(layout);

			// Outside touches do not cancel this dialog; other cancel paths keep the Dialog
			// defaults.
			dialog.setCanceledOnTouchOutside(false);

			return dialog;

		}

	}
}
