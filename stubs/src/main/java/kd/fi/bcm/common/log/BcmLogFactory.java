// Stand-in for the product's log factory: a WatchLogger for a class.
package kd.fi.bcm.common.log;

public class BcmLogFactory {
    public static WatchLogger getWatchLogInstance(boolean watch, Class<?> clazz) {
        return new WatchLogger(clazz);
    }
}
