/*
 * Exposes a POST open API that reads report data for a set of organizations and templates and
 * returns it area by area. The entry method resolves the model and the scenario, year, period and
 * currency members. It finds the templates and storage-type entity members, then builds one result
 * per organization and versioned template. For each template a spreadsheet is initialised with the
 * page members and auto-floated. The sheet's position areas are then read as extension, float or
 * fixed blocks, each holding column header fields and row data. Member labels in the output are
 * written as member number and name joined by a vertical bar.
 */
package kd.fi.bcm.webapi.report.controller;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.template.model.TemplateModel;
import kd.fi.bcm.business.util.TemplateUtil;
import kd.fi.bcm.common.Pair;
import kd.fi.bcm.common.Recorder;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.enums.DimTypesEnum;
import kd.fi.bcm.common.enums.StorageTypeEnum;
import kd.fi.bcm.common.enums.TemplateTypeEnum;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.reportenum.ReportAreaEnum;
import kd.fi.bcm.common.util.RangeModel;
import kd.fi.bcm.formplugin.report.floatreport.CTMOTService;
import kd.fi.bcm.spread.domain.Cell;
import kd.fi.bcm.spread.domain.ColumnDimDomain;
import kd.fi.bcm.spread.domain.RowDimDomain;
import kd.fi.bcm.spread.domain.view.Sheet;
import kd.fi.bcm.spread.domain.view.SpreadManager;
import kd.fi.bcm.spread.domain.view.builder.PositionInfo;
import kd.fi.bcm.spread.domain.view.builder.dynamic.BasePointInfo;
import kd.fi.bcm.spread.domain.view.builder.dynamic.BasePointInnerLineInfo;
import kd.fi.bcm.spread.domain.view.builder.dynamic.DynaMembScopeInfo;
import kd.fi.bcm.spread.model.IDimMember;
import kd.fi.bcm.webapi.report.model.ReportQueryJQRowResult;
import kd.fi.bcm.webapi.report.model.ReportRowDataQueryParam;

import org.apache.commons.lang3.StringUtils;

/**
 * Registers the controller under the "report" open API group, so the endpoint below is served
 * under the report mapping.
 */
@ApiController(value = "report", desc = "报表管理")
@ApiMapping("report")
public class ReportRowDataQueryController {

    private static final WatchLogger log = BcmLogFactory.getWatchLogInstance(true, ReportRowDataQueryController.class);

    /**
     * Separator between a member number and its name in every label this class builds, giving
     * values shaped like number|name.
     */
    private static final String splitStr = "|";

