/*
 * Collects a six-digit payment password from an on-screen keypad. The keypad adapter lays twelve
 * positions out three per row and tags position 9 as blank and position 11 as delete. The
 * builder's item-click handler maps each tap to appending a digit from digitKeys or removing the
 * last digit, then redraws the PassWordView from the digit count. When the sixth digit arrives, a
 * delayed call joins the digits and passes the string to the listener, dismissing first if
 * configured. Tapping the close image reports a cancel instead.
 */
package com.solvafen.novel.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvafen.novel.R;
import com.solvafen.novel.aop.SingleClick;
import com.solvafen.novel.common.MyAdapter;
import com.elvivex.base.BaseAdapter;
import com.elvivex.base.BaseDialog;

import ui.pager.PassWordView;

import java.util.LinkedList;

/**
 *  支付密码对话框
 */
public final class PayPasswordDialog {

    public static final class Builder extends BaseDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {

        private ImageView closeImage;

        private PassWordView passwordView;

        /**
         * Supplies getItemViewType, which onItemClick uses to tell digit, blank and delete keys
         * apart.
         */
        private KeyboardAdapter keyboardAdapter;
        /**
        * 已输入的密码数字
        */
        private LinkedList<String> passwordDigits;
        /** 监听器对象 */
        private OnListener listener;
        /** 是否自动关闭对话框 */
        private boolean dismissOnConfirm;

        /** 键盘数字 */
        private static final String[] digitKeys = {
                "1", "2", "3",
                "4", "5", "6",
                "7", "8", "9",
                "", "0", ""};

        protected Builder() {
            super(null);
        }


        @SingleClick
        @Override
        public void onClick(View view) {
            // Only the close image is handled. Dismissal depends on dismissOnConfirm, and the
            // cancel callback runs afterwards whenever a listener is set.
            if (view == closeImage) {
                if (dismissOnConfirm) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onCancel(getDialog());
                }
            }
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Dispatches on view type rather than key text, so the empty strings at positions 9
            // and 11 of digitKeys are never appended.
            switch (keyboardAdapter.getItemViewType(position)) {
                case 1:
                    // 如果当前密码还存在数字，删除集合中最后一个
                    if (passwordDigits.size() != 0) {
                        passwordDigits.removeLast();
                    }
                    break;
                case 2:
                    // 意味着当前位置的数字是空的，什么都不用干
                    break;
                default:
                    // Taps after the sixth digit are ignored, so the size stays between 0 and 6.
                    if (passwordDigits.size() < 6) {
                        // The position indexes digitKeys directly: position 0 appends "1" and
                        // position 10 appends "0".
                        passwordDigits.add(digitKeys[position]);
                        // Scheduled once, by the tap that adds the sixth digit. After the 300 ms
                        // delay, the view below already shows all six before the listener runs.
                        if (passwordDigits.size() == 6 && listener != null) {
                            postDelayed(this::notifyComplete, 300L);
                        }
                    }
                    break;
            }
            // Runs for every tap, including blank-key taps, so the shown length always matches the
            // number of digits held.
            passwordView.setPassWordLength(passwordDigits.size());
        }

        /**
         * 完成输入
         */
        private void notifyComplete() {
            // Checked first, so the dialog is already dismissed when the listener receives the
            // password.
            if (dismissOnConfirm) {
                dismiss();
            }
            // Reads the digits when the delayed call runs, in tap order. Taps at positions 0, 1,
            // 2, 3, 4 and 10 produce "123450".
            StringBuilder password = new StringBuilder();
            for (String number : passwordDigits) {
                password.append(number);
            }
            // listener is not checked again here. The call is only scheduled when listener was
            // non-null at that moment.
            listener.onInputComplete(getDialog(), password.toString());
        }
    }

    /**
     * Keypad adapter whose view type is decided by position alone, not by the item text.
     */
    private static final class KeyboardAdapter extends MyAdapter<String, RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View type 1 inflates the delete key and 2 the blank key. Any other type gets a
            // holder that shows the item string.
            switch (viewType) {
                case 1:
                    return new SimpleHolder(R.layout.item_pay_password_delete);
                case 2:
                    return new SimpleHolder(R.layout.item_pay_password_empty);
                default:
                    return new ViewHolder();
            }
        }

        @Override
        protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
            // Three columns turn twelve positions into four rows, so positions 9 and 11 are the
            // bottom-left and bottom-right cells.
            return new GridLayoutManager(getContext(), 3);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 9) {
                // 显示空
                return 2;
            }
            if (position == 11) {
                // 显示删除 X 按钮
                return 1;
            }
            // 显示数字
            return 0;
        }

        protected KeyboardAdapter() {
            super(null);
        }

        final class ViewHolder extends MyAdapter.ViewHolder {

            /**
             * The cast requires the root view of item_pay_password_normal to be a TextView.
             */
            private final TextView numberText = (TextView) getItemView();

            ViewHolder() {
                super(R.layout.item_pay_password_normal);
            }

            @Override
            public void onBindView(int position) {
                // Shows the adapter's own string, while the builder appends from digitKeys, so the
                // two lists must use the same order.
                numberText.setText(getItem(position));
            }
        }
    }


    public interface OnListener {

        /**
         * 密码输入完成
         */
        void onInputComplete(BaseDialog dialog, String password);

        /**
         * 对话框被取消
         */
        void onCancel(BaseDialog dialog);
    }
}
