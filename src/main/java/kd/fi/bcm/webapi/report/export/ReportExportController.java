/*
 * Serves an open-API POST endpoint that exports consolidation reports to files and returns one
 * name/URL pair per file. getReportFile obtains a NewReportMultiExportService from
 * getExportService, which fills it through buildService with the request's model, period,
 * currency, scene, dimension members, templates and organisations plus many fixed settings. It
 * then calls initService and doExport_Excels, in that order. Finally it copies the service's
 * file-name map into the response list. getKey is a standalone reverse lookup on a string map, and
 * testAPIOperation drives the whole export with a hard-coded sample request.
 */
package kd.fi.bcm.webapi.report.export;

import com.google.common.collect.Lists;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.fi.bcm.business.export.util.ExportUtils;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.enums.DimTypesEnum;
import kd.fi.bcm.common.enums.ExportPageSourceEnum;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.formplugin.report.NewReportMultiExportService;
import kd.fi.bcm.formplugin.report.ReportMultiExportService;
import kd.fi.bcm.formplugin.report.export.FYPeriodPair;
import kd.fi.bcm.webapi.dimension.controller.DimensionController;
import kd.fi.bcm.webapi.report.model.ReportExportParam;
import kd.fi.bcm.webapi.report.model.ReportExportResult;

/**
 * @Description 报表导出接口控制层
 */
@ApiController(value = "report", desc = "报表管理")
@ApiMapping(value = "report")
public class ReportExportController {

    private static final WatchLogger log = BcmLogFactory.getWatchLogInstance(true, DimensionController.class);

    /**
     * An empty map from the service yields a successful response with an empty list, not an error.
     */
    @ApiPostMapping(value = "/exportReport", desc = "导出报表")
    public CustomApiResult<List<ReportExportResult>> getReportFile(@ApiParam(value = "报表导出API参数", required = true) ReportExportParam param) {
        //1.获取报表导出service
        ReportMultiExportService service = getExportService(param);
        //2.初始化service
        service.initService();
        //3.开始导出
        service.doExport_Excels();

        //4.获取报表导出的数据
        HashMap<String, String> fileNameMap = service.getFileNm2UrlMap();
        // The result order follows HashMap iteration, so callers must not rely on the order of
        // files in the response.
        List<ReportExportResult> results = new ArrayList<>(16);
        for (Map.Entry<String, String> entry : fileNameMap.entrySet()) {
            // The entry value is passed as the first constructor argument and the key as the
            // second.
            ReportExportResult result = new ReportExportResult(entry.getValue(),entry.getKey());
            results.add(result);
        }
        return CustomApiResult.success(results);
    }

    public ReportMultiExportService getExportService(ReportExportParam param) {
        // Always returns the NewReportMultiExportService implementation, typed as its base class
        // so buildService can configure it.
        ReportMultiExportService service = new NewReportMultiExportService();
        buildService(service, param);
        return service;
    }

