// Stand-in for the product's extended-data query: model, business group, data model, filters and selected columns.
package kd.fi.bcm.business.extdata.sql;

import java.util.LinkedHashMap;
import java.util.Map;

public class EdQueryComInfo {
    private final String showNumber;
    private final String extGroup;
    private final String datamodel;
    private final Map<String, String[]> dimFilters = new LinkedHashMap<>(16);
    private final Map<String, Object[]> filters = new LinkedHashMap<>(16);
    private String[] dimselects = new String[0];
    private String[] extselects = new String[0];
    private String parentOrg;
    private boolean needSum;

    public EdQueryComInfo(String showNumber, String extGroup, String datamodel) {
        this.showNumber = showNumber;
        this.extGroup = extGroup;
        this.datamodel = datamodel;
    }

    public void addDimFilter(String dim, String[] members) {
        dimFilters.put(dim, members);
    }

    public void addFilter(String field, Object[] values) {
        filters.put(field, values);
    }

    public String getShowNumber() {
        return showNumber;
    }

    public String getExtGroup() {
        return extGroup;
    }

    public String getDatamodel() {
        return datamodel;
    }

    public Map<String, String[]> getDimFilters() {
        return dimFilters;
    }

    public Map<String, Object[]> getFilters() {
        return filters;
    }

    public String[] getDimselects() {
        return dimselects;
    }

    public void setDimselects(String[] dimselects) {
        this.dimselects = dimselects == null ? new String[0] : dimselects;
    }

    public String[] getExtselects() {
        return extselects;
    }

    public void setExtselects(String[] extselects) {
        this.extselects = extselects == null ? new String[0] : extselects;
    }

    public String getParentOrg() {
        return parentOrg;
    }

    public void setParentOrg(String parentOrg) {
        this.parentOrg = parentOrg;
    }

    public boolean isNeedSum() {
        return needSum;
    }

    public void setNeedSum(boolean needSum) {
        this.needSum = needSum;
    }
}
