// Stand-in for the product's export utilities: members, currencies, templates and orgs of a model, as store rows.
package kd.fi.bcm.business.export.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.common.cache.MemberReader;

public class ExportUtils {

    public static DynamicObject getMemberDy(long modelId, String number, String entity) {
        DynamicObjectCollection members = QueryServiceHelper.query(entity, "*",
                new QFilter[] {new QFilter("model", "=", modelId), new QFilter("number", "=", number)});
        return members.isEmpty() ? null : members.get(0);
    }

    public static Map<String, DynamicObject> getModelCyDys(long modelId) {
        Map<String, DynamicObject> number2Currency = new HashMap<>(16);
        QueryServiceHelper.query("bcm_currencymembertree", "*", new QFilter[] {new QFilter("model", "=", modelId)})
                .forEach(c -> number2Currency.put(c.getString("number"), c));
        return number2Currency;
    }

    public static DynamicObjectCollection getTempDoc(List<String> tmpNums, long modelId) {
        return QueryServiceHelper.query("bcm_templateentity", "*",
                new QFilter[] {new QFilter("model", "=", modelId), new QFilter("number", "in", tmpNums)});
    }

    public static DynamicObjectCollection getOrgDoc(List<String> orgNums, long modelId) {
        return QueryServiceHelper.query("bcm_entitymembertree", "*",
                new QFilter[] {new QFilter("model", "=", modelId), new QFilter("number", "in", orgNums)});
    }

    /** Each dimension's member row, found in the member entity that the dimension names. */
    public static Map<String, DynamicObject> getDimNum2Items(Map<String, String> dim2Mems, long modelId) {
        Map<String, DynamicObject> dimNum2Items = new HashMap<>(16);
        dim2Mems.forEach((dim, number) -> {
            String memberEntity = MemberReader.getMemberEntity(modelId, dim);
            if (memberEntity != null) {
                dimNum2Items.put(dim, getMemberDy(modelId, number, memberEntity));
            }
        });
        return dimNum2Items;
    }
}
