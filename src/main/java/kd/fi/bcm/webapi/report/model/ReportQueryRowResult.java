/*
 * Serializable bean describing a report template's layout and data for a row-oriented query
 * result: template code and name, dimension-to-member maps for view and page dimensions, the row
 * and column dimension names, per-area data blocks and custom parameters. Each PositionRowDataInfo
 * block pairs a sheet range with optional floating sub-ranges, the fixed row and column members,
 * the floating dimensions and members, and a single allDatas table whose layout is located by
 * areaDataStartIndex and startIndex. All accessors are plain field reads and writes with no
 * copying or validation.
 */
package kd.fi.bcm.webapi.report.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class ReportQueryRowResult implements Serializable {
	/**
	 * Fixed version id; changing it breaks deserialization of previously serialized objects.
	 */
	private static final long serialVersionUID = -8662050531378189914L;
	@ApiParam(value = "报表模板编码",example = "\"BS\"")
	private String tempNum;
	@ApiParam(value = "报表模板名称",example = "\"资产表\"")
	private String tempName;
	//报表模板视图单值维
	@ApiParam(value = "报表模板隐藏维",example = "{\n" +
			"\t\t\t\"dim3\":\"dim3None\",\n" +
			"\t\t\t\"dim4\":\"dim4None\"\n" +
			"\t\t}")
	private Map<String,String> viewDims;
	//报表模板视图页面维
	@ApiParam(value = "报表模板页面维",example = "{\n" +
			"\t\t\t\"Process\":\"EIrpt\",\n" +
			"\t\t\t\"AuditTrail\":\"EntityInput\"\n" +
			"\t\t}")
	private Map<String,String> pageDims;
	//报表视图行维度
	@ApiParam(value = "报表模板行维",example = "[\n" +
			"\t\t\t\"dim1\",\"dim2\"\n" +
			"\t\t]")
	private List<String> rowDims;
	//报表视图列维度
	@ApiParam(value = "报表模板列维",example = "[\n" +
			"\t\t\t\"dim3\",\"dim4\"\n" +
			"\t\t]")
	private List<String> colDims;
	//当前视图元素集合
	@ApiParam(value = "区域数据信息",example = "[\n" +
			"\t\t\t\"areaInfo1\",\"areaInfo2\"\n" +
			"\t\t]")
	private List<PositionRowDataInfo> areaInfos;

	@ApiParam("自定义参数")
	private Map<String,String> definedParams;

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

	public void setViewDims(Map<String, String> viewDims) {
		this.viewDims = viewDims;
	}

	public Map<String, String> getPageDims() {
		return pageDims;
	}

	public void setPageDims(Map<String, String> pageDims) {
		this.pageDims = pageDims;
	}

	public List<String> getRowDims() {
		return rowDims;
	}

	public void setRowDims(List<String> rowDims) {
		this.rowDims = rowDims;
	}

	public List<String> getColDims() {
		return colDims;
	}

	public void setColDims(List<String> colDims) {
		this.colDims = colDims;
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

	@ApiModel
	public static class PositionRowDataInfo implements Serializable {
		private static final long serialVersionUID = 9000641536545556664L;

		@ApiParam(value = "模板区域",example = "\"C1:D10\"")
		private String area;
		/**
		 * Sub-ranges inside area; the examples use the same range strings as keys of
		 * floatArea2FloatDimNums and areaDataStartIndex.
		 */
		@ApiParam(value = "区域中的浮动区域",example = "[\n" +
				"\t\t\t\"A2:B5\",\"A7:B8\"\n" +
				"\t\t]")
		private List<String> floatArea;
		/**
		 * Primitive boolean defaulting to false; its accessors isFloat and setFloat follow the
		 * JavaBeans rule, so bean-based tools see the property as float.
		 */
		@ApiParam(value = "是否浮动区域",example = "\"true\"")
		private boolean isFloat;
		@ApiParam(value = "拓展模型编码",example = "\"ExtModelNumber\"")
		private String extModel;
		@ApiParam(value = "拓展数据列字段定义",example = "[\n" +
				"\t\t\t\"ExtCol1\",\"ExtCol2\"\n" +
				"\t\t]")
		private List<String> extendDims;
		@ApiParam(value = "多维数据行字段定义",example = "[\n" +
				"\t\t\t\"Account\",\"Dim1\"\n" +
				"\t\t]")
		private List<String> rowDims;
		@ApiParam(value = "多维数据列字段定义",example = "[\n" +
				"\t\t\t\"ChangeType\"\n" +
				"\t\t\t]")
		private List<String> colDims;
		/**
		 * Per the annotation, a null list marks the row side as floating; the examples pair each
		 * inner list with rowDims, e.g. [R1006, dim1] against [Account, Dim1].
		 */
		@ApiParam(value = "多维数据行成员定义,为null则是浮动成员",example = "[\n" +
				"\t\t\t[\n" +
				"\t\t\t\"R1006\",\"dim1\"\n" +
				"\t\t],[\n" +
				"\t\t\t\"R1007\",\"dim2\"\n" +
				"\t\t]\n" +
				"\t\t]")
		private List<List<Object>> rowFixMembs;
		/**
		 * Same convention for columns: null marks floating, and each inner list lines up with
		 * colDims, e.g. [EndingBalance] against [ChangeType].
		 */
		@ApiParam(value = "多维数据列成员定义,为null则是浮动成员",example = "[\n" +
				"\t\t\t[\n" +
				"\t\t\t\"EndingBalance\"\n" +
				"\t\t],[\n" +
				"\t\t\t\"YTD\"\n" +
				"\t\t]\n" +
				"\t\t]")
		private List<List<Object>> colFixMembs;
		/**
		 * Maps a floating sub-range to the dimensions that float in it, e.g. A7:B8 to Account and
		 * Dim1.
		 */
		@ApiParam(value = "浮动成员行或列维度定义",example = "{\n" +
				"\t\t\t\"A7:B8\":[\n" +
				"\t\t\t\"Account\",\"Dim1\"\n" +
				"\t\t]")
		private Map<String, List<Object>> floatArea2FloatDimNums;
		@ApiParam(value = "浮动成员行或列成员定义",example = "[\n" +
				"\t\t\t[\n" +
				"\t\t\t\"Account1\",\"definedMemb1\"\n" +
				"\t\t],[\n" +
				"\t\t\t\"Account2\",\"definedMemb2\"\n" +
				"\t\t]\n" +
				"\t\t]")
		private List<List<Object>> floatMembNums;
		/**
		 * One table holding floating members followed by data values per row; in the example the
		 * first two cells are member codes and the rest are a text value and numbers.
		 */
		@ApiParam(value = "浮动区域成员+数据",example = "[\n" +
				"\t\t\t[\n" +
				"\t\t\t\"科目1\",\"自定义成员1\",\"文本值1\",100,200\n" +
				"\t\t],[\n" +
				"\t\t\t\"科目2\",\"自定义成员2\",\"文本值2\",100,200\n" +
				"\t\t]\n" +
				"\t\t]")
		private List<List<Object>> allDatas;
		/**
		 * Per the annotation, each value is the row in allDatas where that floating sub-range's
		 * data begins, e.g. A7:B8 starting at row 6; values are Object, so readers must handle
		 * strings such as "6".
		 */
		@ApiParam(value = "浮动数据区域在allDatas中的起始行位置",example = "{\n" +
				"\t\t\t\"A7:B8\":\"6\",\n" +
				"\t\t\t}")
		private Map<String,Object> areaDataStartIndex;
		/**
		 * Column in allDatas where data values begin; with two floating member columns as in the
		 * allDatas example it would be 2, and it stays 0 when there is no floating area.
		 */
		@ApiParam(value = "数据区域在allDatas中的起始列位置,没有浮动区域就是0",example = "\"2\"")
		private Integer startIndex=0;

		/**
		 * Leaves every reference field null, isFloat false and startIndex 0.
		 */
		public PositionRowDataInfo(){

		}

		/**
		 * Copies every argument into the matching field by reference; area2FloatDimNums lands in
		 * floatArea2FloatDimNums, and startIndex replaces the default 0 even when null is passed.
		 */
		public PositionRowDataInfo(String area, List<String> floatArea, boolean isFloat, String extModel, List<String> extendDims, List<String> rowDims, List<String> colDims, List<List<Object>> rowFixMembs, List<List<Object>> colFixMembs, Map<String, List<Object>> area2FloatDimNums, List<List<Object>> floatMembNums, List<List<Object>> allDatas, Map<String, Object> areaDataStartIndex,Integer startIndex) {
			this.area = area;
			this.floatArea = floatArea;
			this.isFloat = isFloat;
			this.extModel = extModel;
			this.extendDims = extendDims;
			this.rowDims = rowDims;
			this.colDims = colDims;
			this.rowFixMembs = rowFixMembs;
			this.colFixMembs = colFixMembs;
			this.floatArea2FloatDimNums = area2FloatDimNums;
			this.floatMembNums = floatMembNums;
			this.allDatas = allDatas;
			this.areaDataStartIndex = areaDataStartIndex;
			this.startIndex = startIndex;
		}

		public boolean isFloat() {
			return isFloat;
		}

		public void setFloat(boolean aFloat) {
			isFloat = aFloat;
		}

		public List<String> getFloatArea() {
			return floatArea;
		}

		public void setFloatArea(List<String> floatArea) {
			this.floatArea = floatArea;
		}

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public String getExtModel() {
			return extModel;
		}

		public void setExtModel(String extModel) {
			this.extModel = extModel;
		}

		public List<String> getExtendDims() {
			return extendDims;
		}

		public void setExtendDims(List<String> extendDims) {
			this.extendDims = extendDims;
		}

		public List<String> getRowDims() {
			return rowDims;
		}

		public void setRowDims(List<String> rowDims) {
			this.rowDims = rowDims;
		}

		public List<String> getColDims() {
			return colDims;
		}

		public void setColDims(List<String> colDims) {
			this.colDims = colDims;
		}

		/**
		 * Returns the live list, or null when the row side is floating or unset.
		 */
		public List<List<Object>> getRowFixMembs() {
			return rowFixMembs;
		}

		public void setRowFixMembs(List<List<Object>> rowFixMembs) {
			this.rowFixMembs = rowFixMembs;
		}

		public List<List<Object>> getColFixMembs() {
			return colFixMembs;
		}

		public void setColFixMembs(List<List<Object>> colFixMembs) {
			this.colFixMembs = colFixMembs;
		}

		public List<List<Object>> getAllDatas() {
			return allDatas;
		}

		public void setAllDatas(List<List<Object>> allDatas) {
			this.allDatas = allDatas;
		}

		public List<List<Object>> getFloatMembNums() {
			return floatMembNums;
		}

		public void setFloatMembNums(List<List<Object>> floatMembNums) {
			this.floatMembNums = floatMembNums;
		}

		public Map<String, List<Object>> getFloatArea2FloatDimNums() {
			return floatArea2FloatDimNums;
		}

		public void setFloatArea2FloatDimNums(Map<String, List<Object>> floatDimNums) {
			this.floatArea2FloatDimNums = floatDimNums;
		}

		public Map<String, Object> getAreaDataStartIndex() {
			return areaDataStartIndex;
		}

		public void setAreaDataStartIndex(Map<String, Object> areaDataStartIndex) {
			this.areaDataStartIndex = areaDataStartIndex;
		}

		/**
		 * May return null if null was set or passed to the full constructor.
		 */
		public Integer getStartIndex() {
			return startIndex;
		}

		public void setStartIndex(Integer startIndex) {
			this.startIndex = startIndex;
		}
	}
}
