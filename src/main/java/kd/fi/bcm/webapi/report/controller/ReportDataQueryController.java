/*
 * Serves a POST endpoint that returns the cell data of report templates for a set of
 * organizations. getReportData resolves the scenario, year, period and currency members and writes
 * them into the request's dim2Mems map. It then finds the released template versions and the
 * storage-type organizations, and calls getTemplateData once for each (organization, template)
 * pair. getTemplateData adds the organization to that same shared map, builds the spreadsheet and
 * reads every area. testAPIOperation builds a fixed sample request and sends it through the
 * endpoint.
 */
package kd.fi.bcm.webapi.report.controller;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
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
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.enums.DimTypesEnum;
import kd.fi.bcm.common.enums.StorageTypeEnum;
import kd.fi.bcm.common.enums.TemplateTypeEnum;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.util.RangeModel;
import kd.fi.bcm.formplugin.report.floatreport.CTMOTService;
import kd.fi.bcm.spread.domain.Cell;
import kd.fi.bcm.spread.domain.ColumnDimDomain;
import kd.fi.bcm.spread.domain.RowDimDomain;
import kd.fi.bcm.spread.domain.view.Sheet;
import kd.fi.bcm.spread.domain.view.SpreadManager;
import kd.fi.bcm.spread.domain.view.builder.PositionInfo;
import kd.fi.bcm.webapi.report.model.ReportDataQueryParam;
import kd.fi.bcm.webapi.report.model.ReportQueryResult;

@ApiController(value = "report", desc = "报表管理")
@ApiMapping("report")
public class ReportDataQueryController {


    private static final WatchLogger log = BcmLogFactory.getWatchLogInstance(true, ReportDataQueryController.class);

    /**
     * Results come out organization by organization, and within each organization one entry per
     * released template. For example, 2 matching organizations and 2 released templates give 4
     * results.
     */
    @ApiPostMapping(value = "/queryReportData", desc="查询报表数据")
    public CustomApiResult<List<ReportQueryResult>> getReportData(@ApiParam(value = "查询报表数据API参数", required = true) ReportDataQueryParam param){
        List<ReportQueryResult> results = new ArrayList<>(16);
        //查询体系ID
        long modelId = MemberReader.findModelIdByShowNum(param.getModelNum());
        // modelId is used to filter database queries, while modelNum is the key for member-cache
        // lookups.
        String modelNum = MemberReader.findModelNumberByShowNum(param.getModelNum());

        //查询参数成员数据
        IDNumberTreeNode scene = MemberReader.findScenaMemberByNum(modelNum, param.getSceneNum());


        IDNumberTreeNode year = MemberReader.findFyMemberByNum(modelNum, param.getYear());
        IDNumberTreeNode period = MemberReader.findPeriodMemberByNum(modelNum, param.getPeriod());
        IDNumberTreeNode currency = MemberReader.findCurrencyMemberByNum(modelNum, param.getCurrency());

        // The caller's request object is modified in place: the map is created if it is absent and
        // filled with the entries below.
        if (param.getDim2Mems() == null){
            param.setDim2Mems(new HashMap<>(16));
        }

        // Scenario, year and period entries are always replaced with the resolved member numbers,
        // even if the caller supplied them.
        param.getDim2Mems().put(DimTypesEnum.SCENARIO.getNumber(), scene.getNumber());
        param.getDim2Mems().put(DimTypesEnum.YEAR.getNumber(), year.getNumber());
        param.getDim2Mems().put(DimTypesEnum.PERIOD.getNumber(), period.getNumber());
        // A currency entry the caller placed in dim2Mems wins over param.getCurrency(). The
        // resolved currency is used only when no such entry exists.
        if (!param.getDim2Mems().containsKey(DimTypesEnum.CURRENCY.getNumber())){
            param.getDim2Mems().put(DimTypesEnum.CURRENCY.getNumber(), currency.getNumber());
        }

        //查询每个模板对应的正式版本

        QFilter modelFilter =  new QFilter("model", "=", modelId);
        // Templates are kept only if their number is requested, they are of a common template type
        // and they belong to this model (modelFilter).
        QFilter tempFilter = new QFilter("number", "in", param.getTmps());
        tempFilter.and("templatetype", "in", TemplateTypeEnum.getCommonTemplateType());
        DynamicObjectCollection tempDoc = QueryServiceHelper.query("bcm_templateentity", "id", new QFilter[]{modelFilter, tempFilter});
        //表单模板ID
        Set<Long> tmpIds = tempDoc.stream().map(m -> m.getLong("id")).collect(Collectors.toSet());
        //正式版表单模板  key:开发版模板ID  value:正式模板ID
        Map<Long, Long> source2Right = TemplateUtil.getRightTplIdByVersioned(modelId, year.getId(), period.getId(), tmpIds, true);



        // Organization codes that are not of storage type, or that do not exist in this model, are
        // dropped without any error.
        QFilter orgFilter = new QFilter("number", "in", param.getOrgs());
        orgFilter.and("storagetype", "=", StorageTypeEnum.STORAGE.index);
        DynamicObjectCollection orgDoc = QueryServiceHelper.query("bcm_entitymembertree", "id",
                new QFilter[]{modelFilter, orgFilter});
        List<Long> orgIds = orgDoc.stream().map(m -> m.getLong("id")).collect(Collectors.toList());
        List<IDNumberTreeNode> orgNodes = MemberReader.getSomeNodeByDimNum(DimTypesEnum.ENTITY.getNumber(), modelNum, orgIds);

        //获取模板所有数据
        for (IDNumberTreeNode orgNode : orgNodes){
            // Only the released-version ids, which are the map's values, are loaded. The
            // development ids serve as keys only.
            for (Long tmpId : source2Right.values()){
                results.add(getTemplateData(param, modelId, orgNode, tmpId));

            }
        }

        return CustomApiResult.success(results);
    }


