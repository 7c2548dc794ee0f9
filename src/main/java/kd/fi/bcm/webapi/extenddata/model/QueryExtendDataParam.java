/*
 * Carries the input of an extend-data query as a serializable bean, with annotations marking which
 * parameters the open API requires. The fields are independent, with no checks in the setters.
 * Both filter maps start as empty maps rather than null.
 */
package kd.fi.bcm.webapi.extenddata.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class QueryExtendDataParam implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiParam(value = "体系展示编码", required = true)
    private String showNumber;

    @ApiParam(value = "业务分组", required = true)
    private String extGroup;

    @ApiParam(value = "数据模型", required = true)
    private String datamodel;

    @ApiParam("上级组织编码")
    private String parentOrg;

    @ApiParam("叶子节点是否需要汇总（合并节点都是需要汇总的，不受这个控制）")
    private boolean needSum;

    @ApiParam("查询的多维列")
    private String[] dimselects;

    @ApiParam("查询的拓展字段列")
    private String[] extselects;

    /**
     * 多维维度过滤条件，组织，情景，财年，期间，币种，过程，审计线索这7个维度必须要传，且只能单选
     */
    @ApiParam(value = "多维维度过滤条件，组织，情景，财年，期间，币种，过程，审计线索这7个维度必须要传，且只能单选", required = true)
    private Map<String, String[]> dimFilter = new HashMap<>();

    /**
     * 拓展维过滤条件
     */
    @ApiParam("拓展维度过滤条件")
    private Map<String, Object[]> filter = new HashMap<>();

    public String getShowNumber() {
        return showNumber;
    }

    public void setShowNumber(String showNumber) {
        this.showNumber = showNumber;
    }

    public String getExtGroup() {
        return extGroup;
    }

    public void setExtGroup(String extGroup) {
        this.extGroup = extGroup;
    }

    public String getDatamodel() {
        return datamodel;
    }

    public void setDatamodel(String datamodel) {
        this.datamodel = datamodel;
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

    public String[] getExtselects() {
        return extselects;
    }

    public void setExtselects(String[] extselects) {
        this.extselects = extselects;
    }

    /**
     * Returns the stored array itself, or null if none was ever set; there is no default.
     */
    public String[] getDimselects() {
        return dimselects;
    }

    public void setDimselects(String[] dimselects) {
        this.dimselects = dimselects;
    }

    /**
     * Returns the live map, so entries a caller puts in it change this object's filter directly.
     */
    public Map<String, Object[]> getFilter() {
        return filter;
    }

    /**
     * Stores the given reference as is; passing null replaces the initial empty map with null.
     */
    public void setFilter(Map<String, Object[]> filter) {
        this.filter = filter;
    }

    public Map<String, String[]> getDimFilter() {
        return dimFilter;
    }

    /**
     * Stores the given map as is; each key maps to an array of values, and the seven required
     * dimensions are expected to hold exactly one element.
     */
    public void setDimFilter(Map<String, String[]> dimFilter) {
        this.dimFilter = dimFilter;
    }
}
