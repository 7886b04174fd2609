package com.huawei.pad.elife.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.pad.elife.R;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil.ErrorCodeString;
import com.huawei.uicommon.elife.view.CustomDialog;
import com.huawei.uicommon.elife.view.CustomDialogFailed;
import com.huawei.uicommon.elife.view.CustomFontButton;
import com.huawei.uicommon.elife.view.CustomFontTextView;

/**
 * The type Dialog util.
 */
public class DialogUtil {

    /**
     * Create more check err dialog custom dialog.
     *
     * @param context      the context
     * @param errorcode    the errorcode
     * @param positiveId   the positive id
     * @param negativeId   the negative id
     *
     * @return the custom dialog
     */
    public static CustomDialog createMoreCheckErrDialog(Context context,
                                             String errorcode,
                                             DialogInterface.OnClickListener positiveId,
                                             DialogInterface.OnClickListener negativeId) {
        // The looked-up entry is used without a null check, so getErrCodeString must return an
        // entry for every code passed to this class.
        ErrorCodeString errString = ErrorCodeStringUtil
                .getErrCodeString(errorcode);

        // "?" is appended because this dialog is a confirmation with OK and Cancel. For example, a
        // detail of "Delete item" shows as "Delete item?".
        return new CustomDialog.Builder(context)
                .setMessage(errString.getErrDetail() + "?")
                .setPositiveButton(R.string.ok, positiveId)
                .setNegativeButton(R.string.cancel, negativeId).create();
    }



    /**
     * The text is detail, code in brackets, then the resolve text. For example, detail "D", code
     * "E1" and resolve "R" give "D(E1).R".
     */
    public static CustomDialog createPromptErrorCodeDialog(Context context, String errorcode) {

        ErrorCodeString errString = ErrorCodeStringUtil.getErrCodeString(errorcode);
        return new CustomDialog.Builder(context)
                .setMessage(errString.getErrDetail() + "(" + errorcode + ")."+errString.getErrResolve())
                .setPositiveButton(R.string.ok, null).create();
    }

    public static CustomDialog createLocalCheckErrDialog(Context context,
                                                         String errorcode) {
        ErrorCodeString errString = ErrorCodeStringUtil.getErrCodeString(errorcode);
        return new CustomDialog.Builder(context)
                .setMessage(errString.getErrDetail() + "(" + errorcode + ")."+errString.getErrResolve())
                .setPositiveButton(R.string.ok,
                        null).create();
    }


    /**
     * The code is shown, but the resolve text is left out.
     */
    public static CustomDialog createLocalCheckErrNoSolutionDialog(Context context,
                                                                   String errorcode) {
        ErrorCodeString errString = ErrorCodeStringUtil.getErrCodeString(errorcode);
        return new CustomDialog.Builder(context)
                .setMessage(errString.getErrDetail() + "(" + errorcode + ").")
                .setPositiveButton(R.string.ok,
                        null).create();
    }

    /**
     * The code is left out, so the text is detail, ".", then resolve.
     */
    public static CustomDialog createLocalCheckNODisplarErrDialog(Context context,
                                                                  String errorcode) {
        ErrorCodeString errString = ErrorCodeStringUtil.getErrCodeString(errorcode);
        return new CustomDialog.Builder(context)
                .setMessage(errString.getErrDetail() + "."+errString.getErrResolve())
                .setPositiveButton(R.string.ok,
                        null).create();
    }
    /**
     * With needDisplayCode true, the text matches the two-argument overload. With false, it
     * matches createLocalCheckNODisplarErrDialog.
     */
    public static CustomDialog createLocalCheckErrDialog(Context context,
                                                                  String errorcode,boolean needDisplayCode) {

        ErrorCodeString errString = ErrorCodeStringUtil.getErrCodeString(errorcode);

        if(needDisplayCode)
            return new CustomDialog.Builder(context)
                    .setMessage(errString.getErrDetail() + "(" + errorcode + ")."+errString.getErrResolve())
                    .setPositiveButton(R.string.ok,
                            null).create();
        else
            return new CustomDialog.Builder(context)
                    .setMessage(errString.getErrDetail() + "."+errString.getErrResolve())
                    .setPositiveButton(R.string.ok,
                            null).create();
    }

