package com.solvafen.novel.ui.adapter.myAdapter;

import android.content.Context;

/**
 * The large suggested covers that open a store column, two to a row: the store's larger book cell.
 */
public final class StackRoomSuggestAdapter extends StackRoomBookAdapter {
    public StackRoomSuggestAdapter(Context context) {
        // Type 2 selects the larger item_stack_book_week cell.
        super(context, 2);
    }
}
