// Stand-in for the product's watch logger: logs through java.util.logging and times from startWatch to infoEnd.
package kd.fi.bcm.common.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class WatchLogger {
    private static final ThreadLocal<Long> START = new ThreadLocal<>();

    private final Logger logger;

    public WatchLogger(Class<?> clazz) {
        this.logger = Logger.getLogger(clazz.getName());
    }

    public void startWatch() {
        START.set(System.currentTimeMillis());
    }

    public void info(String msg) {
        logger.info(msg);
    }

    public void infoEnd(String msg) {
        Long start = START.get();
        logger.info(start == null ? msg : msg + " cost " + (System.currentTimeMillis() - start) + "ms");
    }

    public void error(String msg) {
        logger.severe(msg);
    }

    public void error(String msg, Throwable e) {
        logger.log(Level.SEVERE, msg, e);
    }
}
