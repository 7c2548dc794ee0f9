// Stand-in for the product's data integration service and (not rebuilt) its collection service.
package kd.fi.bcm.business.integration.di.servicehelper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DataStore;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.common.enums.integration.CollectStatusEnum;
import kd.fi.bcm.common.util.GlobalIdUtil;
import kd.fi.bcm.formplugin.BcmBasePluginUtil;

/**
 * doCollect commands no source system: it records one finished bcm_schedule_statuslog row per org and scheme.
 */
public class DIIntegrateServiceHelper {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String getJsonStr(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static boolean checkOpPermission(Long modelId, String entity, String permItem) {
        return BcmBasePluginUtil.checkPermission(RequestContext.get().getCurrUserId(), modelId, null, entity, permItem) == 1;
    }

    /** Starts each org and scheme whose earlier records of the period all stand in a target status; the others are unableRecord. */
    public static Map<String, Object> doCollect(Long mark, Long modelId, List<Long> orgIds, Long scenId, Long yearId,
            Long periodId, Long currencyId, List<Long> schemeIds, Set<String> targetStatus, String addParam) {
        List<String> unableRecord = new ArrayList<>(16);
        for (Long orgId : orgIds) {
            DynamicObject org = QueryServiceHelper.query("bcm_entitymembertree", "id, number",
                    new QFilter[] {new QFilter("id", "=", orgId)}).get(0);
            for (Long schemeId : schemeIds) {
                DynamicObject scheme = QueryServiceHelper.query("bcm_isscheme", "id, number",
                        new QFilter[] {new QFilter("id", "=", schemeId)}).get(0);
                boolean running = QueryServiceHelper.query("bcm_schedule_statuslog", "status", new QFilter[] {
                        new QFilter("model", "=", modelId), new QFilter("scenario", "=", scenId),
                        new QFilter("year", "=", yearId), new QFilter("period", "=", periodId),
                        new QFilter("integrateexeclog.org", "=", orgId), new QFilter("integrateexeclog.scheme", "=", schemeId)})
                        .stream().anyMatch(log -> !targetStatus.contains(log.getString("status")));
                if (running) {
                    unableRecord.add(org.getString("number") + ";" + scheme.getString("number"));
                    continue;
                }
                DynamicObject log = new DynamicObject();
                log.set("id", GlobalIdUtil.genGlobalLongId());
                log.set("schedulelog", mark);
                log.set("model", Map.of("id", modelId));
                log.set("scenario", Map.of("id", scenId));
                log.set("year", Map.of("id", yearId));
                log.set("period", Map.of("id", periodId));
                log.set("currency", Map.of("id", currencyId));
                log.set("status", String.valueOf(CollectStatusEnum.SUCCESS.getValue()));
                log.set("addparam", addParam);
                log.set("integrateexeclog", Map.of("org", org.getDataMap(), "scheme", scheme.getDataMap()));
                DataStore.save("bcm_schedule_statuslog", log);
            }
        }
        Map<String, Object> result = new HashMap<>(16);
        result.put("unableRecord", unableRecord);
        return result;
    }
}
