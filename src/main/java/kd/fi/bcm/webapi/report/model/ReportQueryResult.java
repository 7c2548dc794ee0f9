/*
 * Mutable serializable beans that carry a report query result: a template code, a list of per-area
 * data blocks and a string map of custom parameters, each reached through plain getters and
 * setters. The nested PositionDataInfo describes one block as a sheet range, an extension model
 * code, extension and dimension column names, and a list of data rows. No method copies or checks
 * anything, so callers share the stored lists and maps.
 */
package kd.fi.bcm.webapi.report.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class ReportQueryResult implements Serializable {
	/**
	 * Fixed version id; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -4661898572787200916L;
	@ApiParam(value = "报表模板编码",example = "\"BS\"")
	private String tempNum;

	@ApiParam(value = "区域数据信息",example = "[\n" +
			"\t\t\t\"areaInfo1\",\"areaInfo2\"\n" +
			"\t\t]")
	private List<PositionDataInfo> areaInfos;

	@ApiParam("自定义参数")
	private Map<String,String> definedParams;

	public String getTempNum() {
		return tempNum;
	}

	public void setTempNum(String tempNum) {
		this.tempNum = tempNum;
	}

	/**
	 * Returns the stored list itself, so edits made through it change this result.
	 */
	public List<PositionDataInfo> getAreaInfos() {
		return areaInfos;
	}

	public void setAreaInfos(List<PositionDataInfo> areaInfos) {
		this.areaInfos = areaInfos;
	}

	public Map<String, String> getDefinedParams() {
		return definedParams;
	}

	public void setDefinedParams(Map<String, String> definedParams) {
		this.definedParams = definedParams;
	}

	@ApiModel
	public static class PositionDataInfo implements Serializable {

		private static final long serialVersionUID = 1789988653448519007L;

		@ApiParam(value = "模板区域",example = "\"A1:B10\"")
		private String area;
		@ApiParam(value = "拓展模型编码",example = "\"ExtModelNumber\"")
		private String extModel;
		@ApiParam(value = "拓展数据列字段定义",example = "[\n" +
				"\t\t\t\"ExtCol1\",\"ExtCol2\"\n" +
				"\t\t]")
		private List<String> extendDims;
		@ApiParam(value = "多维数据列字段定义",example = "[\n" +
				"\t\t\t\"Account\",\"Entity\"\n" +
				"\t\t]")
		private List<String> dims;
		/**
		 * Each inner list is one row; the example mixes a member code with a number, which is why
		 * the elements are Object.
		 */
		@ApiParam(value = "数据",example = "[\n" +
				"\t\t\t[\n" +
				"\t\t\t\"R1006\",100\n" +
				"\t\t],[\n" +
				"\t\t\t\"R1006\",100\n" +
				"\t\t]\n" +
				"\t\t]")
		private List<List<Object>> datas;

		/**
		 * Stores the given lists by reference without copying or null checks.
		 */
		public PositionDataInfo(String area, String extModel, List<String> extendDims, List<String> dims, List<List<Object>> datas) {
			this.area = area;
			this.extModel = extModel;
			this.extendDims = extendDims;
			this.dims = dims;
			this.datas = datas;
		}

		/**
		 * Sets only the range; extModel, extendDims, dims and datas stay null until their setters
		 * run.
		 */
		public PositionDataInfo(String area){
			this.area = area;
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
		public List<String> getDims() {
			return dims;
		}

		public void setDims(List<String> dims) {
			this.dims = dims;
		}

		public List<List<Object>> getDatas() {
			return datas;
		}

		public void setDatas(List<List<Object>> datas) {
			this.datas = datas;
		}
	}
}
