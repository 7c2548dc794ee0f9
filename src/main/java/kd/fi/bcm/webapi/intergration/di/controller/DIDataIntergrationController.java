/*
 * Exposes two open-API endpoints: one starts a data-integration collection run and one reports how
 * that run ended. The start endpoint resolves the model from its display number, then runs a fixed
 * chain of gates. The gates are operation permission, per-organization write permission, usable
 * schemes, open periods, merge-flow submission state and version lock. Each gate stops the request
 * with an error code at the first failing organization. Only when every gate passes does it call
 * start, which resolves member ids and hands them to DIIntegrateServiceHelper.doCollect under a
 * newly generated mark. The status endpoint takes that mark back and reads the status-log rows
 * tagged with it, so the mark is the only link between the two calls.
 */
package kd.fi.bcm.webapi.intergration.di.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiErrorCode;
import kd.bos.openapi.common.custom.annotation.ApiErrorCodes;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.dimension.helper.DimensionServiceHelper;
import kd.fi.bcm.business.integration.di.servicehelper.DIIntegrateServiceHelper;
import kd.fi.bcm.business.integrationnew.util.IntegrationUtil;
import kd.fi.bcm.business.mergecontrol.MergeControlHelper;
import kd.fi.bcm.business.period.PeriodSettingHelper;
import kd.fi.bcm.business.permission.perm.PermissionServiceImpl;
import kd.fi.bcm.business.serviceHelper.ConfigServiceHelper;
import kd.fi.bcm.common.Pair;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.enums.integration.CollectStatusEnum;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.util.CollectionUtil;
import kd.fi.bcm.common.util.GlobalIdUtil;

/**
 * Error codes declared here are the ones the two endpoints set: 002 for permission, 004 for
 * period, submission or version checks, 007 for no usable scheme, 006 and 008 for status polling,
 * and 999 for any thrown error.
 */
@ApiController(value = "didataintergration", desc = "数据集成对外接口")
@ApiMapping("didataintergration")
@ApiErrorCodes({@ApiErrorCode(code = "002", desc = "权限校验不通过"),
        @ApiErrorCode(code = "004", desc = "业务校验不通过"),
        @ApiErrorCode(code = "006", desc = "已完成，存在失败的执行记录"),
        @ApiErrorCode(code = "007", desc = "无可用方案"),
        @ApiErrorCode(code = "008", desc = "未完成"),
        @ApiErrorCode(code = "999", desc = "内部异常")})
public class DIDataIntergrationController {

    // Shared static logger; it records the inputs and result of each start call and any error
    // caught there.
    private static final WatchLogger log = BcmLogFactory.getWatchLogInstance(true, DIDataIntergrationController.class);

