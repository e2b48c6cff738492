/*
 * Lists the bookmarks stored for one book path; tapping one moves the shared page factory to that
 * bookmark and closes the host screen. The path is passed through the fragment's arguments, so it
 * survives the fragment being recreated.
 */
package com.solvafen.novel.treader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.solvafen.novel.treader.adapter.MarkAdapter;
import com.solvafen.novel.treader.db.BookMarks;
import com.solvafen.novel.treader.util.PageFactory;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * Bookmarks stored for a book; a tap reads from the bookmark.
 */
public class BookMarkFragment extends Fragment {

    public static BookMarkFragment newInstance(String bookPath) {
        BookMarkFragment fragment = new BookMarkFragment();
        Bundle args = new Bundle();
        // Read back from this key in onCreateView.
        args.putString("bookpath", bookPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        // Queries the database on the main thread each time the view is created; marks is the list
        // the adapter and the click handler share.
        List<BookMarks> marks = DataSupport.where("bookpath = ?", requireArguments().getString("bookpath")).find(BookMarks.class);
        list.setAdapter(new MarkAdapter(getContext(), marks));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // begin is a character offset into the book, the position skipTo receives.
            PageFactory.getInstance().skipTo(marks.get(position).getBegin());
            requireActivity().finish();
        });
        return list;
    }
}
