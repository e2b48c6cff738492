/*
 * Lists the chapters of the book open in the shared PageFactory as plain rows, each showing a
 * chapter title through Chapter.toString. A tap moves the reader to that chapter's start offset
 * and finishes the hosting activity, so the reader screen underneath shows the new page.
 */
package com.solvafen.novel.treader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.solvafen.novel.treader.util.PageFactory;

/**
 * Chapters of the book PageFactory has open; a tap reads from that chapter.
 */
public class CatalogFragment extends Fragment {

    /** bookPath: the open book (PageFactory.getBookPath()). */
    public static CatalogFragment newInstance(String bookPath) {
        CatalogFragment fragment = new CatalogFragment();
        Bundle args = new Bundle();
        args.putString("bookpath", bookPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        PageFactory factory = PageFactory.getInstance();
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, factory.getChapters()));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // skipTo clamps the offset and lays the page out again, so the chapter's first page is
            // already drawn when this screen closes.
            factory.skipTo(factory.getChapters().get(position).begin);
            requireActivity().finish();
        });
        return list;
    }
}