    // The checks run in this order and the first failure returns at once, so a request blocked by
    // several conditions only reports the earliest one. On success the data map carries
    // "unableScheme", "mark" and "unableRecord", and the mark must be passed to the status
    // endpoint to poll the run.
    @ApiPostMapping(value = "/start", desc = "发起数据集成")
    public CustomApiResult<Map<String, Object>> dataIntergration(
            @ApiParam(value = "体系展示编码", required = true) String modelNum,
            @ApiParam(value = "情景编码", required = true) String sceneNum,
            @ApiParam(value = "财年编码", required = true) String yearNum,
            @ApiParam(value = "期间编码", required = true) String periodNum,
            @ApiParam(value = "币种编码", required = true) String currencyNum,
            @ApiParam(value = "组织编码(招商商讨时支持一个，请暂传一个)", required = true) List<String> orgNums,
            @ApiParam(value = "方案编码,传null执行体系内所有启用方案", required = false) List<String> schemeNums,
            @ApiParam(value = "备用参数，方便后期快捷调整", required = false) Map<String, Object> paramMap) {
        log.info("DiDataIntergrationController-start,param is:" + modelNum + ";" + sceneNum + ";" + yearNum + ";" + periodNum + ";" + currencyNum + ";"
                + DIIntegrateServiceHelper.getJsonStr(orgNums) + ";" + (schemeNums == null ? "null" : DIIntegrateServiceHelper.getJsonStr(schemeNums) + ";")
                + (paramMap == null ? "null" : DIIntegrateServiceHelper.getJsonStr(paramMap) + ";"));
        CustomApiResult<Map<String, Object>> car = new CustomApiResult<>();
        try {
            Long modelId = MemberReader.findModelIdByShowNum(modelNum);
            // Operation-level permission on "di_executejob" is checked before anything
            // organization-specific, so a user without it gets 002 without any member lookups.
            boolean isHasOpPermission = DIIntegrateServiceHelper.checkOpPermission(modelId, "di_executejob", "1T8/1A25NK8=");
            if (!isHasOpPermission) {
                car.setStatus(false);
                car.setErrorCode("002");
                car.setMessage(ResManager.loadKDString("您没有此操作权限！", "MemberPermHelper_0", "fi-bcm-business"));
                return car;
            }
            // The pair's second value names the first organization lacking write permission, and
            // that name is put into the message.
            Pair<Boolean, String> isHasOrgPermission = checkOrgPermission(modelId, orgNums);
            if (!isHasOrgPermission.p1) {
                car.setStatus(false);
                car.setErrorCode("002");
                car.setMessage(String.format(ResManager.loadKDString("你无%1$s写入权限", "InvRelationSearchHelper_8", "fi-bcm-business"), isHasOrgPermission.p2));
                return car;
            }
            // The first list holds usable scheme numbers and the second holds requested numbers
            // that were filtered out. For example, a request for A and B where only A qualifies
            // continues with A and reports B as unableScheme. If no list was passed, the second
            // value is null.
            Pair<List<String>, List<String>> schemePair = removeUnableSchemeIds(modelId, schemeNums);
            if (CollectionUtil.isEmpty(schemePair.p1)) {
                car.setStatus(false);
                car.setErrorCode("007");
                car.setMessage(ResManager.loadKDString("无可用方案。", "DIIntegrationNewServiceHelper_18", "fi-bcm-business"));
                Map<String, Object> dataMap = new HashMap<>(16);
                dataMap.put("unableScheme", schemePair.p2);
                car.setData(dataMap);
                return car;
            }
            // A non-null result is the first organization, in request order, whose period is not
            // open. The check is skipped entirely when the model parameter CM012 is off.
            String orgNumStatus = checkPeriodStatus(modelId, sceneNum, yearNum, periodNum, orgNums);
            if (orgNumStatus != null) {
                car.setStatus(false);
                car.setErrorCode("004");
                car.setMessage(String.format(ResManager.loadKDString("[%s]组织期间未开启。", "DIIntegrationNewServiceHelper_22", "fi-bcm-business"), orgNumStatus));
                return car;
            }
            // The same variable is reused for the version check below; each check returns null
            // when every organization passes.
            String orgNum = checkIsSubmit(modelId, sceneNum, yearNum, periodNum, currencyNum, orgNums);
            if (orgNum != null) {
                car.setStatus(false);
                car.setErrorCode("004");
                car.setMessage(String.format(ResManager.loadKDString("[%s]组织报表的智能合并默认币流程已提交或已归档。", "DIIntegrationNewServiceHelper_21", "fi-bcm-business"), orgNum));
                return car;
            }
            orgNum = checkScenVer(modelId, sceneNum, yearNum, periodNum, currencyNum, orgNums);
            if (orgNum != null) {
                car.setStatus(false);
                car.setErrorCode("004");
                car.setMessage(String.format(ResManager.loadKDString("[%s]组织未版本化，不能执行采集。", "DIIntegrationNewServiceHelper_23", "fi-bcm-business"), orgNum));
                return car;
            }
            // The data map is attached before start runs, so if start throws, the 999 result still
            // carries unableScheme.
            Map<String, Object> dataMap = new HashMap<>(16);
            dataMap.put("unableScheme", schemePair.p2);
            car.setData(dataMap);
            // Both the usable scheme list and the optional paramMap are forwarded. Only
            // "unableRecord" is copied out of the collector's result map.
            Pair<Long, Map<String, Object>> mark = start(modelId, sceneNum, yearNum, periodNum, currencyNum, orgNums, schemePair.p1, paramMap);
            dataMap.put("mark", mark.p1);
            dataMap.put("unableRecord", mark.p2.get("unableRecord"));
            car.setStatus(true);
            log.info("DiDataIntergrationController-start res is:" + DIIntegrateServiceHelper.getJsonStr(car));
            return car;
        } catch (Throwable e) {
            log.error("DiDataIntergrationController-start is error:", e);
            car.setStatus(false);
            car.setErrorCode("999");
            return car;
        }
    }

