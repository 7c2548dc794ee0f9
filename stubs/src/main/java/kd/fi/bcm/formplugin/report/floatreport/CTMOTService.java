// Stand-in for the report template engine (not rebuilt): lays a template out and fills it.
package kd.fi.bcm.formplugin.report.floatreport;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.dimension.api.QueryOlapDataDTO;
import kd.fi.bcm.business.extdata.ExtDataServiceHelper;
import kd.fi.bcm.business.extdata.sql.EdQueryComInfo;
import kd.fi.bcm.business.olap.OlapDataQueryHelper;
import kd.fi.bcm.business.template.model.TemplateModel;
import kd.fi.bcm.common.Pair;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.util.RangeModel;
import kd.fi.bcm.formplugin.report.querydata.ReportRowDataQueryParam;
import kd.fi.bcm.spread.domain.Cell;
import kd.fi.bcm.spread.domain.view.Sheet;
import kd.fi.bcm.spread.domain.view.SpreadManager;
import kd.fi.bcm.spread.domain.view.builder.PositionInfo;
import kd.fi.bcm.spread.domain.view.builder.dynamic.BasePointInfo;
import kd.fi.bcm.spread.domain.view.builder.dynamic.BasePointInnerLineInfo;
import kd.fi.bcm.spread.domain.view.builder.dynamic.DynaMembScopeInfo;
import kd.fi.bcm.spread.model.Dimension;
import kd.fi.bcm.spread.model.IDimMember;

/**
 * A template's layout (bcm_templateentity "layout": page, view and areas) is laid out on one sheet; data cells are filled
 * from the cube (the OLAP stand-in), a floating row floats into one row per member that holds data, and an extended area is
 * filled from the ext data (the extended data stand-in).
 */
public class CTMOTService {

    public static Pair<SpreadManager, TemplateModel> getAndInitSpread(Long templateId, Map<String, String> dim2Mems) {
        DynamicObject template = QueryServiceHelper.query("bcm_templateentity", "number, name, model, layout",
                new QFilter[] {new QFilter("id", "=", templateId)}).get(0);
        DynamicObject layout = template.getDynamicObject("layout");
        DynamicObject defaults = layout.getDynamicObject("defaults");
        Map<String, String> page = new LinkedHashMap<>(16);
        strings(layout, "pagedims").forEach(dim -> page.put(dim, dim2Mems.containsKey(dim) ? dim2Mems.get(dim)
                : defaults == null ? null : defaults.getString(dim)));
        Map<String, String> view = new LinkedHashMap<>(16);
        DynamicObject viewDims = layout.getDynamicObject("viewdims");
        if (viewDims != null) {
            viewDims.getDataMap().forEach((dim, member) -> view.put(dim, dim2Mems.getOrDefault(dim, String.valueOf(member))));
        }
        SpreadManager sm = new SpreadManager(page, view);
        layout.getDynamicObjectCollection("areas").forEach(area -> sm.getAreaManager().getPostionInfoSet().add(new PositionInfo(area)));
        layOut(MemberReader.findModelNumberById(template.getLong("model")), sm, new HashMap<>(16));
        return Pair.onePair(sm, new TemplateModel(template.getString("number"), template.getString("name")));
    }

    public static void autoFloat(String modelNum, long modelId, boolean isHideEmpty, Long orgId, String orgNumber,
            SpreadManager sm, TemplateModel templateModel, ReportRowDataQueryParam queryParam) {
        autoFloat(modelNum, modelId, isHideEmpty, orgId, orgNumber, sm, templateModel);
    }

    /** Floats each floating row into the members of its dimension that hold data, and fills the extended areas. */
    public static void autoFloat(String modelNum, long modelId, boolean isHideEmpty, Long orgId, String orgNumber,
            SpreadManager sm, TemplateModel templateModel) {
        Map<String, List<?>> expansions = new HashMap<>(16);
        Set<String> modelDims = MemberReader.getDimensionNumbers(modelId);
        for (PositionInfo pos : sm.getAreaManager().getPostionInfoSet()) {
            if (pos.getExtendInfo() != null) {
                expansions.put(pos.getOriginalAreaRange(), extRows(modelNum, sm, pos));
                continue;
            }
            RangeModel area = new RangeModel(pos.getOriginalAreaRange());
            List<DynamicObject> rows = pos.getLayout().getDynamicObjectCollection("rows");
            for (int i = 0; i < rows.size(); i++) {
                String floatDim = rows.get(i).getString("float");
                if (floatDim == null) {
                    continue;
                }
                List<String> members = new ArrayList<>(16);
                for (String candidate : dimMembers(modelId, floatDim)) {
                    List<String> rowMembers = rowMembers(pos, rows.get(i), candidate);
                    if (columns(pos).stream().anyMatch(cols -> cubeValue(modelNum, modelDims, sm, pos, rowMembers, cols) != null)) {
                        members.add(candidate);
                    }
                }
                expansions.put(rowRange(area, area.getY_start() + i), members);
            }
        }
        layOut(modelNum, sm, expansions);
    }

