// Stand-in for the product's formula-engine string utilities.
package kd.fi.bcm.fel.common;

public class StringUtils {
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