    /**
     * 检查组织当前是否被版本化
     */
    private String checkScenVer(Long modelId, String sceneNum, String yearNum, String periodNum, String currencyNum, List<String> orgNums) {
        // Organizations are checked in request order, and the first one
        // MergeControlHelper.isQuoteLocked reports for this scenario, year and period is returned.
        // The lookup uses each entity's base tree node id, matching how the other checks identify
        // organizations.
        String modelNumber = MemberReader.findModelNumberById(modelId);
        IDNumberTreeNode scen = MemberReader.findScenaMemberByNum(modelNumber, sceneNum);
        IDNumberTreeNode fy = MemberReader.findFyMemberByNum(modelNumber, yearNum);
        IDNumberTreeNode period = MemberReader.findPeriodMemberByNum(modelNumber, periodNum);
        for (String orgNum : orgNums) {
            IDNumberTreeNode entity = MemberReader.findEntityMemberByNum(modelNumber, orgNum);
            boolean isEnver = MergeControlHelper.isQuoteLocked(modelId, scen.getId(), fy.getId(), period.getId(), entity.getBaseTreeNode().getId());
            if (isEnver) {
                return orgNum;
            }
        }
        return null;
    }

    /**
     * 期间状态校验
     */
    private String checkPeriodStatus(Long modelId, String sceneNum, String yearNum, String periodNum, List<String> orgNums) {
        // When this model parameter is false, the method returns null without any lookup, so every
        // organization passes.
        boolean periodManage = ConfigServiceHelper.getBoolParam(modelId, "CM012");
        if (periodManage) {
            String modelNumber = MemberReader.findModelNumberById(modelId);
            IDNumberTreeNode scen = MemberReader.findScenaMemberByNum(modelNumber, sceneNum);
            IDNumberTreeNode fy = MemberReader.findFyMemberByNum(modelNumber, yearNum);
            IDNumberTreeNode period = MemberReader.findPeriodMemberByNum(modelNumber, periodNum);
            // The set removes duplicates for the single batch query. The loop below still walks
            // the original list, so with orgs A, B, C and open set {A, C}, B is returned.
            Set<String> orgnumberset = orgNums.stream().collect(Collectors.toSet());
            Set<String> periodOpenOrgSet = PeriodSettingHelper.batchSelectPeriodStatusOpen(modelId, orgnumberset, scen.getId(), fy.getId(), period.getId(), "datastatus");
            for (String orgNum : orgNums) {
                if (!periodOpenOrgSet.contains(orgNum)) {
                    return orgNum;
                }
            }
        }
        return null;
    }

    /**
     * 组织报表智能合并默认流程＞流程状态为已提交，或流程归档 > 是
     */
    private String checkIsSubmit(Long modelId, String sceneNum, String yearNum, String periodNum, String currencyNum, List<String> orgNums) {

        // Each organization number is mapped to its base tree node id. That lets the id set
        // returned by the flow-status helper be translated back to the number shown in the
        // message.
        String modelNumber = MemberReader.findModelNumberById(modelId);
        IDNumberTreeNode scen = MemberReader.findScenaMemberByNum(modelNumber, sceneNum);
        IDNumberTreeNode fy = MemberReader.findFyMemberByNum(modelNumber, yearNum);
        IDNumberTreeNode period = MemberReader.findPeriodMemberByNum(modelNumber, periodNum);
        List<Long> orgIds = new ArrayList<>(16);
        Map<String, Long> orgNum2Id = new HashMap<>(16);
        for (String orgNum : orgNums) {
            IDNumberTreeNode entity = MemberReader.findEntityMemberByNum(modelNumber, orgNum);
            orgIds.add(entity.getBaseTreeNode().getId());
            orgNum2Id.put(orgNum, entity.getBaseTreeNode().getId());
        }
        // Organizations whose ids are in this set are candidates for rejection. Whether one is
        // rejected depends on the requested currency, handled below.
        Set<Long> orgSet = IntegrationUtil.getMergeECFlowstatusOfOrgs(modelId, scen.getId(), fy.getId(), period.getId(), orgIds.toArray(new Long[orgIds.size()]));
        // For the EC or DC currency codes, any organization in the set is rejected regardless of
        // its own currency.
        if ("EC".equals(currencyNum) || "DC".equals(currencyNum)) {
            for (String orgNum : orgNums) {
                if (orgSet.contains(orgNum2Id.get(orgNum))) {
                    return orgNum;
                }
            }

        } else {
            // For any other currency code, an organization is rejected only when it is in the set
            // and its currency number from this map (second pair value) equals the requested code.
            // For example, a flagged organization whose currency is CNY blocks a CNY request but
            // not a USD one.
            Map<Long, Pair<Long, String>> org2EC = DimensionServiceHelper.getCurrencyDynaByOrgIds(modelId, orgIds.toArray(new Long[orgIds.size()]));
            for (String orgNum : orgNums) {
                if (orgSet.contains(orgNum2Id.get(orgNum))
                        && currencyNum.equals(org2EC.get(orgNum2Id.get(orgNum)).p2)) {
                    return orgNum;
                }
            }
        }
        return null;
    }

