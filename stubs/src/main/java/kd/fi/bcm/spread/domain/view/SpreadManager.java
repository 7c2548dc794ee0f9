// Stand-in for the report engine's spread (the engine is not rebuilt).
package kd.fi.bcm.spread.domain.view;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.fi.bcm.spread.domain.ColumnDimDomain;
import kd.fi.bcm.spread.domain.RowDimDomain;
import kd.fi.bcm.spread.domain.view.builder.PositionInfo;
import kd.fi.bcm.spread.model.Dimension;

/**
 * A template laid out on one sheet, its areas, and its page and view members.
 */
public class SpreadManager {
    private final AreaManager areaManager = new AreaManager();
    private final Book book = new Book();
    private final Filter filter;

    public SpreadManager(Map<String, String> pageDim2Membs, Map<String, String> viewDim2Membs) {
        this.filter = new Filter(pageDim2Membs, viewDim2Membs);
    }

    public AreaManager getAreaManager() {
        return areaManager;
    }

    public Book getBook() {
        return book;
    }

    public Filter getFilter() {
        return filter;
    }

    /** 2: floating areas grow downwards, one row per floating member (the only way the stand-in floats). */
    public int isHorizon() {
        return 2;
    }

    /** An extended area's member columns: sheet column to dimension number. */
    public Map<Integer, String> getExtFloatDimInfo(PositionInfo posInfo) {
        Map<Integer, String> index2DimNums = new LinkedHashMap<>();
        int col = new kd.fi.bcm.common.util.RangeModel(posInfo.getAreaRange()).getX_start();
        for (String dim : posInfo.getExtendInfo().getDimCols()) {
            index2DimNums.put(col++, dim);
        }
        return index2DimNums;
    }

    public static class AreaManager {
        private final List<PositionInfo> positions = new ArrayList<>();

        public List<PositionInfo> getPostionInfoSet() {
            return positions;
        }

        public RowDimDomain getRowDimDoman(PositionInfo posInfo) {
            List<Dimension> dims = dimensions(posInfo, "rowdims");
            return dims.isEmpty() ? null : new RowDimDomain(dims);
        }

        public ColumnDimDomain getColDimDomain(PositionInfo posInfo) {
            List<Dimension> dims = dimensions(posInfo, "coldims");
            return dims.isEmpty() ? null : new ColumnDimDomain(dims);
        }

        @SuppressWarnings("unchecked")
        private static List<Dimension> dimensions(PositionInfo posInfo, String prop) {
            List<Dimension> dims = new ArrayList<>();
            Object numbers = posInfo.getLayout().get(prop);
            if (numbers != null) {
                ((List<String>) numbers).forEach(n -> dims.add(new Dimension(n)));
            }
            return dims;
        }
    }

    public static class Book {
        private final Sheet sheet = new Sheet();

        public Sheet getSheet(int index) {
            return sheet;
        }
    }

    public static class Filter {
        private final Map<String, String> pageDim2Membs;
        private final Map<String, String> viewDim2Membs;

        Filter(Map<String, String> pageDim2Membs, Map<String, String> viewDim2Membs) {
            this.pageDim2Membs = pageDim2Membs;
            this.viewDim2Membs = viewDim2Membs;
        }

        public Map<String, String> getPageFilterDim2MembNums() {
            return pageDim2Membs;
        }

        public Map<String, String> getViewFilterDim2MembNums() {
            return viewDim2Membs;
        }

        public List<String> getCommonFilterDimNums() {
            List<String> dims = new ArrayList<>(pageDim2Membs.keySet());
            dims.addAll(viewDim2Membs.keySet());
            return dims;
        }

        public List<String> getCommonFilterDimMembNums() {
            List<String> members = new ArrayList<>(pageDim2Membs.values());
            members.addAll(viewDim2Membs.values());
            return members;
        }
    }
}
