package com.huawei.pad.elife.login.util;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;

import com.huawei.pad.elife.R;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil.ErrorCodeString;
import com.huawei.uicommon.elife.view.CustomDialog;

/**
 * Static factories for login dialogs; error texts come from ErrorCodeStringUtil for the given
 * code.
 */
public class LoginDialogUtil
{
    /**
     * create dialog with one ok button
     * 
     * @param context
     * @param errcode
     *            the errcode for the error
     * @return
     */
    public static CustomDialog createPromptErrorCodeDialog(Context context, String errcode)
    {

        // Example: detail "Login failed", code "123" and resolve "Retry" give "Login
        // failed(123).Retry". OK has no listener.
        ErrorCodeString errString = ErrorCodeStringUtil.getErrCodeString(errcode);

        return new CustomDialog.Builder(context).setMessage(
                errString.getErrDetail() + "(" + errcode + ")." + errString.getErrResolve())
                .setPositiveButton(R.string.ok, null).create();
    }

    /**
     * create dialog with one ok button
     * 
     * @param context
     * @param errcode
     *            the errcode for the error
     * @return
     */
    public static CustomDialog createLocalCheckErrDialog(Context context, String errcode)
    {
        // Builds the same message as createPromptErrorCodeDialog.
        ErrorCodeString errString = ErrorCodeStringUtil.getErrCodeString(errcode);

        return new CustomDialog.Builder(context).setMessage(
                errString.getErrDetail() + "(" + errcode + ")." + errString.getErrResolve())
                .setPositiveButton(R.string.ok, null).create();
    }

    /**
     * create dialog with one ok button
     * 
     * @param context
     * @param errcode
     *            the errcode for the error
     * @return
     */
    public static CustomDialog createLocalCheckErrNoSolutionDialog(Context context, String errcode)
    {
        // Leaves out the resolve text, e.g. "Login failed(123).".
        ErrorCodeString errString = ErrorCodeStringUtil.getErrCodeString(errcode);

        return new CustomDialog.Builder(context).setMessage(
                errString.getErrDetail() + "(" + errcode + ").").setPositiveButton(R.string.ok,
                null).create();
    }

    /**
     * create dialog with one ok button
     * 
     * @param context
     * @param errcode
     *            the errcode for the error
     * @return
     */
    public static CustomDialog createLocalCheckNODisplayErrDialog(Context context, String errcode)
    {
        // Leaves out the code, e.g. "Login failed.Retry".
        ErrorCodeString errString = ErrorCodeStringUtil.getErrCodeString(errcode);

        return new CustomDialog.Builder(context).setMessage(
                errString.getErrDetail() + "." + errString.getErrResolve()).setPositiveButton(
                R.string.ok, null).create();
    }

    /**
     * create a dialog with two button
     * 
     * @param context
     * @param errcode
     * @param OKListener
     * @param CancelListener
     * @return
     */
    public static CustomDialog createMoreCheckErrDialog(Context context, String errcode,
            OnClickListener OKListener, OnClickListener CancelListener)
    {
        // Gives the detail followed by "?", without the code or resolve text. Both listeners are
        // passed through as given.
        ErrorCodeString errString = ErrorCodeStringUtil.getErrCodeString(errcode);

        return new CustomDialog.Builder(context).setMessage(
                errString.getErrDetail() + "?")
                .setPositiveButton(R.string.ok, OKListener).setNegativeButton(R.string.cancel,
                        CancelListener).create();
    }

    /**
     * create dialog with one ok button
     * 
     * @param context
     * @param errcode
     *            the errcode for the error
     * @return
     */
    public static CustomDialog createErrorCodeDialog(Context context, String errcode,
            OnClickListener listener)
    {
        ErrorCodeString errString = ErrorCodeStringUtil.getErrCodeString(errcode);
        // Same message format as createPromptErrorCodeDialog.
        CustomDialog dialog = new CustomDialog.Builder(context).setMessage(
                errString.getErrDetail() + "(" + errcode + ")." + errString.getErrResolve())
                .setPositiveButton(R.string.ok, listener).create();
        // Back and outside touches cannot cancel it, so the user must answer with the OK button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * create dialog with one ok button
     * 
     * @param context
     * @param errcode
     *            the errcode for the error
     * @return
     */
    public static CustomDialog createNoDisplayErrorCodeDialog(Context context, String errcode,
            OnClickListener listener)
    {
        ErrorCodeString errString = ErrorCodeStringUtil.getErrCodeString(errcode);
        // Same text as createLocalCheckNODisplayErrDialog, with the code left out.
        CustomDialog dialog = new CustomDialog.Builder(context).setMessage(
                errString.getErrDetail() + "." + errString.getErrResolve()).setPositiveButton(
                R.string.ok, listener).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * create dialog with one ok button
     * 
     * @param context
     * @param msg
     * @return
     */
    public static CustomDialog createPromptDialog(Context context, int msg)
    {

        // msg is a string resource ID.
        return new CustomDialog.Builder(context).setMessage(
                context.getResources().getString(msg)).setPositiveButton(R.string.ok, null)
                .create();
    }

    /**
     * create dialog with one ok button
     * 
     * @param context
     * @param msg
     * @return
     */
    public static CustomDialog createPromptDialog(Context context, int msg, String errorcode)
    {
        // A non-empty code comes first on its own line, e.g. "E1:\r\n" plus the message; a null or
        // empty code shows the message alone.
        if (errorcode != null && !"".equals(errorcode))
        {
            return new CustomDialog.Builder(context).setMessage(
                    errorcode + ":\r\n" + context.getResources().getString(msg)).setPositiveButton(
                    R.string.ok, null).create();

        }
        else
        {

            return new CustomDialog.Builder(context).setMessage(
                    context.getResources().getString(msg)).setPositiveButton(R.string.ok, null)
                    .create();
        }

    }

    /**
     * create dialog with one ok button
     * 
     * @param context
     * @param msg
     * @return
     */
    public static CustomDialog createPromptDialog(Context context, int msg,
            OnClickListener listener)
    {

        // Unlike the other overloads, OK sits in the negative-button slot here.
        return new CustomDialog.Builder(context).setMessage(
                context.getResources().getString(msg)).setNegativeButton(R.string.ok, listener)
                .create();
    }

    /**
     * create dialog with one ok button
     * 
     * @param context
     * @param msg
     * @return
     */
    public static CustomDialog createWarningDialog(Context context, int msg)
    {

        // Builds the same dialog as createPromptDialog(Context, int).
        return new CustomDialog.Builder(context).setMessage(
                context.getResources().getString(msg)).setPositiveButton(R.string.ok, null)
                .create();
    }

    /**
     * create dialog with one ok button
     * 
     * @param context
     * @param msg
     * @return
     */
    public static CustomDialog createWarningDialog(Context context, int msg,
            OnClickListener listener)
    {

        return new CustomDialog.Builder(context).setMessage(
                context.getResources().getString(msg)).setPositiveButton(R.string.ok, listener)
                .create();
    }

    /**
     * create dialog with ok/cancel button
     * 
     * @param context
     * @param msg
     * @param negativelistener
     * @param positivelistener
     * @return
     */
    public static CustomDialog createWarningDialog(Context context, int msg,
            OnClickListener negativelistener, OnClickListener positivelistener)
    {
        // The negative listener is the third argument and the positive one the fourth, the reverse
        // of createMoreCheckErrDialog.
        return new CustomDialog.Builder(context).setMessage(
                context.getResources().getString(msg))
                .setPositiveButton(R.string.OK, positivelistener)
                .setNegativeButton(R.string.cancel, negativelistener)
                .create();
    }

}