    // Polls one run by the mark returned from start. Success means status true with no data;
    // failures are reported through 008 or 006.
    @ApiPostMapping(value = "/status", desc = "查询数据集成状态")
    public CustomApiResult<List<String>> intergrationStatus(@ApiParam(value = "执行标识", required = true) Long mark,
                                                            @ApiParam(value = "备用参数，方便后期快捷调整", required = false) Map<String, Object> paramMap) {

        // Every status-log row of the run carries the mark in schedulelog, so both queries below
        // are scoped by this filter.
        QFilter markFilter = new QFilter("schedulelog", "=", mark);
        // If any row of the run has status 2 or 8, the run is reported as unfinished (008) and
        // failed rows are not examined.
        QFilter statusFilter = new QFilter("status", "in", new String[] {"2", "8"});
        boolean exists = QueryServiceHelper.exists("bcm_schedule_statuslog", new QFilter[] {markFilter, statusFilter});
        CustomApiResult<List<String>> car = new CustomApiResult<>();
        car.setStatus(true);
        if (exists) {
            car.setStatus(false);
            car.setErrorCode("008");
            car.setMessage(ResManager.loadKDString("未完成。", "DIIntegrationNewServiceHelper_20", "fi-bcm-business"));
            return car;
        }
        // Only rows with status 4 are listed as failures. A mark with no rows at all also reaches
        // this point and ends with status true.
        QFilter failFilter = new QFilter("status", "=", "4");
        DynamicObjectCollection query = QueryServiceHelper.query("bcm_schedule_statuslog", "integrateexeclog.org.number, integrateexeclog.scheme.number", new QFilter[] {markFilter, failFilter});
        if (CollectionUtil.isEmpty(query)) {
            return car;
        }
        List<String> logList = new ArrayList<>(16);
        // Each failed row becomes "orgNumber;schemeNumber", for example "ORG01;S01", so callers
        // can see which organization and scheme pair failed.
        query.forEach(e -> logList.add(e.getString("integrateexeclog.org.number") + ";" + e.getString("integrateexeclog.scheme.number")));
        car.setStatus(false);
        car.setErrorCode("006");
        car.setMessage(ResManager.loadKDString("已完成，存在失败的执行记录。", "DIIntegrationNewServiceHelper_19", "fi-bcm-business"));
        car.setData(logList);
        return car;
    }