    /**
     * Entry point: the caller names the model by its show number, the page members, the
     * organizations and the template numbers, and may add members for other dimensions through
     * dim2Mems.
     */
    @ApiPostMapping(value = "/getReportRowData", desc = "查询报表数据")
    public CustomApiResult<List<ReportQueryJQRowResult>> getReportRowData(
            @ApiParam(value = "查询报表数据API参数", required = true) ReportRowDataQueryParam param) {

        // Results are ordered organization by organization, with each organization's templates in
        // the order the versioned id map yields them.
        List<ReportQueryJQRowResult> results = new ArrayList<>(16);

        //查询
        long modelId = MemberReader.findModelIdByShowNum(param.getModelNum());

        // The show number is mapped to the internal model number because the member lookups below
        // key on that number, not on the number the caller sends.
        String modelNum=MemberReader.findModelNumberByShowNum(param.getModelNum());

        IDNumberTreeNode scene = MemberReader.findScenaMemberByNum(modelNum,param.getScene());

        IDNumberTreeNode year = MemberReader.findFyMemberByNum(modelNum, param.getYear());
        IDNumberTreeNode period = MemberReader.findPeriodMemberByNum(modelNum, param.getPeriod());
        IDNumberTreeNode currency = MemberReader.findCurrencyMemberByNum(modelNum, param.getCurrency());

        // The caller's map is reused and filled in place, so it becomes the page-member map passed
        // to every template build below.
        if(param.getDim2Mems() == null){
            param.setDim2Mems(new HashMap<>(16));
        }
        // Scenario, year and period always overwrite any caller value with the resolved member
        // numbers.
        param.getDim2Mems().put(DimTypesEnum.SCENARIO.getNumber(), scene.getNumber());
        param.getDim2Mems().put(DimTypesEnum.YEAR.getNumber(), year.getNumber());
        param.getDim2Mems().put(DimTypesEnum.PERIOD.getNumber(), period.getNumber());
        // Currency is only defaulted, so a currency placed in dim2Mems by the caller takes
        // precedence over the currency parameter.
        if(!param.getDim2Mems().containsKey(DimTypesEnum.CURRENCY.getNumber())){
            param.getDim2Mems().put(DimTypesEnum.CURRENCY.getNumber(), currency.getNumber());
        }

        QFilter modelFilter = new QFilter("model", "=", modelId);

        // Templates are limited to the requested numbers and to the common template types, inside
        // the model filtered above.
        QFilter tempFilter = new QFilter("number", "in", param.getTmps());
        tempFilter.and("templatetype", "in", TemplateTypeEnum.getCommonTemplateType());

        DynamicObjectCollection tempDoc = QueryServiceHelper.query("bcm_templateentity","id", new QFilter[]{modelFilter, tempFilter});
        Set<Long> tmpIds = tempDoc.stream().map(m -> m.getLong("id")).collect(Collectors.toSet());

        // Each found template id is mapped to the version valid for the resolved year and period;
        // only the mapped ids are used for the build.
        Map<Long, Long> source2Right = TemplateUtil.getRightTplIdByVersioned(modelId, year.getId(), period.getId(),
                tmpIds, true);

        // get org
        QFilter orgFilter = new QFilter("number", "in", param.getOrgs());
        // Only entity members with the storage storage type are kept, so requested organizations
        // of other storage types yield no results.
        orgFilter.and("storagetype", "=", StorageTypeEnum.STORAGE.index);
        DynamicObjectCollection orgDoc = QueryServiceHelper.query("bcm_entitymembertree","id", new QFilter[]{modelFilter, orgFilter});
        List<Long> orgIds = orgDoc.stream().map(m -> m.getLong("id")).collect(Collectors.toList());
        List<IDNumberTreeNode> orgNodes = MemberReader.getSomeNodeByDimNum(DimTypesEnum.ENTITY.getNumber(),modelNum, orgIds);

        // The shared dim2Mems map gets its entity entry overwritten on each inner call, so these
        // calls must run one after another as they do here.
        for(IDNumberTreeNode orgNode : orgNodes){
            for(Long tmpId : source2Right.values()){
                results.add(getTemplateData(param, modelId, orgNode, tmpId));
            }
        }

        return CustomApiResult.success(results);
    }

    /**
     * Builds the result for one organization and one template: sets the entity page member,
     * initialises and auto-floats the spread, then collects every position area's data and the
     * page and view dimensions.
     */
    private static ReportQueryJQRowResult getTemplateData(ReportRowDataQueryParam param, long modelId, IDNumberTreeNode orgNode,
                                                          Long tmpId){
        Map<String, String> dim2Mems = param.getDim2Mems();
        // Writes into the caller's map, which stays set to this organization until the next call
        // replaces it.
        dim2Mems.put(DimTypesEnum.ENTITY.getNumber(), orgNode.getNumber());
        Pair<SpreadManager, TemplateModel> sm2TmpModel = CTMOTService.getAndInitSpread(tmpId, dim2Mems);

        String modelNum = MemberReader.findModelNumberByShowNum(param.getModelNum());

        kd.fi.bcm.formplugin.report.querydata.ReportRowDataQueryParam queryParam = new kd.fi.bcm.formplugin.report.querydata.ReportRowDataQueryParam();
        queryParam.setYear(param.getYear());
        queryParam.setPeriod(param.getPeriod());
        queryParam.setSceneNum(param.getScene());
        // Auto-float runs before any area is read, so the float data ranges and cell values read
        // below reflect the expanded rows for this organization.
        CTMOTService.autoFloat(modelNum, modelId, false, orgNode.getId(), orgNode.getNumber(), sm2TmpModel.p1, sm2TmpModel.p2, queryParam);

        // 构建区域信息
        List<ReportQueryJQRowResult.PositionRowDataInfo> areaInfos = new ArrayList<>(16);
        ReportQueryJQRowResult queryResult = new ReportQueryJQRowResult();

        // An extension area is returned alone; otherwise a position yields its float blocks first
        // and then a fixed block, which is left out when it has no fixed cells.
        for(PositionInfo posInfo : sm2TmpModel.p1.getAreaManager().getPostionInfoSet()){
            ReportQueryJQRowResult.PositionRowDataInfo extAreaInfo = buildExtAreaInfo(sm2TmpModel, posInfo);
            if(extAreaInfo != null){
                areaInfos.add(extAreaInfo);
                continue;
            }

            Map<RangeModel, ReportQueryJQRowResult.PositionRowDataInfo> range2DataInfo = buildFloatDataAreaInfo(sm2TmpModel, modelNum, posInfo);
            areaInfos.addAll(range2DataInfo.values());

            ReportQueryJQRowResult.PositionRowDataInfo cur_DataInfo = buildFixDataAreaInfo(sm2TmpModel, modelNum, posInfo);
            if(cur_DataInfo != null){
                areaInfos.add(cur_DataInfo);
            }
        }
        // Request page members go in first, and the template's page filter is merged after them,
        // so a template value wins on the same dimension key.
        queryResult.getPageDims().put(DimTypesEnum.ENTITY.getNumber(), orgNode.getNumber());
        queryResult.getPageDims().put(DimTypesEnum.SCENARIO.getNumber(), param.getScene());
        queryResult.getPageDims().put(DimTypesEnum.YEAR.getNumber(), param.getYear());
        queryResult.getPageDims().put(DimTypesEnum.PERIOD.getNumber(), param.getPeriod());
        queryResult.getPageDims().putAll(sm2TmpModel.p1.getFilter().getPageFilterDim2MembNums());
        queryResult.setViewDims(sm2TmpModel.p1.getFilter().getViewFilterDim2MembNums());
        queryResult.setTempNum(sm2TmpModel.p2.getNumber());
        queryResult.setTempName(sm2TmpModel.p2.getName());
        queryResult.setAreaInfos(areaInfos);

        return queryResult;
    }

