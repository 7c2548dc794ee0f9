/*
 * Describes the data a report query returns, one instance per report template. Each instance holds
 * the template code and name, the hidden and page dimension members that apply to the whole
 * template, and one PositionRowDataInfo per template area. Each area holds its dimension layout
 * and its rows of members and values. Both classes are Serializable beans with plain accessors,
 * documented by the open API annotations. Each row in allDatas lines up position by position with
 * the field list in dataColFields. Collection fields start as empty HashMap or ArrayList
 * instances, so a fresh object returns empty rather than null collections until a setter replaces
 * them.
 */
package kd.fi.bcm.webapi.report.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description 报表取数数据结果返回
 */

@ApiModel
public class ReportQueryJQRowResult implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1947894579740472675L;
    @ApiParam(value = "报表模板编码", example = "\"BS\"")
    private String tempNum;
    @ApiParam(value = "报表模板名称", example = "\"资产表\"")
    private String tempName;
    /**
     * Keys are dimension codes and values are member codes; the example maps dim3 and dim4 to
     * their none members, dimensions held fixed for the whole template.
     */
    @ApiParam(value = "报表模板隐藏维", example = "{\n" +
            "\t\t\t\"dim3\":\"dim3None\",\n" +
            "\t\t\t\"dim4\":\"dim4None\"\n" +
            "\t\t}")
    private Map<String, String> viewDims = new HashMap<>(16);
    /**
     * Dimension code to member code for the page the data belongs to, e.g. Entity 001, Year
     * FY2022, Period M_M01.
     */
    @ApiParam(value = "报表模板页面维", example = "{\n" +
            "\t\t\t\"Entity\":\"001\",\n" +
            "\t\t\t\"Year\":\"FY2022\",\n" +
            "\t\t\t\"Period\":\"M_M01\"\n" +
            "\t\t}")
    private Map<String, String> pageDims = new HashMap<>(16);
    @ApiParam(value = "区域数据信息", example = "[\n" +
            "\t\t\t\"areaInfo1\",\"areaInfo2\"\n" +
            "\t\t]")
    private List<PositionRowDataInfo> areaInfos = new ArrayList<>(16);
    @ApiParam(value = "自定义参数")
    private Map<String, String> definedParams = new HashMap<>(16);

    public String getTempNum() {
        return tempNum;
    }

    public void setTempNum(String tempNum) {
        this.tempNum = tempNum;
    }

    public String getTempName() {
        return tempName;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public Map<String, String> getViewDims() {
        return viewDims;
    }

    /**
     * Setters store the given reference as is, so passing null replaces the empty default with
     * null.
     */
    public void setViewDims(Map<String, String> viewDims) {
        this.viewDims = viewDims;
    }

    public Map<String, String> getPageDims() {
        return pageDims;
    }

    public void setPageDims(Map<String, String> pageDims) {
        this.pageDims = pageDims;
    }

    public List<PositionRowDataInfo> getAreaInfos() {
        return areaInfos;
    }

    public void setAreaInfos(List<PositionRowDataInfo> areaInfos) {
        this.areaInfos = areaInfos;
    }

    public Map<String, String> getDefinedParams() {
        return definedParams;
    }

    public void setDefinedParams(Map<String, String> definedParams) {
        this.definedParams = definedParams;
    }

    /**
     * One area of a template: its cell range, its kind, which dimensions run down rows and across
     * columns, and the data read for it.
     */
    @ApiModel
    public static class PositionRowDataInfo implements Serializable {
        private static final long serialVersionUID = 4385861510238971271L;
        @ApiParam(value = "模板区域", example = "\"C1:D10\"")
        private String area;
        /**
         * The type code is kept as a string: 1 is a fixed area, 2 a floating area and 3 an
         * extended area.
         */
        @ApiParam(value = "区域类型：1固定区域;2浮动区域;3拓展区域", example = "\"1\"")
        private String areaType;
        @ApiParam(value = "区域原始区域", example = "\"C1:D10\"")
        private String originArea;
        @ApiParam(value = "浮动区域原始数据区域", example = "\"C1:D10\"")
        private String originFloatDataArea;
        /**
         * Unlike the other collections this list has no initializer, so it is null until set; per
         * its annotation, an area with a single original range uses originArea instead.
         */
        @ApiParam(value = "区域原始浮动区域,单区域的使用originArea", example = "\"A1:B10\"")
        private List<String> originFloatAreas;
        @ApiParam(value = "拓展模型编码", example = "\"ExtModelNumber\"")
        private String extModel;
        /**
         * Values take the form member code|member name, e.g. Dim2 maps to dim2Member2 followed by
         * its name; these members are fixed for every row of the area.
         */
        @ApiParam(value = "隐藏维定义,相当于该维度成员是固定的;成员形式：成员编码|成员名称", example = "{\n" +
                "\t\t\t\"Dim2\":\"dim2Member2|dim2成员2\"\n" +
                "\t\t}")
        private Map<String, String> hideDims = new HashMap<>(16);

        @ApiParam(value = "行维定义", example = "[\n" +
                "\t\t\t\"Account\",\"Dim1\"\n" +
                "\t\t]")
        private List<String> rowDims = new ArrayList<>(16);
        @ApiParam(value = "列维定义", example = "[\n" +
                "\t\t\t\"ChangeType\"\n" +
                "\t\t\t]")
        private List<String> colDims = new ArrayList<>(16);
        /**
         * Each inner list names one column of the result rows; in the example the first two are
         * the row dimensions Account and Dim1, and the last three are the value fields
         * EndingBalance, YTD and CurrentPeriod.
         */
        @ApiParam(value = "结果数据行字段定义", example = "[\n" +
                "\t\t\t[\"Account\"],[\"Dim1\"],[\"EndingBalance\"],[\"YTD\"],[\"CurrentPeriod\"]\n" +
                "\t\t]")
        private List<List<Object>> dataColFields = new ArrayList<>(16);
        /**
         * Each inner list is one data row aligned with dataColFields: in the example, position 0
         * is account R1006 as code|name under Account, position 1 is the Dim1 member, then 100,
         * 200 and 300 fall under EndingBalance, YTD and CurrentPeriod.
         */
        @ApiParam(value = "成员+数据,成员形式：成员编码|成员名称", example = "[\n" +
                "\t\t\t[\n" +
                "\t\t\t\"R1006|货币资金\",\"dimMember1|dim成员1\",100,200,300\n" +
                "\t\t],\n" +
                "\t\t[\"...\"],\n" +
                "\t\t[\"...\"],\n" +
                "\t\t[\"...\"]\n" +
                "\t\t]")
        private List<List<Object>> allDatas = new ArrayList<>(16);
        @ApiParam(value = "区域自定义参数")
        private Map<String, String> areaDefinedParams = new HashMap<>(16);

        /**
         * Leaves every field at its declared default: empty collections, null strings and a null
         * originFloatAreas.
         */
        public PositionRowDataInfo() {
        }

        /**
         * Stores the given references directly, with hideRowDims going into hideDims; originArea,
         * originFloatDataArea and originFloatAreas stay null, and a null argument replaces the
         * empty default.
         */
        public PositionRowDataInfo(String area, String areaType, String extModel, List<String> rowDims, Map<String, String> hideRowDims, List<String> colDims, List<List<Object>> dataColFields, List<List<Object>> allDatas, Map<String, String> areaDefinedParams) {
            this.area = area;
            this.areaType = areaType;
            this.extModel = extModel;
            this.rowDims = rowDims;
            this.hideDims = hideRowDims;
            this.colDims = colDims;
            this.dataColFields = dataColFields;
            this.allDatas = allDatas;
            this.areaDefinedParams = areaDefinedParams;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAreaType() {
            return areaType;
        }

        public void setAreaType(String areaType) {
            this.areaType = areaType;
        }

        public String getExtModel() {
            return extModel;
        }

        public void setExtModel(String extModel) {
            this.extModel = extModel;
        }

        public List<String> getRowDims() {
            return rowDims;
        }

        public void setRowDims(List<String> rowDims) {
            this.rowDims = rowDims;
        }

        public Map<String, String> getHideDims() {
            return hideDims;
        }

        public void setHideDims(Map<String, String> hideDims) {
            this.hideDims = hideDims;
        }

        public List<String> getColDims() {
            return colDims;
        }

        public void setColDims(List<String> colDims) {
            this.colDims = colDims;
        }

        public List<List<Object>> getDataColFields() {
            return dataColFields;
        }

        public void setDataColFields(List<List<Object>> dataColFields) {
            this.dataColFields = dataColFields;
        }

        public List<List<Object>> getAllDatas() {
            return allDatas;
        }

        public void setAllDatas(List<List<Object>> allDatas) {
            this.allDatas = allDatas;
        }

        public Map<String, String> getAreaDefinedParams() {
            return areaDefinedParams;
        }

        public String getOriginArea() {
            return originArea;
        }

        public void setOriginArea(String originArea) {
            this.originArea = originArea;
        }

        public List<String> getOriginFloatAreas() {
            return originFloatAreas;
        }

        public String getOriginFloatDataArea() {
            return originFloatDataArea;
        }

        public void setOriginFloatDataArea(String originFloatDataArea) {
            this.originFloatDataArea = originFloatDataArea;
        }

        public void setOriginFloatAreas(List<String> originFloatAreas) {
            this.originFloatAreas = originFloatAreas;
        }

        public void setAreaDefinedParams(Map<String, String> areaDefinedParams) {
            this.areaDefinedParams = areaDefinedParams;
        }
    }


}
