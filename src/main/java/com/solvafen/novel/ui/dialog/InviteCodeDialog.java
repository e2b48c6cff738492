/*
 * Collects an invite code in a dialog and hands the typed text to DialogCallBack on commit. The
 * constructor records the activity and the dialog itself in static fields. onCreate sets the
 * layout, then wires the commit button and an InputTextHelper that watches the field with commit
 * as its main view. checkInput is the helper's test and returns false for an empty field. Loss of
 * window focus dismisses the dialog.
 */
package com.solvafen.novel.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import com.solvafen.novel.R;
import com.solvafen.novel.helper.InputTextHelper;

/**
 * 邀请码输入对话框
 * 输入为空时提交按钮不可用
 */
public class InviteCodeDialog extends Dialog {
    static InviteCodeDialog instance;
    //回调
    DialogCallBack callBack;

    //提交按钮
    AppCompatButton commitButton;


    //声明需要使用的activity
    static Activity activity;

    EditText inputView;

    public InviteCodeDialog(Activity activity, DialogCallBack callBack) {
        super(activity);
        InviteCodeDialog.activity = activity;
        instance = this;
        this.callBack = callBack;
    }


    /**
     * 初始化
     */
    private void initViews() {

        commitButton = instance.findViewById(R.id.btn_commit);
        inputView = instance.findViewById(R.id.tv_input_message);

        //设置确认
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (callBack != null) {
                    // The text is passed exactly as typed, with no trimming, and the dialog stays
                    // open.
                    callBack.onCommit(inputView.getText().toString());
                }

            }
        });

        InputTextHelper
                .with(activity)
                .addView(inputView)
                .setMain(commitButton)
                .setListener(helper -> checkInput(helper))
                .build();

    }

    private boolean checkInput(InputTextHelper helper) {
        // Whitespace counts as input; for example, a single space returns true.
        return !inputView.getText().toString().isEmpty();
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set before initViews because the button and field are looked up in this
        // layout.
        setContentView(R.layout.dialog_invite_code);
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


    //显示对话框
    @Override
    public void show() {

        if (activity == null) return;
        else super.show();

    }

    //对话框的回调接口
    public interface DialogCallBack {
        void onCommit(String inputInvite);
    }
}
