// Stand-in for the platform's global id service: ids that do not repeat within a run or across runs.
package kd.fi.bcm.common.util;

import java.util.concurrent.atomic.AtomicLong;

public class GlobalIdUtil {
    private static final AtomicLong LAST = new AtomicLong(System.currentTimeMillis() * 1000);

    public static long genGlobalLongId() {
        return LAST.incrementAndGet();
    }
}
