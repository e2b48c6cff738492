/*
 * Shows a half-screen list of albums in a dialog and reports the one the user taps. The Builder
 * inflates the layout and owns a RecyclerView with a private AlbumAdapter, and it registers itself
 * as that adapter's item-click listener. setData loads AlbumBean rows and scrolls to a preselected
 * one. A tap moves the selected flag onto the tapped bean and redraws the list, then after a short
 * delay calls the OnListener and dismisses. The selected flag lives in the beans themselves, so
 * the list the caller passes is the state that changes.
 */
package com.solvafen.novel.ui.dialog;

import app.common.BaseClickHandler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvafen.novel.R;
import com.solvafen.novel.common.MyAdapter;
import com.elvivex.base.BaseAdapter;
import com.elvivex.base.BaseDialog;

import java.util.List;

/**
 *    desc   : 相册选择对话框
 */
public final class AlbumDialog {

    /**
     * Builds the album dialog and implements the adapter's item-click callback, so row taps come
     * back into this class.
     */
    public static final class Builder 
        extends BaseDialog.Builder<Builder>
        implements BaseAdapter.OnItemClickListener {

        private final RecyclerView listView;
        private final AlbumAdapter adapter;

        /** 选择监听 */
        private OnListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_album);
            // 设置 Dialog 的显示高度为屏幕高度的 1/2
            setHeight(getResources().getDisplayMetrics().heightPixels / 2);
            listView = findViewById(R.id.rv_album_list);
            adapter = new AlbumAdapter(context);
            // Registering this builder is what routes row taps to onItemClick below; without it a
            // tap does nothing.
            adapter.setOnItemClickListener(this);
            listView.setAdapter(adapter);
        }

        @Override
        public void onClick(View view) {
            BaseClickHandler.handleClick(this, view);
        }

        /**
         * 选中确认
         */
        private void confirmSelection(int position) {
            // The listener is optional; with none set the dialog still dismisses, so a tap just
            // closes it.
            if (listener != null) {
                listener.onItemSelect(getDialog(), position, adapter.getItem(position));
            }
            dismiss();
        }

        /**
         * 点击事件
         */
        public Builder setOnListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 设置相册数据
         */
        public Builder setData(List<AlbumBean> data) {
            adapter.setData(data);
            // Scrolls to every selected bean in turn, so if several are marked the last one ends
            // up in view; with none marked the list stays where it is.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelected()) {
                    listView.scrollToPosition(i);
                }
            }
            return this;
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            List<AlbumBean> data = adapter.getData();
            if (data == null) {
                return;
            }
            // Clears only the first selected bean found, so single selection holds as long as
            // setData was given at most one selected bean.
            for (AlbumBean bean : data) {
                if (bean.isSelected()) {
                    // 取消之前的选中状态
                    bean.setSelected(false);
                    break;
                }
            }

            // 设置当前选中状态
            adapter.getItem(position).setSelected(true);
            // Redraws every row so the check boxes of both the old and the new selection update
            // before the dialog closes.
            adapter.notifyDataSetChanged();
            // 延迟 300ms 再回调
            postDelayed(() -> confirmSelection(position), 300);
        }
    }

    /**
     * Binds AlbumBean rows into item_album views; each ViewHolder inflates its own layout in its
     * constructor, so onCreateViewHolder ignores its parent and viewType.
     */
    private static final class AlbumAdapter extends MyAdapter<AlbumBean, RecyclerView.ViewHolder> {

        private AlbumAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        final class ViewHolder extends MyAdapter.ViewHolder {

            private final ImageView iconView;
            private final TextView nameView;
            private final TextView countView;
            private final CheckBox checkBox;

            private ViewHolder() {
                super(R.layout.item_album);
                iconView = (ImageView) findViewById(R.id.iv_album_icon);
                nameView = (TextView) findViewById(R.id.tv_album_name);
                countView = (TextView) findViewById(R.id.tv_album_count);
                checkBox = (CheckBox) findViewById(R.id.rb_album_check);
            }

            @Override
            public void onBindView(int position) {
                AlbumBean bean = getItem(position);
                Glide.with(getContext()).load(bean.getIcon()).into(iconView);
                nameView.setText(bean.getName());
                // The count goes into the photo_total string as a format argument, so that
                // resource needs one slot that takes an int.
                countView.setText(String.format(getString(R.string.photo_total), bean.getCount()));
                checkBox.setChecked(bean.isSelected());
                // An unselected row hides the check box but keeps its space, so the row layout
                // does not shift as the selection moves.
                checkBox.setVisibility(!bean.isSelected() ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    /**
     * 相册实体
     */
    public static class AlbumBean {

        private String icon;
        private String name;
        private int count;
        /**
         * The only field with a setter; the dialog flips it on tap, so after the callback the
         * caller's list reflects the new choice.
         */
        private boolean selected;

        public AlbumBean(String icon, String name, int count, boolean selected) {
            this.icon = icon;
            this.name = name;
            this.count = count;
            this.selected = selected;
        }

        public int getCount() {
            return count;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * 选择监听器
     */
    public interface OnListener {

        /**
         * 选择回调
         *
         * @param dialog        对话框对象
         * @param position      对应角标
         * @param data          对应数据
         */
        void onItemSelect(BaseDialog dialog, int position, AlbumBean data);
    }
}