    /**
     * Builds the fixed part of one position area on the first sheet and returns null when no data
     * cell falls outside the float data ranges.
     */
    private static ReportQueryJQRowResult.PositionRowDataInfo buildFixDataAreaInfo(Pair<SpreadManager, TemplateModel> sm2TmpModel, String modelNum,
                                                                 PositionInfo posInfo) {
        Sheet sheet = sm2TmpModel.p1.getBook().getSheet(0);
        RangeModel rangeModel = new RangeModel(posInfo.getAreaRange());
        RangeModel originRangeModel = new RangeModel(posInfo.getOriginalAreaRange());

        RowDimDomain rowDimDoman = sm2TmpModel.p1.getAreaManager().getRowDimDoman(posInfo);
        // A missing row or column dimension domain gives an empty list, so the area then has no
        // row labels or no column fields.
        List<String> rowDims = rowDimDoman == null ? new ArrayList<>(16) :
                rowDimDoman.getDimensions().stream().map(m -> m.getNumber()).collect(Collectors.toList());
        ColumnDimDomain colDimDoman = sm2TmpModel.p1.getAreaManager().getColDimDomain(posInfo);
        List<String> colDims = colDimDoman == null ? new ArrayList<>(16) :
                colDimDoman.getDimensions().stream().map(m -> m.getNumber()).collect(Collectors.toList());

        ReportQueryJQRowResult.PositionRowDataInfo cur_DataInfo = new ReportQueryJQRowResult.PositionRowDataInfo();
        cur_DataInfo.setArea(rangeModel.getAreaRangeStr());
        cur_DataInfo.setOriginArea(originRangeModel.getAreaRangeStr());
        cur_DataInfo.setAreaType(ReportAreaEnum.FIX.getNumber());

        // The info is new here and this method never sets its hide map, so the removal only drops
        // what a fresh info holds.
        List<String> floatAreaRowDims = Lists.newArrayList(rowDims);
        floatAreaRowDims.removeAll(cur_DataInfo.getHideDims().keySet());
        cur_DataInfo.setRowDims(floatAreaRowDims);
        List<String> floatAreaColDims = Lists.newArrayList(colDims);
        floatAreaColDims.removeAll(cur_DataInfo.getHideDims().keySet());
        cur_DataInfo.setColDims(floatAreaColDims);

        // The header list starts with one single-element entry per row dimension, followed by one
        // entry per sheet column giving that column's member numbers.
        List<List<Object>> dataColFields = new ArrayList<>(16);
        cur_DataInfo.setDataColFields(dataColFields);
        for(String rowDim : cur_DataInfo.getRowDims()){
            dataColFields.add(Lists.newArrayList(rowDim));
        }
        // For each column, only the first multidimensional data cell from the top supplies the
        // column members; a column with no such cell adds no entry. Example: row dims [A], column
        // dims [B, C] over three data columns give [[A], [b1, c1], [b2, c2], [b3, c3]], with null
        // for a dimension the cell lacks.
        for(int i = rangeModel.getX_start(); i <= rangeModel.getX_end(); i++){
            Recorder<Boolean> isGetColDim = new Recorder<>(false);
            sheet.iteratorRangeCells(rangeModel.getY_start(), rangeModel.getY_end(),i, i, c->{
                if(isGetColDim.getRecord()){
                    return;
                }
                if(c.isMdDataDomain()){
                    // Duplicate dimension numbers on a cell keep the first member, so toMap does
                    // not throw on them.
                    Map<String, String> dim2Membs = c.getNotNullMemberUserObject().stream().collect(Collectors.toMap(k -> k.getDimension().getNumber(), v -> v.getNumber(), (v1, v2) -> v1));
                    List<Object> cols = new ArrayList<>(cur_DataInfo.getColDims().size());
                    for(String colDim : cur_DataInfo.getColDims()){
                        cols.add(dim2Membs.get(colDim));
                    }
                    isGetColDim.setRecord(true);
                    dataColFields.add(cols);
                }
            });
        }

        List<RangeModel> floatDataRanges = posInfo.getFloatDataArea();
        List<String> originFloatAreas = new ArrayList<>(16);
        for(BasePointInfo basePoint : posInfo.getBasePoints()){
            originFloatAreas.add(basePoint.getOriginalDynaRange());
        }
        cur_DataInfo.setOriginFloatAreas(originFloatAreas);
        List<List<Object>> datas = new ArrayList<>(16);
        // Set back to true after each row, so row labels are written once per row, before that
        // row's first kept value.
        Recorder<Boolean> isSetRowMembs = new Recorder<>(true);
        // A horizon value of 2 marks vertical floating, where float ranges are matched by row; any
        // other value matches them by column.
        boolean isVFloat = 2 == sm2TmpModel.p1.isHorizon();
        Recorder<Boolean> hasFix = new Recorder<>(false);
        for(int rowIndex = rangeModel.getY_start(); rowIndex <= rangeModel.getY_end(); rowIndex++){
            List<Object> rowData = new ArrayList<>(16);
            sheet.iteratorRangeCells(rowIndex, rowIndex, rangeModel.getX_start(), rangeModel.getX_end(), c -> {
                if (c.isMdDataDomain()){
                    // Example: with vertical floating and a float data range covering rows 5 to 8,
                    // a data cell in row 6 is skipped, so only fixed cells are read here.
                    for(RangeModel model : floatDataRanges){
                        if(isVFloat){
                            if(c.getRow() <= model.getY_end() && c.getRow() >= model.getY_start()){
                                return;
                            }
                        }else{
                            if(c.getCol() <= model.getX_end() && c.getCol() >= model.getX_start()){
                                return;
                            }
                        }
                    }
                    hasFix.setRecord(true);
                    if(isSetRowMembs.getRecord()){
                        isSetRowMembs.setRecord(false);
                        // Row labels come from the first kept cell in the row; an empty member
                        // name is looked up again through the model before the label is built.
                        Map<String, IDimMember> dim2Membs = c.getNotNullMemberUserObject().stream().collect(Collectors.toMap(k -> k.getDimension().getNumber(), v -> v, (v1, v2) -> v1));
                        for(String colDim : cur_DataInfo.getRowDims()){
                            IDimMember member = dim2Membs.get(colDim);
                            if(StringUtils.isEmpty(member.getName())){
                                String name = MemberReader.findMemberByNumber(modelNum, member.getDimension().getNumber(), member.getNumber()).getName();
                                rowData.add(member.getNumber() + splitStr +    name);
                                continue;
                            }
                            rowData.add(member.getNumber() + splitStr +   member.getName());
                        }
                    }
                    rowData.add(c.getValue());
                }
            });
            // Every sheet row in the area is appended, even one with no kept cell, which then
            // appears as an empty list.
            datas.add(rowData);
            isSetRowMembs.setRecord(true);
        }
        cur_DataInfo.setAllDatas(datas);

        // Returning null tells the caller this position has no fixed block, so an area made only
        // of float ranges adds float blocks alone.
        if(hasFix.getRecord()){
            return cur_DataInfo;
        }else{
            return null;
        }
    }