    @SuppressWarnings("unchecked")
    private static void layOut(String modelNum, SpreadManager sm, Map<String, List<?>> expansions) {
        Sheet sheet = sm.getBook().getSheet(0);
        sheet.clear();
        Set<String> modelDims = MemberReader.getDimensionNumbers(MemberReader.findModelIdByNum(modelNum));
        int offset = 0;
        for (PositionInfo pos : sm.getAreaManager().getPostionInfoSet()) {
            RangeModel orig = new RangeModel(pos.getOriginalAreaRange());
            int y = orig.getY_start() + offset;
            pos.getFloatDataArea().clear();
            pos.getBasePoints().clear();
            pos.getFloatArea2DataArea().clear();
            pos.getOriginFloatArea2DataArea().clear();
            if (pos.getExtendInfo() != null) {
                List<List<Object>> extRows = (List<List<Object>>) expansions.getOrDefault(pos.getOriginalAreaRange(), List.of());
                List<String> dimCols = pos.getExtendInfo().getDimCols();
                for (int r = 0; r < Math.max(1, extRows.size()); r++, y++) {
                    for (int c = 0; c <= orig.getX_end() - orig.getX_start(); c++) {
                        Object value = r < extRows.size() ? extRows.get(r).get(c) : null;
                        List<IDimMember> members = c < dimCols.size() && value != null
                                ? List.of(member(modelNum, dimCols.get(c), value.toString())) : List.of();
                        sheet.setCell(new Cell(y, orig.getX_start() + c, value, false, members));
                    }
                }
            } else {
                List<DynamicObject> rows = pos.getLayout().getDynamicObjectCollection("rows");
                for (int i = 0; i < rows.size(); i++) {
                    String floatDim = rows.get(i).getString("float");
                    if (floatDim == null) {
                        placeRow(modelNum, modelDims, sm, pos, y++, rowMembers(pos, rows.get(i), null));
                        continue;
                    }
                    String dynaRange = rowRange(orig, orig.getY_start() + i);
                    List<String> members = (List<String>) expansions.getOrDefault(dynaRange, List.of());
                    RangeModel dataArea = new RangeModel(orig.getX_start(), orig.getX_end(), y,
                            y + Math.max(1, members.size()) - 1);
                    if (members.isEmpty()) {
                        for (int c = orig.getX_start(); c <= orig.getX_end(); c++) {
                            sheet.setCell(new Cell(y, c, null, false, List.of()));
                        }
                        y++;
                    }
                    for (String member : members) {
                        placeRow(modelNum, modelDims, sm, pos, y++, rowMembers(pos, rows.get(i), member));
                    }
                    pos.getFloatDataArea().add(dataArea);
                    pos.getFloatArea2DataArea().put(dynaRange, dataArea);
                    pos.getOriginFloatArea2DataArea().put(dynaRange, new RangeModel(dynaRange));
                    pos.getBasePoints().add(basePoint(modelNum, pos, rows.get(i), floatDim, dynaRange));
                }
            }
            pos.setAreaRange(new RangeModel(orig.getX_start(), orig.getX_end(), orig.getY_start() + offset, y - 1)
                    .getAreaRangeStr());
            offset = y - 1 - orig.getY_end();
        }
    }

    private static void placeRow(String modelNum, Set<String> modelDims, SpreadManager sm, PositionInfo pos, int y,
            List<String> rowMembers) {
        RangeModel orig = new RangeModel(pos.getOriginalAreaRange());
        List<String> rowDims = strings(pos.getLayout(), "rowdims");
        List<String> colDims = strings(pos.getLayout(), "coldims");
        List<List<String>> columns = columns(pos);
        for (int c = 0; c < columns.size(); c++) {
            List<IDimMember> members = new ArrayList<>(16);
            for (int k = 0; k < rowDims.size(); k++) {
                members.add(member(modelNum, rowDims.get(k), rowMembers.get(k)));
            }
            for (int k = 0; k < colDims.size(); k++) {
                members.add(member(modelNum, colDims.get(k), columns.get(c).get(k)));
            }
            sm.getBook().getSheet(0).setCell(new Cell(y, orig.getX_start() + c,
                    cubeValue(modelNum, modelDims, sm, pos, rowMembers, columns.get(c)), true, members));
        }
    }

