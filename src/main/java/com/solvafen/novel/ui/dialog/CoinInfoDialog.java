/*
 * Shows a top-anchored dialog that explains the app's coin, with a list of text entries under a
 * title built from the configured coin name. createDialog stores both the dialog and the calling
 * activity in static fields and sets the layout. onCreate then finds the views and attaches a
 * CoinInfoAdapter. setData can run before or after showing, because whichever of it and setupList
 * runs first creates the adapter and the other reuses it. The close view, loss of window focus and
 * outside touches all dismiss the dialog.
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
import androidx.recyclerview.widget.RecyclerView;

import com.solvafen.novel.R;
import com.solvafen.novel.ui.adapter.myAdapter.CoinInfoAdapter;

import java.util.List;

import app.coin.ConfigManager;

/**
 * 金币说明对话框
 * 实例保存在静态字段中
 */
public class CoinInfoDialog extends Dialog {
    /**
     * Holds the dialog from the latest createDialog call; the close handler dismisses this field,
     * and the focus check only goes on while it is non-null.
     */
    static CoinInfoDialog instance;
    //回调
    DialogCallBack callBack;
    //关闭按钮
    private View closeView;
    private RecyclerView infoList;
    //标题展示区域
    private TextView titleView;
    //声明需要使用的activity
    static Activity activity;
    //适配器
    private CoinInfoAdapter adapter;

    public CoinInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static CoinInfoDialog createDialog(Activity activity1) {
        activity = activity1;

        // Each call replaces the static dialog and activity, so they always refer to the newest
        // dialog.
        instance = new CoinInfoDialog(activity, R.style.dialog);
        instance.setContentView(R.layout.dialog_coin_info);

        Window window = instance.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        wl.gravity = Gravity.TOP;

        instance.setCanceledOnTouchOutside(true);

        new AlertDialog.Builder(activity).setCancelable(true);

        return instance;
    }

    /**
     * 设置列表
     */
    private void setupList() {
        // Reuses an adapter already made by setData, so data set before onCreate is kept.
        if (adapter == null) {
            adapter = new CoinInfoAdapter(getContext());
        }
        infoList.setAdapter(adapter);
        infoList.setNestedScrollingEnabled(false);
        adapter.setOnClickListener(new CoinInfoAdapter.OnClickListener() {
        });
    }

    /**
     * 初始化
     */

    private void initViews() {
        infoList = findViewById(R.id.rv_info);
        titleView = findViewById(R.id.title);
        closeView = findViewById(R.id.view);

        closeView.setOnClickListener(e -> dismissIfShowing(e));


        // Builds the title from the coin name; for a coin named X it reads 什么是X？.
        titleView.setText("什么是" + ConfigManager.getInstance().getCoinName() + "？");

        setupList();

    }

    //取消显示
    private static void dismissIfShowing(View view) {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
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
        // Any loss of focus, such as another window coming forward, closes the dialog.
        if (!hasFocus) {
            dismiss();
        }
    }


    //显示对话框
    @Override
    public void show() {

        // Showing is skipped while no activity has been recorded, which is the case until
        // createDialog runs.
        if (activity == null) return;
        else super.show();

    }

    //对话框的回调接口
    public interface DialogCallBack {
    }

    public void setData(List<String> data) {
        if (adapter == null) {
            adapter = new CoinInfoAdapter(getContext());
        }
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }
}
