/*
 * Shows the hobby list as a three-column grid in a full-width dialog docked at the bottom. Taps
 * are handled inside the dialog: each one flips the bean's isselect between "0" and "1" and
 * redraws that cell. Submit walks the same list and joins the ids of the beans marked "1". create
 * must build the dialog so that hobbies is set before onCreate hands it to DialogAdapter.
 */
package com.solvafen.novel.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvafen.novel.R;
import com.solvafen.novel.bean.Read;
import com.solvafen.novel.ui.adapter.myAdapter.DialogAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading-preference picker: the hobby categories as tags; a tap toggles one ("1" selected) and
 * the confirm button hands the selected ids, comma separated, to the callback.
 */
public class AccountDialog extends Dialog {

    public interface SettingDialogCallBack {
        void onSelected(String cids);
    }

    /**
     * The beans are the caller's own objects, and toggles write isselect into them, so the caller
     * sees the selections as well.
     */
    private List<Read.HobbyBean> hobbies;
    private SettingDialogCallBack callBack;

    public AccountDialog(Context context, int theme) {
        super(context, theme);
    }

    public static AccountDialog create(Activity activity, List<Read.HobbyBean> hobbies) {
        AccountDialog dialog = new AccountDialog(activity, R.style.dialog2);
        // A null list becomes an empty one, so onCreate, the tap handler and the submit loop need
        // no null checks.
        dialog.hobbies = hobbies == null ? new ArrayList<>() : hobbies;
        dialog.setContentView(R.layout.dialog_account);
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        return dialog;
    }

    public void setCallBack(SettingDialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = findViewById(R.id.rv_hobby);
        DialogAdapter adapter = new DialogAdapter(getContext(), hobbies);
        adapter.setCallBackListener(position -> {
            Read.HobbyBean hobby = hobbies.get(position);
            // Anything other than "1", null included, toggles to "1".
            hobby.setIsselect("1".equals(hobby.getIsselect()) ? "0" : "1");
            adapter.notifyItemChanged(position);
        });
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        list.setAdapter(adapter);
        findViewById(R.id.submit).setOnClickListener(v -> {
            List<String> ids = new ArrayList<>();
            for (Read.HobbyBean hobby : hobbies) {
                if ("1".equals(hobby.getIsselect())) ids.add(hobby.getId() + "");
            }
            // Example: ids 3 and 7 selected give "3,7". With nothing selected the callback still
            // fires, with an empty string, and the dialog is not dismissed here.
            if (callBack != null) callBack.onSelected(TextUtils.join(",", ids));
        });
    }
}
