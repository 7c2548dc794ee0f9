// Stand-in for the product's merge control service: merge flow operations and calculation contexts.
package kd.fi.bcm.business.mergecontrol;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DataStore;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.allinone.model.ExecuteContext;
import kd.fi.bcm.business.model.FixedItem;
import kd.fi.bcm.business.model.SimpleItem;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.enums.StageOpTypeEnum;
import kd.fi.bcm.common.enums.chkcheck.ChkResultTypeEnum;
import kd.fi.bcm.common.model.ResultBox;
import kd.fi.bcm.common.util.GlobalIdUtil;

/**
 * C submits and H returns an org's merge flow, stored as a bcm_mergecontrol row.
 */
public class MergeControlService {
    private static final MergeControlService INSTANCE = new MergeControlService();

    public static MergeControlService getInstance() {
        return INSTANCE;
    }

    public ResultBox stageOp(FixedItem fixedItem, Map<String, Object> conditions) {
        SimpleItem org = fixedItem.getOrgList().get(0);
        String apiCallCurrency = (String) conditions.get("apiCallCurrency");
        String flowCurrency = "EC".equals(conditions.get("isEc")) ? "EC" : apiCallCurrency;
        DynamicObject flow = MergeStatusHelper.findFlow(fixedItem.getModelId(), fixedItem.getScenarioId(),
                fixedItem.getFyId(), fixedItem.getPeriodId(), org.getId(), flowCurrency);
        boolean submitted = flow != null && flow.getBoolean("submit");
        if (StageOpTypeEnum.getEnumByCode((String) conditions.get("stageoptype")) == StageOpTypeEnum.BACK) {
            if (!submitted) {
                return fail(MergeMessage.NOT_SUBMITTED, org);
            }
        } else {
            if (submitted) {
                return fail(MergeMessage.SUBMITTED, org);
            }
            long currencyId = MemberReader.findCurrencyMemberByNum(fixedItem.getModel().getNumber(), apiCallCurrency).getId();
            if (QueryServiceHelper.exists("bcm_chkreport", new QFilter[] {
                    new QFilter("model", "=", fixedItem.getModelId()), new QFilter("scenario", "=", fixedItem.getScenarioId()),
                    new QFilter("year", "=", fixedItem.getFyId()), new QFilter("period", "=", fixedItem.getPeriodId()),
                    new QFilter("org", "=", org.getId()), new QFilter("currency", "=", currencyId),
                    new QFilter("chkresulttype", "=", String.valueOf(ChkResultTypeEnum.UNPASS.getIndex()))})) {
                return fail(MergeMessage.NOT_CHECKUP, org);
            }
        }
        if (flow == null) {
            flow = new DynamicObject();
            flow.set("id", GlobalIdUtil.genGlobalLongId());
            flow.set("model", Map.of("id", fixedItem.getModelId()));
            flow.set("scenario", Map.of("id", fixedItem.getScenarioId()));
            flow.set("year", Map.of("id", fixedItem.getFyId()));
            flow.set("period", Map.of("id", fixedItem.getPeriodId()));
            flow.set("org", Map.of("id", org.getId(), "number", org.getNumber()));
            flow.set("currency", flowCurrency);
        }
        flow.set("submit", !submitted);
        DataStore.save("bcm_mergecontrol", flow);
        return new ResultBox(true, null, null);
    }

    private static ResultBox fail(MergeMessage message, SimpleItem org) {
        return new ResultBox(false, message.getCode(), org.getNumber() + ": " + message.getText());
    }

    public ExecuteContext fillExecuteContextForTask(FixedItem fixedItem, MergeCondition condition) {
        return new ExecuteContext(fixedItem, condition);
    }

    public void fillCtxProgressIdByLeafOrg(FixedItem fixedItem, ExecuteContext ctx, String taskType) {
        ctx.setTaskType(taskType);
        ctx.setProgressId(GlobalIdUtil.genGlobalLongId());
    }
}