    /**
     * 设置报表导出参数
     */
    public void buildService(ReportMultiExportService service, ReportExportParam param) {
        // Only model, audit trail, currency, year, period, process, scene, templates,
        // organisations and dim2Mems come from the request; every other setter below receives a
        // fixed value on each call.
        service.setKeepSomeSetting(false);
        //体系
        String modelShowNum = param.getModelNum();
        String modelNum = MemberReader.findModelNumberByShowNum(modelShowNum);
        // The model id resolved here scopes every later member, currency, template and
        // organisation lookup, so it must be obtained before them.
        long modelId = MemberReader.findModelIdByShowNum(modelShowNum);
        //分类调整
        String atNum = param.getDim2Mems().get(DimTypesEnum.AUDITTRIAL.getNumber());
        DynamicObject atDy = ExportUtils.getMemberDy(modelId, atNum, "bcm_audittrialmembertree");
        Map<String, DynamicObject> auditMap = new HashMap<>(16);
        auditMap.put(atNum, atDy);
        service.setAuditMap(auditMap);

        //分录调整
        service.setAudittrial(atDy);
        //体系编码
        service.setCube(modelNum);

        // The model's currency map must be set before the lookup two lines below, which reads it
        // back through the getter.
        service.setCyNumber2Dy(ExportUtils.getModelCyDys(modelId));

        String cyNum = param.getCurrency();
        // A currency code not present in the model leaves cyDy null, and that null is passed on as
        // the view currency.
        DynamicObject cyDy = service.getCyNumber2Dy().get(cyNum);
        service.setCyObj_view(cyDy);

        service.setViewDataunit(1);
        service.setExcelfiletype("0");
        service.setSchemeName("");
        service.setFileruleStr("yearname_periodname_orgnumber");
        service.setFiletxt("");
        service.setFloat(false);

        //会计期间
        String fyNum = param.getYear();
        String periodNum = param.getPeriod();
        DynamicObject fyDy = ExportUtils.getMemberDy(modelId, fyNum, "bcm_fymembertree");
        DynamicObject periodDy = ExportUtils.getMemberDy(modelId, periodNum, "bcm_periodmembertree");

        // The pair key joins year and period with a bar, e.g. "FY2023" and "M_M01" give
        // "FY2023|M_M01".
        FYPeriodPair fyPeriodPair = new FYPeriodPair(fyNum + "|" + periodNum, fyDy, periodDy);
        // Only one year/period pair is exported, which is why the start and end year and period
        // below are the same members.
        service.setFyPeriodPairs(Lists.newArrayList(fyPeriodPair));
        service.setModelId(modelId);
        //数据方案
        String bpNum = param.getDim2Mems().get(DimTypesEnum.PROCESS.getNumber());
        DynamicObject bpDy = ExportUtils.getMemberDy(modelId, bpNum, "bcm_processmembertree");
        Map<String, DynamicObject> bpMap = new HashMap<>(16);
        bpMap.put(bpNum, bpDy);
        service.setProcess(bpDy);
        service.setProcessMap(bpMap);
        service.setReport(false);
        service.setSaveByDim(false);
        //报表精度
        service.setScale(-1);
        service.setScaleStr("");

        //情景
        String sceneNum = param.getSceneNum();
        DynamicObject sceneDy = ExportUtils.getMemberDy(modelId, sceneNum, "bcm_scenemembertree");
        service.setScene(sceneDy);
        service.setScene_view(sceneDy);
        //合并方案隐藏
        service.setCslscheme_view(null);
        //工作表命名规则
        service.setSheetruleStr("reportname");
        service.setSheettxt("");
        service.setUnweave(true);
        List<String> reportStatus = new ArrayList<>(16);
        // A fixed list of four status codes is handed to the service for every request.
        reportStatus.addAll(Lists.newArrayList("B","C","D","E"));
        service.setReportStatus(reportStatus);
        //开始和结束年度期间
        service.setStartYear(fyDy);
        service.setStartPeriod(periodDy);
        service.setEndYear(fyDy);
        service.setEndPeriod(periodDy);
        //过滤生效组织
        service.setFilterEfftiveOrg(false);
        // Templates and organisations are resolved from their codes within the model before being
        // set on the service.
        DynamicObjectCollection tempDoc = ExportUtils.getTempDoc(param.getTmps(), modelId);
        service.setTempDoc(tempDoc);
        DynamicObjectCollection orgDoc = ExportUtils.getOrgDoc(param.getOrgs(), modelId);
        service.setOrgDoc(orgDoc);
        service.setPageSourceEnum(ExportPageSourceEnum.DEFAULT);
        //方案设置为默认
        service.setSchemeId(0L);
        service.setPackDownload(false);
        service.setSourcestyle("1");
        service.setFloatdispay("1");
        service.setFiletype("3");
        service.setCsl(false);

        //自定义维
        Map<String, DynamicObject> dimNum2Items = ExportUtils.getDimNum2Items(param.getDim2Mems(), modelId);
        service.setDimNum2Items(dimNum2Items);

        //文件名称
        service.setZipFileName(String.format(ResManager.loadKDString("批量导出报表文件%s", "ExportServiceConstructor_0", "fi-bcm-formplugin"), new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())));
        // The same template code list also feeds the template lookup above.
        service.setrNumbers(param.getTmps());
    }

    /**
     * Returns the key of the last entry, in iteration order, whose value equals the argument, or
     * an empty string if none matches. Map values must be non-null because equals is called on
     * each of them.
     */
    public static String getKey(HashMap<String, String> map, String value) {
        String mapKey = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue().equals(value)) {
                mapKey = entry.getKey();
            }
        }
        return mapKey;
    }

    /**
     * Builds a sample request with fixed model, scene, period, currency, organisation, template
     * and dimension codes. It then runs the full export through a fresh controller and discards
     * the result.
     */
    public void testAPIOperation() {
        ReportExportController controller = new ReportExportController();
        ReportExportParam param = new ReportExportParam();
        param.setModelNum("LOK_2023");
        param.setSceneNum("MRpt");
        param.setYear("FY2023");
        param.setPeriod("M_M01");
        param.setCurrency("HKD");
        param.setOrgs(Lists.newArrayList("BCM2022", "root"));
        param.setTmps(Lists.newArrayList("BS", "CF", "PL"));
        Map<String, String> dim2Mems = new HashMap<>(16);
        dim2Mems.put(DimTypesEnum.PROCESS.getNumber(), "ERpt");
        dim2Mems.put(DimTypesEnum.AUDITTRIAL.getNumber(), "EntityInput");
        dim2Mems.put(DimTypesEnum.MULTIGAAP.getNumber(), "MGNone");
        //自定义维
        dim2Mems.put("ZDY1", "BP-000617");
        param.setDim2Mems(dim2Mems);
        controller.getReportFile(param);
    }
}
