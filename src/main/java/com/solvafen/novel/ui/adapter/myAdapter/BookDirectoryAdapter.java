/*
 * Adapter for a book's chapter directory list, built on MyAdapter. Each row shows the chapter
 * title, a free tag or a lock icon based on the chapter's coin and is_pay values, and colours for
 * day or night reading. onCreateViewHolder makes one ViewHolder type on the item_directory layout,
 * and onBindView fills the title and badges, then calls applyTheme. The locked flag, set in the
 * constructor, and the readTheme field are shared by every holder of the adapter.
 */
package com.solvafen.novel.ui.adapter.myAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvafen.novel.R;
import com.solvafen.novel.bean.ChapterBean;
import com.solvafen.novel.common.MyAdapter;
import com.github.houbb.opencc4j.util.ZhConverterUtil;

import app.core.ServiceInitializer;

import app.ui2.BookDetailActivity;

/**
 * 书籍目录项
 */
public final class BookDirectoryAdapter extends MyAdapter<ChapterBean.ChaptersBean, RecyclerView.ViewHolder> {

    private OnClickListener clickListener;
    /**
     * Fixed at construction; when true, applyTheme uses day colours and ignores night mode.
     */
    boolean locked;
    /**
     * Reassigned from ServiceInitializer.getExistingInstance() on every bind, so all rows read the
     * same theme instance.
     */
    ServiceInitializer readTheme;

    public interface OnClickListener {
    }

    public BookDirectoryAdapter(Context context, boolean locked) {
        super(context);
        this.locked = locked;
    }


    @NonNull
    @Override
    public BookDirectoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // parent and viewType are not used, so every row gets the same holder and layout.
        return new BookDirectoryAdapter.ViewHolder();
    }

    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.suo)
        ImageView suo;
        @BindView(R.id.tvFree)
        TextView tvFree;

        ViewHolder() {
            super(R.layout.item_directory);
        }

        @Override
        public void onBindView(int position) {
            // With fontStyle 1 the title is passed through opencc4j's toSimple for Simplified
            // Chinese; any other value shows the title unchanged.
            if (BookDetailActivity.fontStyle == 1) {
                name.setText(ZhConverterUtil.toSimple(getItem(position).getTitle()));
            } else {
                name.setText(getItem(position).getTitle());
            }
            ChapterBean.ChaptersBean chaptersBean = getItem(position);
            // Only a price (coin) of exactly "0" counts as free; null or any other value takes the paid
            // branch.
            if (TextUtils.equals(chaptersBean.getCoin(), "0")) {
                tvFree.setVisibility(View.VISIBLE);
                suo.setVisibility(View.INVISIBLE);
            } else {
                tvFree.setVisibility(View.INVISIBLE);
                // A non-free chapter shows the lock only while it is unbought; any is_pay value
                // other than "1", including null, shows it.
                suo.setVisibility(TextUtils.equals(chaptersBean.getIs_pay(), "1") ? View.INVISIBLE : View.VISIBLE);
            }
            // Runs on every bind, so a recycled row takes the current theme instead of keeping the
            // colours it had before.
            applyTheme();
        }

        // Colours follow the reader's night mode unless the adapter was created with the fixed day style
        private void applyTheme() {
            readTheme = ServiceInitializer.getExistingInstance();
            if (locked) {
                name.setTextColor(getColor(R.color.read_font_default));
                line.setBackground(getDrawable(R.color.colorbg));
                suo.setImageResource(R.mipmap.icon_suo);
            } else {
                // In night mode the row uses read_font_night text, a read_font_default divider and
                // icon_suo_night; otherwise it uses read_font_default, line and icon_suo.
                name.setTextColor(readTheme.isNightMode() ? getColor(R.color.read_font_night) : getColor(R.color.read_font_default));
                line.setBackground(readTheme.isNightMode() ? getDrawable(R.color.read_font_default) : getDrawable(R.color.line));
                suo.setImageResource(readTheme.isNightMode() ? R.mipmap.icon_suo_night : R.mipmap.icon_suo);
            }
        }
    }

}