    /** The sum of the cube cells at the page, view, row and column members, or null where none holds a value. */
    private static BigDecimal cubeValue(String modelNum, Set<String> modelDims, SpreadManager sm, PositionInfo pos,
            List<String> rowMembers, List<String> colMembers) {
        Map<String, String> fixDim = new HashMap<>(sm.getFilter().getPageFilterDim2MembNums());
        fixDim.putAll(sm.getFilter().getViewFilterDim2MembNums());
        List<String> rowDims = strings(pos.getLayout(), "rowdims");
        List<String> colDims = strings(pos.getLayout(), "coldims");
        for (int k = 0; k < rowDims.size(); k++) {
            fixDim.put(rowDims.get(k), rowMembers.get(k));
        }
        for (int k = 0; k < colDims.size(); k++) {
            fixDim.put(colDims.get(k), colMembers.get(k));
        }
        fixDim.keySet().retainAll(modelDims);
        QueryOlapDataDTO dto = new QueryOlapDataDTO();
        dto.setFixDim(fixDim);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> cells = (List<Map<String, Object>>) OlapDataQueryHelper.queryData(modelNum, dto).getData();
        return cells.stream().map(c -> (BigDecimal) c.get("value")).filter(Objects::nonNull).reduce(BigDecimal::add)
                .orElse(null);
    }

    /** The rows of an extended area: the ext data of its extended model at the page and view members. */
    private static List<List<Object>> extRows(String modelNum, SpreadManager sm, PositionInfo pos) {
        String showNumber = QueryServiceHelper.query("bcm_model", "shownumber",
                new QFilter[] {new QFilter("number", "=", modelNum)}).get(0).getString("shownumber");
        EdQueryComInfo info = new EdQueryComInfo(showNumber, null, pos.getExtendInfo().getExtModelNumber());
        sm.getFilter().getPageFilterDim2MembNums().forEach((dim, member) -> info.addDimFilter(dim, new String[] {member}));
        sm.getFilter().getViewFilterDim2MembNums().forEach((dim, member) -> info.addDimFilter(dim, new String[] {member}));
        info.setDimselects(pos.getExtendInfo().getDimCols().toArray(new String[0]));
        info.setExtselects(pos.getExtendInfo().getExtCols().toArray(new String[0]));
        List<List<Object>> rows = new ArrayList<>(16);
        ExtDataServiceHelper.queryData(info).iteratorRows(row -> rows.add(row.getValues()));
        return rows;
    }

    private static BasePointInfo basePoint(String modelNum, PositionInfo pos, DynamicObject row, String floatDim,
            String dynaRange) {
        List<String> rowDims = strings(pos.getLayout(), "rowdims");
        List<String> members = strings(row, "members");
        List<BasePointInnerLineInfo> lines = new ArrayList<>(16);
        for (int k = 0; k < rowDims.size(); k++) {
            boolean floated = rowDims.get(k).equals(floatDim);
            lines.add(new BasePointInnerLineInfo(floated, floated ? List.of()
                    : List.of(new DynaMembScopeInfo(member(modelNum, rowDims.get(k), members.get(k))))));
        }
        return new BasePointInfo(dynaRange, lines);
    }

    /** The row members of a layout row, the floating dimension's one replaced by floatMember. */
    private static List<String> rowMembers(PositionInfo pos, DynamicObject row, String floatMember) {
        List<String> members = strings(row, "members");
        int floatIndex = strings(pos.getLayout(), "rowdims").indexOf(row.getString("float"));
        if (floatIndex >= 0) {
            members.set(floatIndex, floatMember);
        }
        return members;
    }

    @SuppressWarnings("unchecked")
    private static List<List<String>> columns(PositionInfo pos) {
        return (List<List<String>>) pos.getLayout().get("cols");
    }

    private static List<String> dimMembers(long modelId, String dimNumber) {
        return QueryServiceHelper.query(MemberReader.getMemberEntity(modelId, dimNumber), "number", new QFilter[] {
                new QFilter("model", "=", modelId)}).stream().map(m -> m.getString("number")).collect(Collectors.toList());
    }

    private static IDimMember member(String modelNum, String dim, String number) {
        return new IDimMember(number, MemberReader.findMemberByNumber(modelNum, dim, number).getName(), new Dimension(dim));
    }

    private static String rowRange(RangeModel area, int y) {
        return new RangeModel(area.getX_start(), area.getX_end(), y, y).getAreaRangeStr();
    }

    @SuppressWarnings("unchecked")
    private static List<String> strings(DynamicObject object, String prop) {
        Object value = object.get(prop);
        return value == null ? new ArrayList<>() : new ArrayList<>((List<String>) value);
    }
}
