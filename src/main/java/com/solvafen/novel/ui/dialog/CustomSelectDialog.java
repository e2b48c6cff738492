/*
 * Offers two text choices plus a cancel button in a bottom-anchored dialog. createDialog builds
 * the dialog, records it and the activity in static fields, and saves both labels in static
 * strings. onCreate later reads those strings into the views. A tap on a label reports that
 * label's text to DialogCallBack but leaves the dialog open. Cancel, outside touches and loss of
 * focus close it.
 */
package com.solvafen.novel.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvafen.novel.R;

/**
 * 是的，从名字看就可以看出来，这个对话框用来做通用的选择
 */
public class CustomSelectDialog extends Dialog {
    static CustomSelectDialog instance;
    //回调
    DialogCallBack callBack;
    TextView cancelView;
    TextView title1View;

    TextView title2View;

    //声明需要使用的activity
    static Activity activity;

    /**
     * These are shared by all instances and read only in onCreate, so the labels shown are
     * whatever the last createDialog stored when the dialog is first shown.
     */
    static String title1Text;
    static String title2Text;

    public CustomSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static CustomSelectDialog createDialog(Activity activity1, String title1,String title2) {
        activity = activity1;

        instance = new CustomSelectDialog(activity, R.style.dialog2);
        instance.setContentView(R.layout.dialog_custom_select);

        Window window = instance.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;

        instance.setCanceledOnTouchOutside(true);

        new AlertDialog.Builder(activity).setCancelable(true);

        title1Text=title1;
        title2Text=title2;

        return instance;
    }


    /**
     * 初始化
     */
    private void initViews() {
        // Views are looked up through the static instance, which is this dialog as long as no
        // other createDialog call came in between.
        cancelView = instance.findViewById(R.id.cancel);
        title1View = instance.findViewById(R.id.title1);
        title2View = instance.findViewById(R.id.title2);

        title1View.setText(title1Text);
        title2View.setText(title2Text);

        title1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the label taps do nothing, and the dialog stays up either
                // way.
                if (callBack != null) {
                    callBack.onTitle1Click(title1Text);
                }
            }
        });
        title2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onTitle2Click(title2Text);
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel calls no callback method; the caller only sees the dismissal.
                instance.dismiss();
            }
        });
    }

    /**
     * 设置回调方法
     *
     * @param callBack
     */
    public void setCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (instance == null) {
            return;
        }
        if (!hasFocus) {
            dismiss();
        }
    }

    @Override
    public void show() {

        // Does nothing until createDialog has recorded an activity.
        if (activity == null) return;
        else super.show();

    }

    //对话框的回调接口
    public interface DialogCallBack {


        void onTitle2Click(String title2Text);

        void onTitle1Click(String title1Text);

    }

}
