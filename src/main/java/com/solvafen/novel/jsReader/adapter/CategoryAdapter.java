/*
 * Feeds a ListView of chapters using the platform's one-line row and keeps the list given to
 * refreshItems as it is. setChapter marks one position. Each getView colours that row with the
 * accent and dims to half opacity any chapter that costs coins and is unpaid, unless the reader is
 * VIP.
 */
package com.solvafen.novel.jsReader.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvafen.novel.R;

import app.page.ChapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Catalogue of the online reader: one row per chapter, the current one in the accent colour,
 * locked ones (priced, not bought, reader not VIP) dimmed.
 */
public class CategoryAdapter extends BaseAdapter {
    private final boolean isVip;
    private List<ChapterItem> items = new ArrayList<>();
    /**
     * Stays -1 until setChapter is called, so at first no row is highlighted.
     */
    private int selected = -1;

    public CategoryAdapter(boolean isVip) {
        this.isVip = isVip;
    }

    public void refreshItems(List<ChapterItem> list) {
        items = list;
        notifyDataSetChanged();
    }

    public List<ChapterItem> getItems() {
        return items;
    }

    /** Marks the row at position as the one being read. */
    public void setChapter(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ChapterItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so text, colour and alpha are set on every call;
        // otherwise a reused row would keep the previous row's state.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        ChapterItem item = items.get(position);
        view.setText(item.getTitle());
        view.setTextColor(ContextCompat.getColor(parent.getContext(), position == selected ? R.color.colorAccent : R.color.read_font_default));
        view.setAlpha(!isVip && item.getCoin() > 0 && !item.isPaid() ? 0.5f : 1f);
        return view;
    }
}
