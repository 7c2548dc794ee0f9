// Stand-in for the product's template utilities: the version of each template for a year and period.
package kd.fi.bcm.business.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * A version is a bcm_templateentity row whose versionof names the template; a template without one is its own version.
 */
public class TemplateUtil {
    public static Map<Long, Long> getRightTplIdByVersioned(long modelId, Long yearId, Long periodId, Set<Long> tmpIds,
            boolean isOnlyRelease) {
        Map<Long, Long> source2Right = new LinkedHashMap<>(16);
        for (DynamicObject template : QueryServiceHelper.query("bcm_templateentity", "id, versionof",
                new QFilter[] {new QFilter("model", "=", modelId), new QFilter("id", "in", tmpIds)})) {
            if (template.get("versionof") != null) {
                continue;
            }
            DynamicObjectCollection versions = QueryServiceHelper.query("bcm_templateentity", "id", new QFilter[] {
                    new QFilter("versionof", "=", template.getLong("id")), new QFilter("year", "=", yearId),
                    new QFilter("period", "=", periodId)});
            source2Right.put(template.getLong("id"), versions.isEmpty() ? template.getLong("id") : versions.get(0).getLong("id"));
        }
        return source2Right;
    }
}