    /**
     * Builds one block per float data range of a position, keyed by range in a LinkedHashMap so
     * the blocks keep the order in which ranges are first met.
     */
    private static  Map<RangeModel, ReportQueryJQRowResult.PositionRowDataInfo> buildFloatDataAreaInfo(
            Pair<SpreadManager, TemplateModel> sm2TmpModel, String modelNum, PositionInfo posInfo){

        RowDimDomain rowDimDoman = sm2TmpModel.p1.getAreaManager().getRowDimDoman(posInfo);
        List<String> rowDims = rowDimDoman == null ? new ArrayList<>(16) :
                rowDimDoman.getDimensions().stream().map(m -> m.getNumber()).collect(Collectors.toList());
        ColumnDimDomain colDimDoman = sm2TmpModel.p1.getAreaManager().getColDimDomain(posInfo);
        List<String> colDims = colDimDoman == null ? new ArrayList<>(16) :
                colDimDoman.getDimensions().stream().map(m -> m.getNumber()).collect(Collectors.toList());

        Map<RangeModel, ReportQueryJQRowResult.PositionRowDataInfo> range2DataInfo = new LinkedHashMap<>(16);
        Map<String, RangeModel> floatArea2DataRanges = posInfo.getFloatArea2DataArea();
        Map<String, RangeModel> originFloatArea2DataRanges = posInfo.getOriginFloatArea2DataArea();
        List<String> originFloatAreas = new ArrayList<>(16);
        // For each base point, the dimensions fixed on its non-floated inner lines are gathered as
        // hidden dimensions, each mapped to a number|name label. A later base point on the same
        // data range replaces the earlier hide map.
        for(BasePointInfo basePoint : posInfo.getBasePoints()){
            ReportQueryJQRowResult.PositionRowDataInfo cur_DataInfo = range2DataInfo.getOrDefault(floatArea2DataRanges.get(
                    basePoint.getOriginalDynaRange()), new ReportQueryJQRowResult.PositionRowDataInfo());
            Map<String, String> hideDims = new HashMap<>(16);
            for(BasePointInnerLineInfo lineInfo : basePoint.getBasePointInnerLineInfo()){
                if(lineInfo.isFloated()){
                    continue;
                }
                for(DynaMembScopeInfo membScope : lineInfo.getDynaMembScopes()){
                    IDimMember member = membScope.getMember();
                    if(StringUtils.isEmpty(member.getName())){
                        String name = MemberReader.findMemberByNumber(modelNum, member.getDimension().getNumber(), member.getNumber()).getName();
                        hideDims.put(member.getDimension().getNumber(), member.getNumber() + splitStr +  name);
                        continue;
                    }
                    hideDims.put(member.getDimension().getNumber(), member.getNumber() + splitStr + member.getName());
                }
            }
            // Collects the original range of every base point of the position; the same list
            // object is later given to every float block.
            originFloatAreas.add(basePoint.getOriginalDynaRange());
            cur_DataInfo.setHideDims(hideDims);
            range2DataInfo.put(floatArea2DataRanges.get(basePoint.getOriginalDynaRange()), cur_DataInfo);
        }
        for(Map.Entry<String, RangeModel> entry : floatArea2DataRanges.entrySet()){
            RangeModel rangeModel = entry.getValue();
            ReportQueryJQRowResult.PositionRowDataInfo cur_DataInfo = range2DataInfo.getOrDefault(rangeModel,
                    new ReportQueryJQRowResult.PositionRowDataInfo());
            // The second pass fills each block's area strings and type, and drops hidden
            // dimensions from its row and column dimension lists. Blocks with no base point are
            // created here with their default hide map.
            cur_DataInfo.setArea(rangeModel.getAreaRangeStr());
            cur_DataInfo.setAreaType(ReportAreaEnum.FLOAT.getNumber());
            cur_DataInfo.setOriginArea(entry.getKey());
            // Expects an original data range for every float range key; the original area string
            // is the map key itself.
            cur_DataInfo.setOriginFloatDataArea(originFloatArea2DataRanges.get(entry.getKey()).getAreaRangeStr());
            cur_DataInfo.setOriginFloatAreas(originFloatAreas);

            List<String> floatAreaRowDims = Lists.newArrayList(rowDims);
            floatAreaRowDims.removeAll(cur_DataInfo.getHideDims().keySet());
            cur_DataInfo.setRowDims(floatAreaRowDims);
            List<String> floatAreaColDims = Lists.newArrayList(colDims);
            floatAreaColDims.removeAll(cur_DataInfo.getHideDims().keySet());
            cur_DataInfo.setColDims(floatAreaColDims);
            range2DataInfo.put(rangeModel, cur_DataInfo);
        }

        // The third pass reads headers and rows the same way as the fixed block, but without
        // excluding any cells, since each range is itself float data.
        Sheet sheet = sm2TmpModel.p1.getBook().getSheet(0);
        for(RangeModel rangeModel : floatArea2DataRanges.values()){
            ReportQueryJQRowResult.PositionRowDataInfo cur_DataInfo = range2DataInfo.get(rangeModel);
            List<List<Object>> dataColFields = new ArrayList<>(16);
            cur_DataInfo.setDataColFields(dataColFields);
            for(String rowDim : cur_DataInfo.getRowDims()){
                dataColFields.add(Lists.newArrayList(rowDim));
            }
            for(int i = rangeModel.getX_start(); i <= rangeModel.getX_end(); i++){
                Recorder<Boolean> isGetColDim = new Recorder<>(false);
                sheet.iteratorRangeCells(rangeModel.getY_start(), rangeModel.getY_end(),i, i, c->{
                    if(isGetColDim.getRecord()){
                        return;
                    }
                    if(c.isMdDataDomain()){
                        Map<String, String> dim2Membs = c.getNotNullMemberUserObject().stream().collect(Collectors.toMap(k -> k.getDimension().getNumber(), v -> v.getNumber(), (v1, v2) -> v1));
                        List<Object> cols = new ArrayList<>(cur_DataInfo.getColDims().size());
                        for(String colDim : cur_DataInfo.getColDims()){
                            cols.add(dim2Membs.get(colDim));
                        }
                        isGetColDim.setRecord(true);
                        dataColFields.add(cols);
                    }
                });
            }

            List<List<Object>> datas = new ArrayList<>(16);
            // Reset after every row, so each row starts with its row-dimension labels taken from
            // the row's first data cell.
            Recorder<Boolean> isSetRowMembs = new Recorder<>(true);
            for(int rowIndex = rangeModel.getY_start(); rowIndex <= rangeModel.getY_end(); rowIndex++){
                List<Object> rowData = new ArrayList<>(16);
                sheet.iteratorRangeCells(rowIndex, rowIndex, rangeModel.getX_start(), rangeModel.getX_end(), c -> {
                    if (c.isMdDataDomain()){
                        if(isSetRowMembs.getRecord()){
                            isSetRowMembs.setRecord(false);
                            Map<String, IDimMember> dim2Membs = c.getNotNullMemberUserObject().stream().collect(Collectors.toMap(k -> k.getDimension().getNumber(), v -> v, (v1, v2) -> v1));
                            for(String colDim : cur_DataInfo.getRowDims()){
                                IDimMember member = dim2Membs.get(colDim);
                                if(StringUtils.isEmpty(member.getName())){
                                    String name = MemberReader.findMemberByNumber(modelNum, member.getDimension().getNumber(), member.getNumber()).getName();
                                    rowData.add(member.getNumber() + splitStr +    name);
                                    continue;
                                }
                                rowData.add(member.getNumber() + splitStr +   member.getName());
                            }
                        }
                        rowData.add(c.getValue());
                    }
                });
                datas.add(rowData);
                isSetRowMembs.setRecord(true);
            }
            cur_DataInfo.setAllDatas(datas);
        }
        return range2DataInfo;
    }

