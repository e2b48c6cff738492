/*
 * Builds a popup that holds a list of menu rows and reports which row was picked. The adapter
 * delivers item clicks to Builder. Builder optionally dismisses the popup, then passes the popup
 * window, the position and that row's item to OnListener. MenuAdapter draws each item as a plain
 * TextView created in code that shows the item's toString text.
 */
package com.solvafen.novel.ui.popup;

import app.common.BaseClickHandler;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvafen.novel.R;
import com.solvafen.novel.common.MyAdapter;
import com.elvivex.base.BaseAdapter;
import com.elvivex.base.BasePopupWindow;

public final class MenuPopup {

    public interface OnListener<T> {

        /**
         * 选择回调
         */
        void onSelect(BasePopupWindow popupWindow, int position, T data);
    }

    public static final class Builder extends BasePopupWindow.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {

        private MenuAdapter mAdapter;
        private OnListener mListener;
        /**
         * When true, picking a row requests dismissal before the listener is called.
         */
        private boolean mAutoDismiss;

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // dismiss() is called before the listener runs, so the listener receives a popup
            // window that has already been asked to close.
            if (mAutoDismiss) {
                dismiss();
            }
            if (mListener != null) {
                // The item comes from the adapter at the same position, so mAdapter has to be set
                // whenever a listener is set.
                mListener.onSelect(getPopupWindow(), position, mAdapter.getItem(position));
            }
        }

        @Override
        public void onClick(View v) {
            // General clicks are delegated to the shared handler, with this builder and the
            // clicked view.
            BaseClickHandler.handleClick(this, v);
        }
    }

    private static final class MenuAdapter extends MyAdapter<Object, RecyclerView.ViewHolder> {

        protected MenuAdapter() {
            super(null);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        final class ViewHolder extends MyAdapter.ViewHolder {

            private final TextView textView;

            /**
             * Builds the row view in code instead of inflating a layout. The padding is 10dp at
             * the start and end and 5dp at the top and bottom. Each value is converted to pixels
             * and truncated, so at density 2.0, 10dp becomes 20px.
             */
            ViewHolder() {
                super(new TextView(MenuAdapter.this.getContext()));
                textView = (TextView) getItemView();
                textView.setTextColor(getColor(R.color.black50));
                // A bare number passed to TextView.setTextSize is taken as sp.
                textView.setTextSize(16);
                textView.setPaddingRelative((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()),
                                  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
            }

            @Override
            public void onBindView(int position) {
                // Every item must be non-null, because its toString text is displayed.
                textView.setText(getItem(position).toString());
            }
        }
    }
}
