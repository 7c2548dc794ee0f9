// Stand-in for the product's collection utilities.
package kd.fi.bcm.common.util;

import java.util.Collection;

public class CollectionUtil {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
