/*
 * Builds the organisation screens' dialogs with AlertDialog.Builder. Two methods share
 * showNameDia, which puts a single-line name field under a title, and three share showConfirmDia,
 * which shows a message with cancel and OK. In both cases the callback runs only when OK is
 * pressed; cancel or dismiss calls nothing. The public methods differ only in the title or message
 * they pass.
 */
package sybeto.huozhu.plugin_organizational.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Plain dialogs. The name dialogs call back with the typed name, the others with "" on OK.
 */
public class DiaUtils {

    /**
     * Single-method callback: its value is the typed name, or "" for a confirmation.
     */
    public interface DiaCallBack {
        void callBack(String value);
    }

    public static void showBumenDia(Context context, DiaCallBack callBack) {
        showNameDia(context, "新增部门", callBack);
    }

    public static void showEditDia(Context context, DiaCallBack callBack) {
        showNameDia(context, "修改部门名称", callBack);
    }

    public static void delBumenDia(Context context, DiaCallBack callBack) {
        showConfirmDia(context, "确定删除该部门吗？", callBack);
    }

    public static void delPersonDia(Context context, DiaCallBack callBack) {
        showConfirmDia(context, "确定删除该员工吗？", callBack);
    }

    public static void showTransferDia(Context context, DiaCallBack callBack) {
        showConfirmDia(context, "确定将管理员转让给该员工吗？", callBack);
    }

    private static void showNameDia(Context context, String title, final DiaCallBack callBack) {
        // Final so that the anonymous OK listener can read the field's text when pressed.
        final EditText editText = new EditText(context);
        editText.setHint("部门名称");
        editText.setSingleLine();
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // trim strips surrounding spaces, so " Sales " arrives as "Sales" and a
                        // name of only spaces arrives as "".
                        callBack.callBack(editText.getText().toString().trim());
                    }
                })
                .show();
    }

    private static void showConfirmDia(Context context, String message, final DiaCallBack callBack) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The value carries nothing; the call itself is the confirmation.
                        callBack.callBack("");
                    }
                })
                .show();
    }
}