    /**
     * Returns an extension block when the position has extension info, and null otherwise so the
     * caller goes on to the float and fixed reads.
     */
    private static ReportQueryJQRowResult.PositionRowDataInfo buildExtAreaInfo(Pair<SpreadManager, TemplateModel> sm2TmpModel, PositionInfo posInfo){
        if(posInfo.getExtendInfo() != null){
            Sheet sheet = sm2TmpModel.p1.getBook().getSheet(0);
            ReportQueryJQRowResult.PositionRowDataInfo dataInfo = new ReportQueryJQRowResult.PositionRowDataInfo();
            List<List<Object>> datas = new ArrayList<>(16);
            dataInfo.setArea(posInfo.getAreaRange());
            dataInfo.setOriginArea(posInfo.getOriginalAreaRange());

            // Column fields come from the extension definition, not from sheet cells, so the
            // header shape follows the extension model's column list.
            dataInfo.setDataColFields(getDataColFields(posInfo));
            dataInfo.setAreaType(ReportAreaEnum.EXTEND.getNumber());
            dataInfo.setExtModel(posInfo.getExtendInfo().getExtModelNumber());

            // Columns listed in this map hold dimension members; every other column inside the
            // area contributes its cell value.
            Map<Integer, String> index2DimNums = sm2TmpModel.p1.getExtFloatDimInfo(posInfo);

            RangeModel rangeModel = new RangeModel(posInfo.getAreaRange());
            for(int i = rangeModel.getY_start(); i <= rangeModel.getY_end(); i++){
                List<Object> data = new ArrayList<>(16);
                // Whole rows are fetched and cells outside the area's columns are skipped, so only
                // the area's columns reach the data list.
                List<Cell> row = sheet.getRow(i, true);
                for(Cell cell : row){
                    if(cell.getCol() > rangeModel.getX_end() || cell.getCol() < rangeModel.getX_start()){
                        continue;
                    }
                    if(index2DimNums.containsKey(cell.getCol())){
                        // A member column can add several entries for one cell, one per non-null
                        // member, and uses member names as stored, without the model lookup the
                        // other blocks do.
                        for(IDimMember dimMember : cell.getNotNullMemberUserObject()){
                            data.add(dimMember.getNumber() + splitStr +   dimMember.getName());
                        }
                    }else{
                        data.add(cell.getValue());
                    }
                }
                datas.add(data);
            }
            dataInfo.setAllDatas(datas);
            return dataInfo;
        }
        return null;
    }

