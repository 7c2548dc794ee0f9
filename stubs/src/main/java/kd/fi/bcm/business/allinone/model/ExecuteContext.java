// Stand-in for the product's merge execute context: what the calculation services receive, as JSON text.
package kd.fi.bcm.business.allinone.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.fi.bcm.business.integration.di.servicehelper.DIIntegrateServiceHelper;
import kd.fi.bcm.business.mergecontrol.MergeCondition;
import kd.fi.bcm.business.model.FixedItem;
import kd.fi.bcm.business.model.SimpleItem;
import kd.fi.bcm.common.Pair;

public class ExecuteContext {
    private final FixedItem fixedItem;
    private final MergeCondition condition;
    private SimpleItem org;
    private boolean singleCalc;
    private List<Pair<Long, String>> nowPaths;
    private String taskType;
    private long progressId;

    public ExecuteContext(FixedItem fixedItem, MergeCondition condition) {
        this.fixedItem = fixedItem;
        this.condition = condition;
    }

    public void setOrg(SimpleItem org) {
        this.org = org;
    }

    public void setSingleCalc(boolean singleCalc) {
        this.singleCalc = singleCalc;
    }

    public void setNowPaths(List<Pair<Long, String>> nowPaths) {
        this.nowPaths = nowPaths;
    }

    public List<Pair<Long, String>> getNowPaths() {
        return nowPaths;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setProgressId(long progressId) {
        this.progressId = progressId;
    }

    @Override
    public String toString() {
        Map<String, Object> ctx = new LinkedHashMap<>(16);
        ctx.put("model", fixedItem.getModel().getNumber());
        ctx.put("scenario", fixedItem.getScenario().getNumber());
        ctx.put("year", fixedItem.getFy().getNumber());
        ctx.put("period", fixedItem.getPeriod().getNumber());
        ctx.put("org", org == null ? null : org.getNumber());
        ctx.put("singleCalc", singleCalc);
        ctx.put("ecRuleCondition", condition.getEcRuleCondition());
        ctx.put("pcRuleCondition", condition.getPcRuleCondition());
        ctx.put("nowPaths", nowPaths == null ? null : nowPaths.stream().map(p -> p.p2).collect(Collectors.toList()));
        ctx.put("taskType", taskType);
        ctx.put("progressId", progressId);
        return DIIntegrateServiceHelper.getJsonStr(ctx);
    }
}
