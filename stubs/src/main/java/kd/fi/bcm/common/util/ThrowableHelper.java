// Stand-in for the product's exception utilities: a throwable as text.
package kd.fi.bcm.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableHelper {
    public static String toString(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** The root cause and the first stack lines of it. */
    public static String generateFirstThreadCauseMessageInfo(Throwable e, int lines) {
        Throwable cause = e;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        StringBuilder info = new StringBuilder(cause.toString());
        StackTraceElement[] trace = cause.getStackTrace();
        for (int i = 0; i < Math.min(lines, trace.length); i++) {
            info.append("\n\tat ").append(trace[i]);
        }
        return info.toString();
    }
}
