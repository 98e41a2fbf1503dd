/*
 * Shows toasts and a single modal loading dialog, and posts error codes to callers' Handlers. init
 * stores the context that the toast and the dialog layout use, so it must be called before
 * showToast or showLoadingDialog. One Toast, one Dialog and the Dialog's TextView are held in
 * static fields and reused. Toasts requested from background threads are moved onto the main
 * looper through tipsHandler.
 */
package com.taldera.o2o.merchant.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.constant.Constant;

public class TipsUtils
{
    /**
     * Points at the message view of the most recently created dialog, so showLoadingDialog can
     * change the text of a reused dialog.
     */
    private static TextView tipTextView;

    /**
     * 应用上下文
     */
    private static Context context;

    /**
     * 单例Toast
     */
    private static Toast toast;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread first
     * loads this class.
     */
    public static Handler tipsHandler = new Handler(Looper.getMainLooper());
    /**
     * 弹出的对话框
     */
    private static Dialog myDialog = null;

    /**
     * 关闭加载框
     */
    public static void closeLoadingDialog()
    {
        // Does nothing when no dialog is open; clearing the field makes the next showLoadingDialog
        // build a new dialog.
        if (myDialog != null)
        {
            myDialog.dismiss();
            myDialog = null;
        }
    }

    /**
     * 加载对话框
     *
     * @param context 上下文
     * @param msg     消息
     * @return Dialog
     */
    private static Dialog createLoadingDialog(Context context, String msg)
    {
        if (myDialog != null)
        {
            // A dialog owned by the same Activity is returned as it is. Otherwise the old dialog
            // is dismissed only while its owner is alive (isDestroyed needs API 17), and the field
            // is overwritten in every case.
            Activity owner = myDialog.getOwnerActivity();
            if (owner == context)
                return myDialog;
            // another screen's dialog is closed, or only dropped once that screen is gone with its windows
            if (owner != null && Build.VERSION.SDK_INT >= 17 && !owner.isDestroyed())
                myDialog.dismiss();
        }

        // 获得layout
        View view = LayoutInflater.from(TipsUtils.context).inflate(
                R.layout.view_progress_dialog, null);
        // The layout is inflated with the context stored by init, while the Dialog below uses the
        // caller's context.
        tipTextView = (TextView) view.findViewById(R.id.tv);
        tipTextView.setText(msg);

        // 设置layout
        myDialog = new Dialog(context,
                R.style.bg_message_dialog);
        // An owner is recorded only for an Activity context; with any other context the next call
        // never matches and always builds a new dialog.
        if (context instanceof Activity)
            myDialog.setOwnerActivity((Activity) context);
        // Not cancelable, so the user cannot close it; only closeLoadingDialog removes it.
        myDialog.setCancelable(false);
        myDialog.setContentView(view,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));

        return myDialog;
    }

    /**
     * 在Application中初始化
     *
     * @param context 上下文
     */
    public static void init(Context context)
    {
        TipsUtils.context = context;
    }

    /**
     * 通知UI线程json解析失败
     *
     * @param handler 需通知的UI线程Handler
     */
    public static void jsonParseError(Handler handler)
    {
        handler.sendEmptyMessage(Constant.MCH_JSON_PARSE_ERROR);
    }

    /**
     * 网络访问失败提示
     *
     * @param message 消息
     */
    public static void netError(Handler handler, String message)
    {
        Message msg = new Message();
        msg.what = Constant.MCH_NET_ERROR;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * 执行失败
     *
     * @param handler 需被通知的handler
     */
    public static void operationFailed(Handler handler, int errorStatus,
                                       String message)
    {
        Message msg = new Message();
        // Both operationFailed overloads send what = 1 with the message as obj; errorStatus is not
        // used.
        msg.what = 1;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    public static void operationFailed(Handler handler, String message)
    {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * 弹出toast
     *
     * @param msg      弹出的msg内容
     * @param duration toast的时长
     */
    static void show(String msg, int duration)
    {
        // Fails fast when init has not stored a context.
        if (context == null)
            throw new UnsupportedOperationException(
                    "没有初始化context,你可以在app的onCreate()里面调用init()");

        // Reusing one Toast replaces the text of a toast already showing instead of queueing more.
        if (toast != null)
        {
            toast.setText(msg);
            toast.setDuration(duration);
        }
        else
        {
            toast = Toast.makeText(context, msg, duration);
        }

        toast.show();
    }

    /**
     * 显示提示等待过程框
     *
     * @param context
     * @param msg
     */
    public static void showLoadingDialog(Context context, String msg)
    {
        // A null or empty message becomes "".
        if (TextUtils.isEmpty(msg))
            msg = "";

        myDialog = createLoadingDialog(context, msg);

        // Needed because a reused dialog still shows its previous text.
        tipTextView.setText(msg);
        myDialog.show();
    }

    /**
     * 弹出toast长时长的消息
     *
     * @param msg
     */
    public static void showToast(String msg)
    {
        showToast(msg, Toast.LENGTH_LONG);
    }

    /**
     * 弹出toast
     *
     * @param msg
     * @param duration
     */
    public static void showToast(final String msg, final int duration)
    {
        // 针对msg进行判断，是否不为“空串”或不为空
        if (!TextUtils.isEmpty(msg.trim()))
        {
            // 判断当前是否处于UI线程的loop循环
            if (Looper.myLooper() == Looper.getMainLooper())
            {
                // On the main thread the toast is shown directly, otherwise it is posted to
                // tipsHandler; whitespace-only messages were skipped above, and a null one fails
                // at trim.
                show(msg, duration);
            }
            else
            {
                tipsHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        TipsUtils.show(msg, duration);
                    }
                });
            }
        }
    }
}
