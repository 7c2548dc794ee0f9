// Stand-in for the report engine's area (the engine is not rebuilt).
package kd.fi.bcm.spread.domain.view.builder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.bcm.common.util.RangeModel;
import kd.fi.bcm.spread.domain.view.builder.dynamic.BasePointInfo;

/**
 * Its stored layout, its range before and after floating, its floating parts, and for an extended area the extended
 * model and columns.
 */
public class PositionInfo {
    private final DynamicObject layout;
    private final ExtendInfo extendInfo;
    private String areaRange;
    private final List<RangeModel> floatDataArea = new ArrayList<>();
    private final List<BasePointInfo> basePoints = new ArrayList<>();
    private final Map<String, RangeModel> floatArea2DataArea = new LinkedHashMap<>();
    private final Map<String, RangeModel> originFloatArea2DataArea = new LinkedHashMap<>();

    public PositionInfo(DynamicObject layout) {
        this.layout = layout;
        this.areaRange = layout.getString("range");
        DynamicObject extend = layout.getDynamicObject("extend");
        this.extendInfo = extend == null ? null : new ExtendInfo(extend);
    }

    public DynamicObject getLayout() {
        return layout;
    }

    public String getAreaRange() {
        return areaRange;
    }

    public void setAreaRange(String areaRange) {
        this.areaRange = areaRange;
    }

    public String getOriginalAreaRange() {
        return layout.getString("range");
    }

    public ExtendInfo getExtendInfo() {
        return extendInfo;
    }

    public List<RangeModel> getFloatDataArea() {
        return floatDataArea;
    }

    public List<BasePointInfo> getBasePoints() {
        return basePoints;
    }

    public Map<String, RangeModel> getFloatArea2DataArea() {
        return floatArea2DataArea;
    }

    public Map<String, RangeModel> getOriginFloatArea2DataArea() {
        return originFloatArea2DataArea;
    }

    public static class ExtendInfo {
        private final DynamicObject extend;

        ExtendInfo(DynamicObject extend) {
            this.extend = extend;
        }

        public String getExtModelNumber() {
            return extend.getString("extmodel");
        }

        public List<String> getDimCols() {
            return strings("dimcols");
        }

        public List<String> getExtCols() {
            return strings("extcols");
        }

        /** The member columns, then the ext field columns; the stand-in's areas show no data source org column. */
        public List<String> getCols(boolean withDataSourceOrg) {
            List<String> cols = getDimCols();
            cols.addAll(getExtCols());
            return cols;
        }

        public boolean isShowDataSourceOrg() {
            return false;
        }

        @SuppressWarnings("unchecked")
        private List<String> strings(String prop) {
            Object value = extend.get(prop);
            return value == null ? new ArrayList<>() : new ArrayList<>((List<String>) value);
        }
    }
}