    /**
     * Create error code dialog custom dialog.
     *
     * @param context   the context
     * @param errorcode the errorcode
     * @param callBack  the call back
     * @return the custom dialog
     */
    public static CustomDialog createErrorCodeDialog(Context context, String errorcode, DialogInterface.OnClickListener callBack) {
        ErrorCodeString errString = ErrorCodeStringUtil.getErrCodeString(errorcode);
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setMessage(errString.getErrDetail() + "."+errString.getErrResolve())
                .setPositiveButton(R.string.ok, callBack).create();
        // Back and outside touches cannot close this dialog, so the OK button is the user's way
        // out. That makes callBack the place to react to the dialog closing.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * Create error code dialog custom dialog.
     *
     * @param context   the context
     * @param messagee  the messagee
     * @param errorcode the errorcode
     * @param callBack  the call back
     *
     * @return the custom dialog
     */
    public static CustomDialog createErrorCodeDialog(Context context, String messagee, String errorcode, DialogInterface.OnClickListener callBack){
        // The two-argument setMessage leaves it to the builder to combine the message and the
        // code.
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setMessage(messagee, errorcode)
                .setPositiveButton(R.string.ok, callBack).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Create no display error code dialog custom dialog.
     *
     * @param context   the context
     * @param errorcode the errorcode
     * @param callBack  the call back
     *
     * @return the custom dialog
     */
    public static CustomDialog createNoDisplayErrorCodeDialog(Context context, String errorcode, DialogInterface.OnClickListener callBack) {
        // Builds the same text and the same non-cancelable setup as createErrorCodeDialog(context,
        // errorcode, callBack).
        ErrorCodeString errString = ErrorCodeStringUtil.getErrCodeString(errorcode);
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setMessage(errString.getErrDetail() + "."+errString.getErrResolve())
                .setPositiveButton(R.string.ok, callBack).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Create prompt dialog custom dialog.
     *
     * @param context the context
     * @param msg     the msg
     *
     * @return the custom dialog
     */
    public static CustomDialog createPromptDialog(Context context, int msg) {
        // msg is a string resource id. An id that does not exist makes getString throw
        // Resources.NotFoundException.
        return new CustomDialog.Builder(context)
                .setMessage(context.getResources().getString(msg))
                .setPositiveButton(R.string.ok, null).create();

    }

    /**
     * Create prompt dialog custom dialog.
     *
     * @param context   the context
     * @param msg       the msg
     * @param errorcode the errorcode
     *
     * @return the custom dialog
     */
    public static CustomDialog createPromptDialog(Context context, int msg, String errorcode) {

        // If the code is null or empty, the text stands alone. Otherwise the code goes first on
        // its own line, for example "E1:\r\nText".
        if (errorcode != null && !errorcode.equals(""))
            return new CustomDialog.Builder(context)
                    .setMessage(errorcode + ":\r\n" + context.getResources().getString(msg))
                    .setPositiveButton(R.string.ok, null).create();
        else
            return new CustomDialog.Builder(context)
                    .setMessage(context.getResources().getString(msg))
                    .setPositiveButton(R.string.ok, null).create();

    }
    public static CustomDialog createPromptDialog(Context context, String msg,
                                                  DialogInterface.OnClickListener positiveId) {
        return new CustomDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(R.string.ok, positiveId).create();
    }

    /**
     * Create prompt dialog custom dialog.
     *
     * @param context    the context
     * @param msg        the msg
     * @param positiveId the positive id
     *
     * @return the custom dialog
     */
    public static CustomDialog createPromptDialog(Context context, int msg,
                                                  DialogInterface.OnClickListener positiveId) {
        return new CustomDialog.Builder(context)
                .setMessage(context.getResources().getString(msg))
                .setPositiveButton(R.string.ok, positiveId).create();
    }

    /**
     * Create warning dialog custom dialog.
     *
     * @param context the context
     * @param msg     the msg
     *
     * @return the custom dialog
     */
    public static CustomDialog createWarningDialog(Context context, int msg) {
        return new CustomDialog.Builder(context).setMessage(
                context.getResources().getString(msg)).setPositiveButton(R.string.ok, null).create();
    }

    /**
     * Create warning dialog custom dialog.
     *
     * @param context            the context
     * @param message            the message
     * @param negativeButtonText the negative button text
     * @param negativelistener   the negativelistener
     * @param positiveButtonText the positive button text
     * @param positivelistener   the positivelistener
     *
     * @return the custom dialog
     */
    public static CustomDialog createWarningDialog(Context context, String message, String negativeButtonText,
                                                   DialogInterface.OnClickListener negativelistener,
                                                   String positiveButtonText,
                                                   DialogInterface.OnClickListener positivelistener) {
        // Both button labels come from the caller, unlike the overloads that use R.string.ok and
        // R.string.cancel.
        return new CustomDialog.Builder(context).setMessage(message)
                .setNegativeButton(negativeButtonText, negativelistener)
                .setPositiveButton(positiveButtonText, positivelistener).create();
    }

    /**
     * Create warning dialog custom dialog.
     *
     * @param context    the context
     * @param msg        the msg
     * @param positiveId the positive id
     *
     * @return the custom dialog
     */
    public static CustomDialog createWarningDialog(Context context, int msg,
                                                   DialogInterface.OnClickListener positiveId) {
        return new CustomDialog.Builder(context)
                .setMessage(context.getResources().getString(msg))
                .setPositiveButton(R.string.ok, positiveId).create();
    }

    /**
     * Create warning dialog custom dialog.
     *
     * @param context    the context
     * @param msg        the msg
     * @param positiveId the positive id
     *
     * @return the custom dialog
     */
    public static CustomDialog createWarningDialog(Context context, String msg,
                                                   DialogInterface.OnClickListener positiveId) {
        return new CustomDialog.Builder(context)
                .setMessage(msg).setPositiveButton(R.string.ok, positiveId)
                .create();
    }

    /**
     * Create warning dialog custom dialog.
     *
     * @param context    the context
     * @param msg        the msg
     * @param negativeId the negative id
     * @param positiveId the positive id
     *
     * @return the custom dialog
     */
    public static CustomDialog createWarningDialog(Context context, String msg,
                                                   DialogInterface.OnClickListener negativeId,
                                                   DialogInterface.OnClickListener positiveId) {
        return new CustomDialog.Builder(context)
                .setMessage(msg).setPositiveButton(R.string.ok, positiveId)
                .setNegativeButton(R.string.cancel, negativeId)
                .create();
    }

    /**
     * Create warning dialog custom dialog.
     *
     * @param context    the context
     * @param msg        the msg
     * @param negativeId the negative id
     * @param positiveId the positive id
     *
     * @return the custom dialog
     */
    public static CustomDialog createWarningDialog(Context context, int msg,
                                                   DialogInterface.OnClickListener negativeId,
                                                   DialogInterface.OnClickListener positiveId) {
        return new CustomDialog.Builder(context)
                .setMessage(context.getResources().getString(msg))
                .setPositiveButton(R.string.ok, positiveId)
                .setNegativeButton(R.string.cancel, negativeId).create();
    }

    /**
     * Create warning dialog custom dialog.
     *
     * @param context        the context
     * @param msg            the msg
     * @param negitave_btn   the negitave btn
     * @param positive_btn   the positive btn
     * @param negativeLister the negative lister
     * @param positiveLister the positive lister
     *
     * @return the custom dialog
     */
    public static CustomDialog createWarningDialog(Context context, int msg,
                                                   int negitave_btn, int positive_btn,
                                                   DialogInterface.OnClickListener negativeLister,
                                                   DialogInterface.OnClickListener positiveLister) {
        return new CustomDialog.Builder(context)
                .setMessage(context.getResources().getString(msg))
                .setPositiveButton(positive_btn, positiveLister)
                .setNegativeButton(negitave_btn, negativeLister).create();
    }


    /**
     * The content view takes the place of a message text.
     */
    public static CustomDialog createAirPlayTipDialog(Context context, int msg,
                                                           DialogInterface.OnClickListener negativeId,
                                                           DialogInterface.OnClickListener positiveId,
                                                           View contentView) {
        return new CustomDialog.Builder(context)
                .setContentView(contentView)
                .setPositiveButton(R.string.ok, positiveId)
                .setNegativeButton(R.string.cancel, negativeId).create();
    }

    /**
     * The positive button is labelled with R.string.proceed instead of R.string.ok.
     */
    public static CustomDialog createAirPlayPlayDialog(Context context, String msg,
                                                       DialogInterface.OnClickListener negativeId,
                                                       DialogInterface.OnClickListener positiveId) {
        return new CustomDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(R.string.proceed, positiveId)
                .setNegativeButton(R.string.cancel, negativeId).create();
    }
    /**
     * The showDialog methods show the dialog at once and return nothing, so a caller cannot
     * dismiss it later. The context must be one that can host a window, such as an Activity.
     */
    public static void showDialog(Context mContext, String messagee) {
        CustomDialogFailed.Builder mDialog = new CustomDialogFailed.Builder(mContext);
        mDialog.setMessage(messagee);
        mDialog.setPositiveButton(R.string.ok, null);
        mDialog.create().show();
    }

    public static void showDialog(Context mContext, String messagee,
                                  DialogInterface.OnClickListener positiveId) {
        CustomDialogFailed.Builder mDialog = new CustomDialogFailed.Builder(mContext);
        mDialog.setMessage(messagee);
        mDialog.setPositiveButton(R.string.ok, positiveId);
        mDialog.create().show();
    }

    public static void showDialog(Context mContext, String messagee, String errorCode) {
        CustomDialogFailed.Builder mDialog = new CustomDialogFailed.Builder(mContext);
        mDialog.setMessage(messagee,errorCode);
        mDialog.setPositiveButton(R.string.ok, null);
        mDialog.create().show();
    }

    /**
     * Both message and title are string resource ids.
     */
    public static void showDialog(Context mContext, int message,int title) {
        CustomDialogFailed.Builder mDialog = new CustomDialogFailed.Builder(mContext);
        mDialog.setMessage(message);
        mDialog.setTitle(title);
        mDialog.setPositiveButton(R.string.ok, null);
        mDialog.create().show();
    }


    public static void showDialog(Context mContext, String message,
                                  int negativeButtonText,
                                  int positiveButtonText,
                                  DialogInterface.OnClickListener negativeListener,
                                  DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnDismissListener dismissListener) {
        CustomDialogFailed.Builder mDialog = new CustomDialogFailed.Builder(mContext);
        mDialog.setMessage(message);
        mDialog.setNegativeButton(negativeButtonText,negativeListener);
        mDialog.setPositiveButton(positiveButtonText, positiveListener);
        // The dismiss listener is set before show(), so it sees every dismissal, whether by button
        // or by back.
        CustomDialog dia = mDialog.create();
        dia.setOnDismissListener(dismissListener);
        dia.show();
    }

    /**
     * showErrorDialog uses CustomDialog, while showDialog uses CustomDialogFailed.
     */
    public static void showErrorDialog(Context mContext, String messagee, String errorCode) {
        CustomDialog.Builder mDialog = new CustomDialog.Builder(mContext);
        mDialog.setMessage(messagee,errorCode);
        mDialog.setPositiveButton(R.string.ok, null);
        mDialog.create().show();
    }

    public static void showErrorDialog(Context mContext, String messagee) {
        CustomDialog.Builder mDialog = new CustomDialog.Builder(mContext);
        mDialog.setMessage(messagee);
        mDialog.setPositiveButton(R.string.ok, null);
        mDialog.create().show();
    }


    public static CustomDialog createCheckErrDialog(Context context,
                                                    String errStr) {
        return new CustomDialog.Builder(context)
                .setMessage(errStr).setPositiveButton(R.string.ok, null)
                .create();
    }


    /**
     * This returns a Builder, not a dialog, so the caller must create and show it. The buttons are
     * plain views with View listeners, so a click does not close the dialog. Because the dialog is
     * also not cancelable, the listeners must dismiss it themselves.
     */
    public static AlertDialog.Builder createNonCancelableDialog(Context context,
                                                                String message,
                                                                String posBtnText,
                                                                String negBtnText,
                                                                View.OnClickListener posListener,
                                                                View.OnClickListener negListener) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_dialog, null);
        layout.setBackground(null);
        // These casts require custom_dialog to hold these ids with these view types. Otherwise the
        // cast or the setText call below fails.
        CustomFontTextView msgView = (CustomFontTextView) layout
                .findViewById(R.id.message);
        CustomFontButton posBtn = (CustomFontButton) layout
                .findViewById(R.id.positiveButton);
        CustomFontButton negBtn = (CustomFontButton) layout
                .findViewById(R.id.negativeButton);
        msgView.setText(message);
        posBtn.setText(posBtnText);
        negBtn.setText(negBtnText);
        posBtn.setOnClickListener(posListener);
        negBtn.setOnClickListener(negListener);

        AlertDialog.Builder dlg = new AlertDialog.Builder(context,R.style.holo_dialog);
        dlg.setCancelable(false);
        dlg.setView(layout);
        return dlg;
    }

    /**
     * 创建通用提示弹框
     *
     * @param context 上下文
     * @param info    提示信息
     * @return 提示弹框
     */

    public static CustomDialog createErrDialog(Context context,
                                               String info)
    {
        // Gives the same dialog as createCheckErrDialog.
        return new CustomDialog.Builder(context).setMessage(info)
                .setPositiveButton(R.string.ok, null)
                .create();
    }

}
