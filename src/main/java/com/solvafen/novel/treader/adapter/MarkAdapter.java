/*
 * Feeds a list of BookMarks to an AdapterView, one row per bookmark, showing its text, its
 * position as a percentage of the open book, and its saved time. The percentage uses the book
 * length from the shared PageFactory instance. The typeface comes from the existing
 * ServiceInitializer, and both are fetched once in the constructor. Rows are recycled through a
 * ViewHolder stored as each view's tag.
 */
package com.solvafen.novel.treader.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvafen.novel.R;
import com.solvafen.novel.treader.db.BookMarks;
import com.solvafen.novel.treader.util.PageFactory;

import app.core.ServiceInitializer;

import java.text.DecimalFormat;
import java.util.List;

public class MarkAdapter extends BaseAdapter {
    private Context mContext;
    private List<BookMarks> list;
    private PageFactory pageFactory;
    private ServiceInitializer config;
    private Typeface typeface;

    /**
     * The list is kept by reference, so later edits to it appear after notifyDataSetChanged.
     * getExistingInstance must return a non-null instance, because getTypeface is called on it
     * straight away.
     */
    public MarkAdapter(Context mContext, List<BookMarks> list){
        this.mContext = mContext;
        this.list = list;
        this.pageFactory = PageFactory.getInstance();
        this.config = ServiceInitializer.getExistingInstance();
        typeface = config.getTypeface();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder viewHolder;
        // The typeface is set only when a row is first inflated; recycled rows keep the one they
        // already have.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_bookmark, null);
            viewHolder.textMark = (TextView) convertView.findViewById(R.id.text_mark);
            viewHolder.progress = (TextView) convertView.findViewById(R.id.progress1);
            viewHolder.markTime = (TextView) convertView.findViewById(R.id.mark_time);
            viewHolder.textMark.setTypeface(typeface);
            viewHolder.progress.setTypeface(typeface);
            viewHolder.markTime.setTypeface(typeface);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.textMark.setText(list.get(position).getText());

        //计算阅读进度
        float percent = (float) (list.get(position).getBegin() * 1.0 / pageFactory.getBookLen());
        String percentStr = new DecimalFormat("#0.0").format(percent * 100)+"%";
        viewHolder.progress.setText(percentStr);
        // Keeps the first 16 characters of the stored time; a shorter string makes substring
        // throw.
        viewHolder.markTime.setText(list.get(position).getTime().substring(0,16));

        return convertView;
    }

    class ViewHolder {
        TextView textMark,progress,markTime;
    }
}
