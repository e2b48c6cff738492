/*
 * Lets the user pick items from a list within a minimum and maximum count. The adapter keeps a map
 * from row position to item and updates it on each row tap. Confirming in the builder reads that
 * map: it shows a toast and stops when the map holds fewer than the minimum, and otherwise passes
 * the map to the listener. Cancel goes straight to onCancel. Builder and adapter share state only
 * through getSelectedMap, which returns the adapter's own map object, not a copy.
 */
package com.solvafen.novel.ui.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvafen.novel.R;
import com.solvafen.novel.aop.SingleClick;
import com.solvafen.novel.common.MyAdapter;
import com.hjq.toast.ToastUtils;
import com.elvivex.base.BaseAdapter;
import com.elvivex.base.BaseDialog;

import java.util.HashMap;

/**
 *    desc   : 选择对话框
 */
public final class SelectDialog {

    public interface OnListener<T> {

        /**
         * The map is keyed by row position and is the adapter's live map, so later taps still
         * change it.
         */
        void onSelect(BaseDialog dialog, HashMap<Integer, T> data);

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
    }

    public static final class Builder extends UIDialog.Builder<Builder> {

        private SelectAdapter adapter;
        /**
         * Declared as a raw type, so onSelect receives the map without a checked value type.
         */
        private OnListener listener;

        protected Builder() {
            super(null);
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_ui_confirm:
                    // With too few selections, the handler shows the minimum in a toast and
                    // returns before showIfAuto, so nothing else happens. For example, minCount 2
                    // with one row picked stops here.
                    HashMap items = adapter.getSelectedMap();
                    if (items.size() < adapter.getMinCount()) {
                        ToastUtils.show(String.format(getString(R.string.select_min_hint), adapter.getMinCount()));
                        return;
                    }
                    showIfAuto();
                    if (listener != null) {
                        listener.onSelect(getDialog(), items);
                    }
                    break;
                case R.id.tv_ui_cancel:
                    showIfAuto();
                    if (listener != null) {
                        listener.onCancel(getDialog());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     *    desc   : 选择适配器
     */
    private static final class SelectAdapter extends MyAdapter<Object, RecyclerView.ViewHolder>
            implements BaseAdapter.OnItemClickListener {

        /** 最小数量 */
        private int minCount;
        /** 最大数量 */
        private int maxCount;

        /**
         * 已选中条目集合
         */
        @SuppressLint("UseSparseArrays")
        private HashMap<Integer, Object> selectedItems = new HashMap<>();

        /**
         * Passes null to MyAdapter, so the adapter is created without a context of its own.
         */
        protected SelectAdapter() {
            super(null);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private int getMinCount() {
            return minCount;
        }

        private HashMap<Integer, Object> getSelectedMap() {
            return selectedItems;
        }

        /**
         * 判断当前选项是否需要锁定（当不允许多选的时候）
         */
        private boolean isSelectionLocked() {
            // Locked only when exactly one item must and may be chosen. Tapping the chosen row
            // then cannot clear it, so once a row is picked the count never drops back to zero.
            return maxCount == 1 && minCount == 1;
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // 包含此条目
            if (selectedItems.containsKey(position)) {
                // 如果该项目不允许取消选择
                if (isSelectionLocked()) {
                    return;
                }
                // Outside the locked mode any selected row can be cleared, even below minCount;
                // confirm enforces the minimum later.
                selectedItems.remove(position);
                // 更新单个条目
                notifyItemChanged(position);
            } else {
                // 如果当前是单选模式
                if (maxCount == 1) {
                    // Single mode empties the map first so the new row replaces the old one. The
                    // full refresh unchecks the previously selected row.
                    selectedItems.clear();
                    // 刷新整个列表
                    notifyDataSetChanged();
                }
                // 判断是否达到了上限
                if (selectedItems.size() < maxCount) {
                    // Stores the item itself under its position, so onSelect gets both the index
                    // and the value.
                    selectedItems.put(position, getItem(position));
                    // 更新单个条目
                    notifyItemChanged(position);
                } else {
                    // Reached when the map already holds maxCount entries, such as a fourth tap
                    // with maxCount 3. With maxCount 1, the clear above always leaves room, so
                    // this branch is not reached.
                    ToastUtils.show(String.format(getString(R.string.select_max_hint), maxCount));
                }
            }
        }

        final class ViewHolder extends MyAdapter.ViewHolder {

            private final TextView textView;
            private final CheckBox checkBox;

            ViewHolder() {
                super(R.layout.item_select);
                textView = findViewById(R.id.tv_select_text);
                checkBox = findViewById(R.id.tv_select_checkbox);
            }

            @Override
            public void onBindView(int position) {
                // Uses each item's toString, so any non-null Object can be listed.
                textView.setText(getItem(position).toString());
                // The checked state is derived from the map, so each rebind after
                // notifyItemChanged or notifyDataSetChanged reflects the current selection.
                checkBox.setChecked(selectedItems.containsKey(position));
                // In both modes the checkbox does not take the tap itself, which leaves row taps
                // to onItemClick.
                if (maxCount == 1) {
                    // 取消单选按钮可点击性
                    checkBox.setClickable(false);
                } else {
                    // 取消复选框可用性
                    checkBox.setEnabled(false);
                }
            }
        }
    }
}
