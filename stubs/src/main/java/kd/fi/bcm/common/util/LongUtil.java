// Stand-in for the product's number utilities.
package kd.fi.bcm.common.util;

public class LongUtil {
    public static Long toLong(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(String.valueOf(value));
    }
}
