// Stand-in for the OLAP server (not rebuilt): cube cells are bcm_cubecell rows of the store.
package kd.fi.bcm.business.olap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.dimension.api.ApiResultDTO;
import kd.fi.bcm.business.dimension.api.QueryOlapDataDTO;
import kd.fi.bcm.business.dimension.api.QueryOlapScope;
import kd.fi.bcm.common.cache.MemberReader;

/**
 * Each cell holds one member number per dimension under "dims" and a "value"; a query filters them.
 */
public class OlapDataQueryHelper {

    /** The cells that hold every fixed member and one member of each filter: the shown members and the value. */
    public static ApiResultDTO queryData(String modelNum, QueryOlapDataDTO dto) {
        long modelId = MemberReader.findModelIdByNum(modelNum);
        Set<String> modelDims = MemberReader.getDimensionNumbers(modelId);
        Map<String, String> fixDim = dto.getFixDim() == null ? Map.of() : dto.getFixDim();
        List<QueryOlapScope> filters = dto.getFilters() == null ? List.of() : dto.getFilters();
        Set<String> showDims = dto.getShowDims() == null ? Set.of() : dto.getShowDims();
        Set<String> asked = new HashSet<>(fixDim.keySet());
        asked.addAll(showDims);
        filters.forEach(f -> asked.add(f.getDim()));
        for (String dim : asked) {
            if (!modelDims.contains(dim)) {
                return new ApiResultDTO(false, null, String.format("dimension %s does not exist in model %s.", dim, modelNum));
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>(16);
        for (DynamicObject cell : QueryServiceHelper.query("bcm_cubecell", "dims, value",
                new QFilter[] {new QFilter("model", "=", modelId)})) {
            boolean match = fixDim.entrySet().stream().allMatch(e -> Objects.equals(e.getValue(), cell.getString("dims." + e.getKey())))
                    && filters.stream().allMatch(f -> f.getVal() != null && f.getVal().contains(cell.getString("dims." + f.getDim())));
            if (!match || cell.get("value") == null && !dto.isIncludeNull()) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(16);
            for (String dim : showDims) {
                String number = cell.getString("dims." + dim);
                row.put(dim, number);
                if (dto.isIncludeName()) {
                    row.put(dim + "_name", MemberReader.findMemberByNumber(modelNum, dim, number).getName());
                }
            }
            row.put("value", cell.getBigDecimal("value"));
            rows.add(row);
        }
        return new ApiResultDTO(true, rows, null);
    }
}