    /**
     * Builds one result. It writes this organization into the shared dim2Mems map, initializes the
     * spreadsheet with formulas and data, runs autoFloat, and then reads each area of the first
     * sheet. Because the map is shared, its entity entry keeps the last organization processed.
     */
    private static ReportQueryResult getTemplateData(ReportDataQueryParam param, long modelId, IDNumberTreeNode orgNode, Long tmpId) {
        Map<String, String> dim2Mems = param.getDim2Mems();
        dim2Mems.put(DimTypesEnum.ENTITY.getNumber(), orgNode.getNumber());

        //初始化sm, 加载公式，加载数据
        Pair<SpreadManager, TemplateModel> sm2TmpModel = CTMOTService.getAndInitSpread(tmpId, dim2Mems);
        //模型编码
        String modelNum = MemberReader.findModelNumberByShowNum(param.getModelNum());
        // This runs before any cell is read, so the area walk below sees the sheet as this step
        // leaves it.
        CTMOTService.autoFloat(modelNum, modelId, false, orgNode.getId(), orgNode.getNumber(),
                sm2TmpModel.p1, sm2TmpModel.p2);

        //展现公共维度
        List<String> commonDims = sm2TmpModel.p1.getFilter().getCommonFilterDimNums();
        List<String> commonDimMembs = sm2TmpModel.p1.getFilter().getCommonFilterDimMembNums();

        //模板页签
        Sheet sheet = sm2TmpModel.p1.getBook().getSheet(0);

        List<ReportQueryResult.PositionDataInfo> areaInfos = new ArrayList<>(16);
        // Extension areas return raw rows of values. Other areas return one row per data cell,
        // made of member numbers followed by the value.
        for (PositionInfo posInfo : sm2TmpModel.p1.getAreaManager().getPostionInfoSet()){
            //区域信息
            ReportQueryResult.PositionDataInfo posDataInfo =new ReportQueryResult.PositionDataInfo(posInfo.getAreaRange());
            List<List<Object>> datas = new ArrayList<>(16);
            //扩展区域特殊处理
            if (posInfo.getExtendInfo() != null){
                posDataInfo.setExtModel(posInfo.getExtendInfo().getExtModelNumber());
                posDataInfo.setExtendDims(posInfo.getExtendInfo().getCols(posInfo.getExtendInfo().isShowDataSourceOrg()));
                RangeModel rangeModel = new RangeModel(posInfo.getAreaRange());
                // Each sheet row in the area becomes one list of the values of cells whose column
                // lies inside the area. For example, rows 3..5 and columns 2..4 give three lists
                // of at most three values each. Missing cells make a list shorter.
                for (int i = rangeModel.getY_start(); i <= rangeModel.getY_end(); i++) {
                    List<Object> data = new ArrayList<>(16);
                    List<Cell> row = sheet.getRow(i, true);
                    for (Cell cell : row){
                        if (cell.getCol() > rangeModel.getX_end() || cell.getCol() <  rangeModel.getX_start()) {
                            continue;
                        }
                        data.add(cell.getValue());
                    }
                    datas.add(data);
                }
                posDataInfo.setDatas(datas);
                areaInfos.add(posDataInfo);

                // Extension areas skip the dimension header set below, since their columns are
                // described by setExtendDims.
                continue;
            }

            //非扩展区域数据
            //元数据维度
            List<String> metaDims = new ArrayList<>(16);
            //加入公共维度
            metaDims.addAll(commonDims);

            //行
            RowDimDomain rowDimDoman = sm2TmpModel.p1.getAreaManager().getRowDimDoman(posInfo);
            // The header order is common dimensions, then row dimensions, then column dimensions.
            // It is meant to line up with each data row's member numbers built below.
            if (rowDimDoman != null){
                metaDims.addAll(rowDimDoman.getDimensions().stream().map(m -> m.getNumber()).collect(Collectors.toList()));
            }
            //列
            ColumnDimDomain colDimDoman = sm2TmpModel.p1.getAreaManager().getColDimDomain(posInfo);
            if (colDimDoman != null)
                metaDims.addAll(colDimDoman.getDimensions().stream().map(m -> m.getNumber()).collect(Collectors.toList()));

            posDataInfo.setDims(metaDims);


            RangeModel rangeModel = new RangeModel(posInfo.getAreaRange());
            // Cells outside the multidimensional data domain are skipped. Each remaining cell
            // gives the common members, then its non-null row and column members, then its value
            // as the last element.
            sheet.iteratorRangeCells(rangeModel.getY_start(), rangeModel.getY_end(),
                    rangeModel.getX_start(), rangeModel.getX_end(), c -> {
                        if (!c.isMdDataDomain()){
                            return;
                        }
                        List<Object> data = new ArrayList<>(16);
                        //行列成员
                        List<String> rcls = c.getNotNullMemberUserObject().stream().map(m -> m.getNumber()).collect(Collectors.toList());

                        data.addAll(commonDimMembs);
                        data.addAll(rcls);
                        data.add(c.getValue());
                        datas.add(data);
                    });
            posDataInfo.setDatas(datas);

            areaInfos.add(posDataInfo);
        }

        //结果
        ReportQueryResult queryResult = new ReportQueryResult();
        // The number comes from the loaded template model, which is the released version that was
        // resolved earlier.
        queryResult.setTempNum(sm2TmpModel.p2.getNumber());
        queryResult.setAreaInfos(areaInfos);

        return queryResult;
    }

    /**
     * Builds a sample request with fixed model, scenario, year, period, currency, two
     * organizations and two templates, plus process and audit-trail members, then runs the
     * endpoint and discards the result.
     */
    public static void testAPIOperation(){
        ReportDataQueryParam param = new ReportDataQueryParam();
        param.setModelNum("LOK_2023");
        param.setSceneNum("MRpt");
        param.setYear("FY2023");
        param.setPeriod("M_M01");
        param.setCurrency("CNY");

        List<String> orgs = Lists.newArrayList("root", "BCM2022");
        param.setOrgs(orgs);

        List<String> tmps = Lists.newArrayList("BS","CF");
        param.setTmps(tmps);

        Map<String, String> dim2Membs = new HashMap<>(16);
        dim2Membs.put(DimTypesEnum.PROCESS.getNumber(), "EIRpt");
        dim2Membs.put(DimTypesEnum.AUDITTRIAL.getNumber(), "ATTotal");
        param.setDim2Mems(dim2Membs);

        ReportDataQueryController controller = new ReportDataQueryController();
        controller.getReportData(param);
    }
}
