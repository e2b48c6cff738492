package app.ui.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The book and coin lists of the screens' layouts.
 */
public class BookRecyclerView extends RecyclerView {

    /**
     * Only the two-argument constructor exists, which is the one layout inflation calls.
     */
    public BookRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
