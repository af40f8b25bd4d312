package util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * A copy of the collection as it is now, to walk while the original may change: an observer
     * that removes itself during the walk does not disturb it.
     */
    public static <T> List<T> snapshot(Collection<? extends T> collection) {
        synchronized (collection) {
            return new ArrayList<>(collection);
        }
    }
}
