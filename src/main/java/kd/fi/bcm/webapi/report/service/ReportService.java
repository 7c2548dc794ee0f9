/*
 * Validates and then applies a status change to every report of one organization for a given
 * scenario, year, period and currency. OPERATE_FROM_STATUS is the single transition table: it
 * decides both which operations are accepted and which current statuses each one may move from.
 * validateParam throws CustomException on the first problem it finds. updateReportStatus expects
 * validateParam to have passed, because it repeats the member lookups without checking them and
 * reads the operation's allowed statuses directly. hasUnPassChkReport widens the report filters to
 * ask whether a failed check result exists for a template, and it blocks moves to C and D.
 */
package kd.fi.bcm.webapi.report.service;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.bcm.business.permission.perm.PermissionServiceImpl;
import kd.fi.bcm.business.serviceHelper.MemberPermHelper;
import kd.fi.bcm.business.serviceHelper.ModelPermHelper;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.enums.DimTypesEnum;
import kd.fi.bcm.common.enums.chkcheck.ChkResultTypeEnum;
import kd.fi.bcm.common.exception.CustomException;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.webapi.report.model.ReportStatusParam;
import kd.fi.bcm.webapi.report.model.ReportStatusResponse;

import org.apache.commons.lang3.StringUtils;

/**
 * @description: 报表状态变更：A 未编制，B 编制中，C 编制完成，D 已上报，E 已打回
 */
public class ReportService {

    private static final WatchLogger log = BcmLogFactory.getWatchLogInstance(true, ReportService.class);

    private static final String REPORT_ENTITY = "bcm_reportentity";

    /** 操作 -> 可执行该操作的报表状态；执行后报表状态即为操作编码 */
    private static final Map<String, Set<String>> OPERATE_FROM_STATUS = Map.of(
            "C", Set.of("A", "B", "E"),
            "B", Set.of("C"),
            "D", Set.of("C"),
            "E", Set.of("D"));

    /**
     * Checks run in a fixed order and stop at the first failure: code 001 means an unknown model,
     * 003 means blank, unknown or malformed input, and 002 means missing permission. Nothing is
     * returned on success.
     */
    public void validateParam(ReportStatusParam param) {
        long modelId = MemberReader.findModelIdByShowNum(param.getModelSNum());
        // A result of 0 means the model was not found, and every later step needs a real model id,
        // so this check comes first.
        if (modelId == 0L) {
            throw new CustomException("001", String.format(ResManager.loadKDString("体系编码“%s”不存在。",
                    "ReportService_1", "fi-bcm-webapi"), param.getModelSNum()));
        }
        if (StringUtils.isAnyBlank(param.getSceneNum(), param.getYearNum(), param.getPeriodNum(),
                param.getCurrencyNum(), param.getOrgNum(), param.getOperate())) {
            throw new CustomException("003", ResManager.loadKDString("参数不能为空。", "ReportService_2", "fi-bcm-webapi"));
        }
        // Members are looked up under the model's number; the show number passed in only serves to
        // find the model.
        String modelNum = MemberReader.findModelNumberById(modelId);
        // Map.of rejects duplicate keys, so the five dimension type numbers must stay distinct.
        // Its iteration order is unspecified, so when several members are unknown, which one gets
        // reported can differ between runs.
        Map<String, String> dim2Num = Map.of(DimTypesEnum.SCENARIO.getNumber(), param.getSceneNum(),
                DimTypesEnum.YEAR.getNumber(), param.getYearNum(), DimTypesEnum.PERIOD.getNumber(), param.getPeriodNum(),
                DimTypesEnum.CURRENCY.getNumber(), param.getCurrencyNum(), DimTypesEnum.ENTITY.getNumber(), param.getOrgNum());
        for (Map.Entry<String, String> entry : dim2Num.entrySet()) {
            // A miss is detected by identity with the NotFoundTreeNode sentinel, not by null.
            if (MemberReader.findMemberByNumber(modelNum, entry.getKey(), entry.getValue()) == IDNumberTreeNode.NotFoundTreeNode) {
                throw new CustomException("003", String.format(ResManager.loadKDString("系统中找不到%1$s编码为“%2$s”的数据。",
                        "ReportService_3", "fi-bcm-webapi"), entry.getKey(), entry.getValue()));
            }
        }
        // Only the four keys of the table are accepted; A has no entry, so no operation returns a
        // report to A.
        if (!OPERATE_FROM_STATUS.containsKey(param.getOperate())) {
            throw new CustomException("003", ResManager.loadKDString("操作编码不正确，只能填“B”、“C”、“D”或者“E”。",
                    "ReportService_4", "fi-bcm-webapi"));
        }
        // Model administrators skip both permission checks. Other users need use rights on the
        // model and write rights on the organization's member in the entity dimension.
        if (!MemberPermHelper.isModelAdmin(modelId)) {
            if (!ModelPermHelper.hasModelPerm(modelId)) {
                throw new CustomException("002", ResManager.loadKDString("用户无当前体系使用权限。",
                        "AbstractMsService_1", "fi-bcm-formplugin"));
            }
            IDNumberTreeNode org = MemberReader.findEntityMemberByNum(modelNum, param.getOrgNum());
            long entityDimId = MemberReader.getDimensionIdByNum(modelId, DimTypesEnum.ENTITY.getNumber());
            if (!PermissionServiceImpl.getInstance(modelId).hasWritePerm(entityDimId, org.getId())) {
                throw new CustomException("002", String.format(ResManager.loadKDString("当前用户没有组织“%s”的读写权限。",
                        "ReportService_5", "fi-bcm-webapi"), org.getNumber()));
            }
        }
    }

