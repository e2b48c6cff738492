/*
 * FlexboxLayoutManager subclass whose protected constructor passes a null context.
 */
package app.ui3;

import com.google.android.flexbox.FlexboxLayoutManager;

public class FlexLayoutManagerCompat extends FlexboxLayoutManager {
    protected FlexLayoutManagerCompat() {
        super(null);
    }
}
