// Stand-in for the product's member cache: models (bcm_model), dimensions (bcm_dimension) and members read from the store.
package kd.fi.bcm.common.cache;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.common.enums.DimTypesEnum;

public class MemberReader {

    public static long findModelIdByShowNum(String showNum) {
        DynamicObject model = findModel("shownumber", showNum);
        return model == null ? 0L : model.getLong("id");
    }

    public static String findModelNumberByShowNum(String showNum) {
        DynamicObject model = findModel("shownumber", showNum);
        return model == null ? null : model.getString("number");
    }

    public static String findModelNumberById(long modelId) {
        DynamicObject model = findModel("id", modelId);
        return model == null ? null : model.getString("number");
    }

    public static long findModelIdByNum(String modelNum) {
        DynamicObject model = findModel("number", modelNum);
        return model == null ? 0L : model.getLong("id");
    }

    public static IDNumberTreeNode findScenaMemberByNum(String modelNum, String num) {
        return findMemberByNumber(modelNum, DimTypesEnum.SCENARIO.getNumber(), num);
    }

    public static IDNumberTreeNode findFyMemberByNum(String modelNum, String num) {
        return findMemberByNumber(modelNum, DimTypesEnum.YEAR.getNumber(), num);
    }

    public static IDNumberTreeNode findPeriodMemberByNum(String modelNum, String num) {
        return findMemberByNumber(modelNum, DimTypesEnum.PERIOD.getNumber(), num);
    }

    public static IDNumberTreeNode findCurrencyMemberByNum(String modelNum, String num) {
        return findMemberByNumber(modelNum, DimTypesEnum.CURRENCY.getNumber(), num);
    }

    public static IDNumberTreeNode findEntityMemberByNum(String modelNum, String num) {
        return findMemberByNumber(modelNum, DimTypesEnum.ENTITY.getNumber(), num);
    }

    public static IDNumberTreeNode findMemberByNumber(String modelNum, String dimNumber, String num) {
        List<IDNumberTreeNode> nodes = findMembers(modelNum, dimNumber, new QFilter("number", "=", num));
        return nodes.isEmpty() ? IDNumberTreeNode.NotFoundTreeNode : nodes.get(0);
    }

    public static long getDimensionIdByNum(long modelId, String dimNumber) {
        DynamicObjectCollection dims = QueryServiceHelper.query("bcm_dimension", "id",
                new QFilter[] {new QFilter("model", "=", modelId), new QFilter("number", "=", dimNumber)});
        return dims.isEmpty() ? 0L : dims.get(0).getLong("id");
    }

    public static List<IDNumberTreeNode> getSomeNodeByDimNum(String dimNumber, String modelNum, List<Long> ids) {
        return findMembers(modelNum, dimNumber, new QFilter("id", "in", ids));
    }

    /** The entity that holds a dimension's members (bcm_dimension's membermodel), or null for no such dimension. */
    public static String getMemberEntity(long modelId, String dimNumber) {
        DynamicObjectCollection dims = QueryServiceHelper.query("bcm_dimension", "membermodel",
                new QFilter[] {new QFilter("model", "=", modelId), new QFilter("number", "=", dimNumber)});
        return dims.isEmpty() ? null : dims.get(0).getString("membermodel");
    }

    /** The numbers of a model's dimensions. */
    public static Set<String> getDimensionNumbers(long modelId) {
        return QueryServiceHelper.query("bcm_dimension", "number", new QFilter[] {new QFilter("model", "=", modelId)})
                .stream().map(d -> d.getString("number")).collect(Collectors.toSet());
    }

    private static List<IDNumberTreeNode> findMembers(String modelNum, String dimNumber, QFilter filter) {
        long modelId = findModelIdByNum(modelNum);
        String memberEntity = getMemberEntity(modelId, dimNumber);
        if (memberEntity == null) {
            return List.of();
        }
        return QueryServiceHelper.query(memberEntity, "id, number, name, currency.number",
                new QFilter[] {new QFilter("model", "=", modelId), filter}).stream()
                .map(m -> new IDNumberTreeNode(m.getLong("id"), m.getString("number"), m.getString("name"),
                        m.getString("currency.number")))
                .collect(Collectors.toList());
    }

    private static DynamicObject findModel(String field, Object value) {
        DynamicObjectCollection models = QueryServiceHelper.query("bcm_model", "id, number, shownumber",
                new QFilter[] {new QFilter(field, "=", value)});
        return models.isEmpty() ? null : models.get(0);
    }
}
