// Stand-in for the product's operation log: one bos_operationlog row per message, in the store.
package kd.fi.bcm.business.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.DataStore;
import kd.fi.bcm.common.util.GlobalIdUtil;

public class OperationLogUtil {
    public static void batchWriteOperationLog(String opName, List<String> msgs, Object modelId, String entity) {
        for (String msg : msgs) {
            DynamicObject log = new DynamicObject();
            log.set("id", GlobalIdUtil.genGlobalLongId());
            log.set("opname", opName);
            log.set("opdescription", msg);
            log.set("model", modelId);
            log.set("bizobj", entity);
            log.set("optime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            DataStore.save("bos_operationlog", log);
        }
    }
}
