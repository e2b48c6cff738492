package app.math;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helpers working on copies of lists.
 */
public final class ListUtils {

    /** A reversed copy; the list given is left as it is. */
    public static <T> List<T> reverse(List<T> list) {
        // A null list throws here.
        List<T> reversed = new ArrayList<>(list);
        Collections.reverse(reversed);
        return reversed;
    }
}