    /**
     * Wraps each extension column name in its own single-element list, matching the header entries
     * the fixed and float blocks build for row dimensions.
     */
    private static List<List<Object>> getDataColFields(PositionInfo posInfo){
        List<String> cols = posInfo.getExtendInfo().getCols(true);
        List<List<Object>> dataColFields = new ArrayList<>(16);
        for(String col : cols){
            dataColFields.add(Lists.newArrayList(col));
        }
        return dataColFields;
    }

    /**
     * Builds a sample request with a model, page members, one organization, five templates and
     * members for the process, audit trail and multi-GAAP dimensions. It then calls the endpoint
     * and discards the result.
     */
    public void testAPIOperation() {
        ReportRowDataQueryController controller = new ReportRowDataQueryController();

        // 创建并填充测试参数
        ReportRowDataQueryParam param = new ReportRowDataQueryParam();
        param.setModelNum("LOK_2023_SITDEV"); // 请替换为有效的模型显示编码
        param.setScene("MRpt"); // 请替换为有效的场景维编码
        param.setYear("FY2022"); // 请替换为有效的年维编码
        param.setPeriod("M_M05"); // 请替换为有效的期间维编码
        param.setCurrency("CNY"); // 请替换为有效的币种维编码
        param.setOrgs(Lists.newArrayList("BCM2022")); // 请替换为有效的组织编码
        param.setTmps(Lists.newArrayList("BS","BYFD","ZZFD","XInternalPurchase","COL_FLOAT"));//请替换为有效模板编码
        // 若有其他维需要指定成员，可通过dim2Mems参数传入: 维编码 -> 成员编码
        Map<String, String> dim2Mems = new HashMap<>(16);

        // These extra members reach the spread build through dim2Mems, alongside the page members
        // the endpoint adds itself.
        dim2Mems.put(DimTypesEnum.PROCESS.getNumber(), "EIRpt");
        dim2Mems.put(DimTypesEnum.AUDITTRIAL.getNumber(), "EntityInput");
        dim2Mems.put(DimTypesEnum.MULTIGAAP.getNumber(), "PRCGAAP");

        param.setDim2Mems(dim2Mems); // 如果有其他维度的成员设置，可以在这里添加

        // 调用接口获取报表数据
        controller.getReportRowData(param);
    }
}
