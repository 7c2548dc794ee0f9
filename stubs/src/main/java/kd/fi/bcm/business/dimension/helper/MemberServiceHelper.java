// Stand-in for the product's member service: org members of an org view and the merge structure, from the store.
package kd.fi.bcm.business.dimension.helper;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.Date;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class MemberServiceHelper {

    /** The merge-structure rows (bcm_mergestruct) of a scenario, keyed "parent number|org number". */
    public static Multimap<String, DynamicObject> getAllMergeStructInfo(String modelNum, String sceneNum) {
        Multimap<String, DynamicObject> result = ArrayListMultimap.create();
        QueryServiceHelper.query("bcm_mergestruct", "orgpnumber, orgnumber, year.number, period.number, ismerge, modifytime",
                new QFilter[] {new QFilter("model.number", "=", modelNum), new QFilter("scenario.number", "=", sceneNum)})
                .forEach(m -> result.put(m.getString("orgpnumber") + "|" + m.getString("orgnumber"), m));
        return result;
    }

    /** The org members (bcm_entitymembertree) of an org view; with a modify time, those changed after it or named. */
    public static DynamicObject[] getOrgInfoByScheme(String modelNum, String schemeNum, Date modifyTime, Set<String> numbers) {
        return QueryServiceHelper.query("bcm_entitymembertree", "*", new QFilter[] {
                new QFilter("model.number", "=", modelNum), new QFilter("cslscheme.number", "=", schemeNum)}).stream()
                .filter(org -> modifyTime == null || org.getDate("modifytime").after(modifyTime)
                        || numbers != null && numbers.contains(org.getString("number")))
                .toArray(DynamicObject[]::new);
    }
}