    /**
     * 调用底层采集
     */
    private Pair<Long, Map<String, Object>> start(Long modelId, String sceneNum, String yearNum, String periodNum, String currencyNum, List<String> orgNums,
            List<String> schemeNums, Map<String, Object> paramMap) {

        // Scenario, year, period, currency and each organization are resolved to ids within the
        // model's number, because doCollect works on ids rather than numbers.
        String modelNumber = MemberReader.findModelNumberById(modelId);
        IDNumberTreeNode scen = MemberReader.findScenaMemberByNum(modelNumber, sceneNum);
        IDNumberTreeNode fy = MemberReader.findFyMemberByNum(modelNumber, yearNum);
        IDNumberTreeNode period = MemberReader.findPeriodMemberByNum(modelNumber, periodNum);
        IDNumberTreeNode currency = MemberReader.findCurrencyMemberByNum(modelNumber, currencyNum);
        List<Long> orgIds = new ArrayList<>(16);
        for (String orgNum : orgNums) {
            IDNumberTreeNode entity = MemberReader.findEntityMemberByNum(modelNumber, orgNum);
            orgIds.add(entity.getBaseTreeNode().getId());
        }
        QFilter modelFilter = new QFilter("model", "=", modelId);
        // The scheme numbers were already filtered by removeUnableSchemeIds, so this query only
        // converts them to ids within the model.
        QFilter numberFilter = new QFilter("number", "in", schemeNums);
        DynamicObjectCollection schemes = QueryServiceHelper.query("bcm_isscheme", "id", new QFilter[] {modelFilter, numberFilter});
        List<Long> schemeIds = new ArrayList<>(16);
        schemes.forEach(e -> schemeIds.add(e.getLong("id")));
        // A new global id becomes the mark for this run. It is passed to doCollect and returned to
        // the caller, who uses it to query the status log.
        Long mark = GlobalIdUtil.genGlobalLongId();
        // The four collect-status enum values are passed as strings, matching the string form the
        // collector receives.
        Set<String> tarCollectStatus = new HashSet<>(16);
        tarCollectStatus.add(CollectStatusEnum.READY.getValue() + "");
        tarCollectStatus.add(CollectStatusEnum.SUCCESS.getValue() + "");
        tarCollectStatus.add(CollectStatusEnum.FAIL.getValue() + "");
        tarCollectStatus.add(CollectStatusEnum.COMPLETE.getValue() + "");
        // Only the "addParam" entry of the optional map is used and it is cast to String. A
        // non-string value throws there and ends up as a 999 result.
        String addParam = paramMap == null ? null : (String) paramMap.get("addParam");
        Map<String, Object> resMap = DIIntegrateServiceHelper
                .doCollect(mark, modelId, orgIds, scen.getId(), fy.getId(), period.getId(), currency.getId(), schemeIds, tarCollectStatus, addParam);
        return Pair.onePair(mark, resMap);
    }

    /**
     * 校验组织权限
     */
    private Pair<Boolean, String> checkOrgPermission(Long modelId, @ApiParam(value = "组织编码(招商商讨时支持一个，请暂传一个)", required = true) List<String> orgs) {
        // Write permission is checked against the Entity dimension, one organization at a time
        // using its base tree node id.
        Long entityDimId = MemberReader.getDimensionIdByNum(modelId, "Entity");
        String modelNumber = MemberReader.findModelNumberById(modelId);
        for (String org : orgs) {
            IDNumberTreeNode entity = MemberReader.findEntityMemberByNum(modelNumber, org);
            // The first organization without write permission ends the loop and is returned with
            // false. An empty list passes with (true, null).
            if (!PermissionServiceImpl.getInstance(modelId).hasWritePerm(entityDimId, entity.getBaseTreeNode().getId())) {
                return Pair.onePair(false, org);
            }
        }
        return Pair.onePair(true, null);
    }

    // Schemes count as usable only when they belong to the model, have status "1" and have a
    // template catalog of type "2". The same three filters apply whether or not numbers were
    // passed.
    private Pair<List<String>, List<String>> removeUnableSchemeIds(Long modelId, List<String> schemeNums) {
        QFilter modelFilter = new QFilter("model", "=", modelId);
        QFilter enableFilter = new QFilter("status", "=", "1");
        QFilter catalogFilter = new QFilter("templatecatalog.type", "=", "2");
        // A null or empty request means every scheme in the model that passes the filters; nothing
        // is reported as unusable, so the second value is null.
        if (CollectionUtil.isEmpty(schemeNums)) {
            DynamicObjectCollection schemeObj = QueryServiceHelper.query("bcm_isscheme", "number", new QFilter[] {modelFilter, catalogFilter, enableFilter});
            List<String> numberList = new ArrayList<>(16);
            schemeObj.forEach(e -> numberList.add(e.getString("number")));
            return Pair.onePair(numberList, null);
        } else {
            QFilter numberFilter = new QFilter("number", "in", schemeNums);
            DynamicObjectCollection schemeObj = QueryServiceHelper.query("bcm_isscheme", "number", new QFilter[] {modelFilter, numberFilter, catalogFilter, enableFilter});
            List<String> numberList = new ArrayList<>(16);
            schemeObj.forEach(e -> numberList.add(e.getString("number")));
            // removeAll changes the caller's list in place, removing every occurrence of each
            // usable number. The list that remains, including any unknown numbers, is returned as
            // the unusable schemes.
            schemeNums.removeAll(numberList);
            return Pair.onePair(numberList, schemeNums);
        }
    }
}