    /**
     * Filters the reports to the six-way combination, moves each report whose status allows the
     * operation, and saves every moved report in a single batch. All result sets are keyed by
     * template number.
     */
    public ReportStatusResponse updateReportStatus(ReportStatusParam param) {
        long modelId = MemberReader.findModelIdByShowNum(param.getModelSNum());
        String modelNum = MemberReader.findModelNumberById(modelId);
        // These same six filters are handed to hasUnPassChkReport, so check results are matched on
        // exactly this combination plus the template.
        QFilter[] filters = new QFilter[] {new QFilter("model", "=", modelId),
                new QFilter("scenario", "=", MemberReader.findScenaMemberByNum(modelNum, param.getSceneNum()).getId()),
                new QFilter("year", "=", MemberReader.findFyMemberByNum(modelNum, param.getYearNum()).getId()),
                new QFilter("period", "=", MemberReader.findPeriodMemberByNum(modelNum, param.getPeriodNum()).getId()),
                new QFilter("currency", "=", MemberReader.findCurrencyMemberByNum(modelNum, param.getCurrencyNum()).getId()),
                new QFilter("org", "=", MemberReader.findEntityMemberByNum(modelNum, param.getOrgNum()).getId())};
        // Linked sets keep the load order and collapse a repeated template number into one entry;
        // 16 is only the initial capacity.
        Set<String> successReports = new LinkedHashSet<>(16);
        Set<String> failReports = new LinkedHashSet<>(16);
        Set<String> checkChkFailReports = new LinkedHashSet<>(16);
        StringBuilder errorMessage = new StringBuilder();
        String operate = param.getOperate();
        List<DynamicObject> changedReports = new ArrayList<>(16);
        for (DynamicObject report : BusinessDataServiceHelper.load(REPORT_ENTITY, "id, template, reportstatus", filters)) {
            DynamicObject template = report.getDynamicObject("template");
            String number = template.getString("number");
            String status = report.getString("reportstatus");
            // Example: operation D on a report with status B looks up the allowed set {C}, which
            // lacks B. The report is then listed as failed with a message and left unchanged.
            if (!OPERATE_FROM_STATUS.get(operate).contains(status)) {
                failReports.add(number);
                errorMessage.append(String.format(ResManager.loadKDString("%1$s：报表状态为“%2$s”，不能执行“%3$s”操作。",
                        "ReportService_6", "fi-bcm-webapi"), number, status, operate));
                continue;
            }
            // The check-result test applies only to operations C and D, and skipChk turns it off.
            // A report stopped here appears in both failReports and checkChkFailReports.
            if (!param.isSkipChk() && ("C".equals(operate) || "D".equals(operate))
                    && hasUnPassChkReport(filters, template.getLong("id"))) {
                failReports.add(number);
                checkChkFailReports.add(number);
                errorMessage.append(String.format(ResManager.loadKDString("%s：勾稽检查不通过。", "ReportService_7",
                        "fi-bcm-webapi"), number));
                continue;
            }
            // The new status is the operation code itself.
            report.set("reportstatus", operate);
            changedReports.add(report);
            successReports.add(number);
        }
        // Only reports that passed both tests are written. The call is made even when nothing
        // changed, in which case it receives an empty array.
        SaveServiceHelper.update(changedReports.toArray(new DynamicObject[0]));
        log.info("update report status,param:" + param.getOrgNum() + ";" + operate + ",success:" + successReports
                + ",fail:" + failReports);
        ReportStatusResponse response = new ReportStatusResponse();
        response.setSuccessReports(successReports);
        response.setFailReports(failReports);
        response.setCheckChkFailReports(checkChkFailReports);
        // The message is null rather than empty when no report failed, which includes the case
        // where no report matched the filters.
        response.setErrorMessage(errorMessage.length() == 0 ? null : errorMessage.toString());
        return response;
    }

    /**
     * Copies the report filters into an array two longer, for example six filters become eight,
     * then adds the template and the UNPASS index as text. The method returns true if at least one
     * matching row exists in bcm_chkreport.
     */
    private boolean hasUnPassChkReport(QFilter[] reportFilters, long templateId) {
        QFilter[] filters = new QFilter[reportFilters.length + 2];
        System.arraycopy(reportFilters, 0, filters, 0, reportFilters.length);
        filters[reportFilters.length] = new QFilter("template", "=", templateId);
        filters[reportFilters.length + 1] = new QFilter("chkresulttype", "=",
                String.valueOf(ChkResultTypeEnum.UNPASS.getIndex()));
        return QueryServiceHelper.exists("bcm_chkreport", filters);
    }
}
