/*
 * Answers an API request for failed check-report rows by checking the model permission, filtering
 * the check-report entity, and mapping each row to a result object. queryChkCheckReport first
 * resolves the model id from its show number and refuses users without model permission with code
 * "002". It then has getDynamicObjects build the filter and run the query, and has
 * buildResultsByDyns turn the rows into results. No matching rows gives a success with an empty
 * list, and any exception gives code "999".
 */
package kd.fi.bcm.webapi.chkcheck.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.serviceHelper.ModelPermHelper;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.enums.chkcheck.ChkResultTypeEnum;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.util.ThrowableHelper;
import kd.fi.bcm.webapi.chkcheck.model.QueryChkCheckReportParam;
import kd.fi.bcm.webapi.chkcheck.model.QueryChkCheckReportResult;

import org.apache.commons.collections.CollectionUtils;

public class ChkCheckAPIService {
    /**
     * Shared by all calls of the service and used here only to log failures.
     */
    private final static WatchLogger log= BcmLogFactory.getWatchLogInstance(true,ChkCheckAPIService.class);

    /**
     * buildResultsByDyns reads these same keys by name, so a field added to the result must also
     * be added here or it will not be read from the row.
     */
    public static final String QUERY_FIELDS="chkresulttype,chkformula.number,chkformula.name," +
            "chkformula.allowamount,chkformula.chkeffecttype," +
            "leftresult,rightresult,calcresultexpr," +
            "year.name,period.name,currency.name,org.number,org.name,chineseformula";

    public CustomApiResult<List<QueryChkCheckReportResult>> queryChkCheckReport(QueryChkCheckReportParam param){
        try {
            // The model is looked up by its show number; the other filters below use the plain
            // numbers from the request.
            Long modelId = MemberReader.findModelIdByShowNum(param.getModelNum());
            if (!ModelPermHelper.hasModelPerm(modelId)) {
                return CustomApiResult.fail("002", ResManager.loadKDString("用户无当前体系使用权限。", "AbstractMsService_1", "fi-bcm-formplugin"));
            }
            DynamicObjectCollection query = getDynamicObjects(param, modelId);
            // An empty result is not an error: control falls through to the empty success list at
            // the end of the method.
            if (!query.isEmpty()) {
               List<QueryChkCheckReportResult> resultList=buildResultsByDyns(query);
               return CustomApiResult.success(resultList);
            }
        }catch (Exception e){
            log.error("queryChkCheckReport API execute fail: "+ThrowableHelper.toString(e));
            return CustomApiResult.fail("999", ThrowableHelper.generateFirstThreadCauseMessageInfo(e,10));
        }
        return CustomApiResult.success(Collections.emptyList());
    }

    private DynamicObjectCollection getDynamicObjects(QueryChkCheckReportParam param, Long modelId){
        // Scenario, year, period and organisation are each matched exactly by number, all joined
        // with AND.
        QFilter qf=new QFilter("model","=",modelId);
        qf.and(new QFilter("scenario.number","=",param.getSceneNum()));
        qf.and(new QFilter("year.number","=",param.getYearNum()));
        qf.and(new QFilter("period.number","=",param.getPeriodNum()));
        qf.and(new QFilter("org.number","=",param.getOrgNum()));
        // The result-type condition is kept in its own filter so that the optional OR below stays
        // grouped before it joins the main filter. The enum index is compared as a string.
        QFilter qf1=new QFilter("chkresulttype","=",String.valueOf(ChkResultTypeEnum.UNPASS.getIndex()));
        // A null or empty list of formula numbers applies no formula filter, so every formula's
        // rows are returned.
        if (CollectionUtils.isNotEmpty(param.getChkFormulaNums())) {
            qf.and(new QFilter("chkformula.number","in",param.getChkFormulaNums()));
        }
        if(param.isQueryNotEffectReport()){
            qf1.or(new QFilter("chkresulttype","=",String.valueOf(ChkResultTypeEnum.UNPASSBUTNOTEFFECT.getIndex())));
        }
        // This AND must come after the OR above, giving "... AND (UNPASS OR UNPASSBUTNOTEFFECT)"
        // and not an OR over the whole filter.
        qf.and(qf1);
        return QueryServiceHelper.query("bcm_chkreport", QUERY_FIELDS,
                qf.toArray());
    }

    /**
     * Builds one result per row, in query order. The allowed amount is read as a BigDecimal and
     * every other field as a string.
     */
    private List<QueryChkCheckReportResult> buildResultsByDyns(DynamicObjectCollection query) {
        List<QueryChkCheckReportResult> resultList=new ArrayList<>(query.size());
        for(DynamicObject dyn:query){
            QueryChkCheckReportResult result=new QueryChkCheckReportResult();
            result.setChkResultType(dyn.getString("chkresulttype"));
            result.setChkFormulaNum(dyn.getString("chkformula.number"));
            result.setChkFormulaName(dyn.getString("chkformula.name"));
            result.setChkFormulaEffect(dyn.getString("chkformula.chkeffecttype"));
            result.setLeftResult(dyn.getString("leftresult"));
            result.setRightResult(dyn.getString("rightresult"));
            result.setCalcResult(dyn.getString("calcresultexpr"));
            result.setAllowAmount(dyn.getBigDecimal("chkformula.allowamount"));
            result.setYearName(dyn.getString("year.name"));
            result.setPeriodName(dyn.getString("period.name"));
            result.setCcyName(dyn.getString("currency.name"));
            result.setOrgNum(dyn.getString("org.number"));
            result.setOrgName(dyn.getString("org.name"));
            result.setChineseFormula(dyn.getString("chineseformula"));
            resultList.add(result);
        }
        return resultList;
    }

}
