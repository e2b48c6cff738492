/*
 * Lists files as one check box row each, showing the name and size, and tracks which files are
 * ticked. The selection is a set of File objects kept apart from the list. Rows write ticks into
 * it, and checkAll, cancel and setFiles change it as a whole and then redraw. Any tick change on a
 * bound row is passed to the optional listener, so a screen can keep a count through getCheckNum.
 */
package com.solvafen.novel.treader.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TXT files found for import, one check box (name and size) per file.
 */
public class FileAdapter extends BaseAdapter {

    public interface CheckedChangeListener {
        void onCheckedChanged(int position, CompoundButton buttonView, boolean isChecked);
    }

    private final Context context;
    private List<File> files;
    /**
     * Keyed by File equality, so a file stays ticked across a list change only while it is in the
     * set; setFiles empties it.
     */
    private final Set<File> checked = new HashSet<>();
    private CheckedChangeListener listener;

    public FileAdapter(Context context, List<File> files) {
        this.context = context;
        this.files = files;
    }

    public void setFiles(List<File> files) {
        this.files = files;
        checked.clear();
        notifyDataSetChanged();
    }

    public void setCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    /** The checked files, in list order. */
    public List<File> getCheckFiles() {
        List<File> list = new ArrayList<>();
        // The result walks the list, not the set, so it keeps list order and leaves out ticked
        // files that are no longer listed.
        for (File file : files) {
            if (checked.contains(file)) {
                list.add(file);
            }
        }
        return list;
    }

    public int getCheckNum() {
        return checked.size();
    }

    public void checkAll() {
        // The listener is not called here; it hears about the change when the redraw re-binds rows
        // and their check state changes.
        checked.addAll(files);
        notifyDataSetChanged();
    }

    public void cancel() {
        checked.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public File getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Rows report check changes, also those a re-bind after checkAll/cancel makes, so counts stay current. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows are always check boxes, because this method only ever creates CheckBox
        // views.
        CheckBox box = convertView != null ? (CheckBox) convertView : new CheckBox(context);
        File file = files.get(position);
        box.setText(file.getName() + "  " + Formatter.formatFileSize(context, file.length()));
        // The listener is replaced before setChecked. Otherwise a reused row would still run the
        // old file's listener. For example, a row that showed ticked file A and is now bound to
        // unticked B would have setChecked(false) remove A instead of B.
        box.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                checked.add(file);
            } else {
                checked.remove(file);
            }
            if (listener != null) {
                listener.onCheckedChanged(position, button, isChecked);
            }
        });
        // setChecked only fires the listener when the state really changes, so rebinding an
        // unchanged row reports nothing.
        box.setChecked(checked.contains(file));
        return box;
    }
}
