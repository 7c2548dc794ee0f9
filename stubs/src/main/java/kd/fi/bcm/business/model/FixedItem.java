// Stand-in for the product's fixed item: the model, scenario, year, period and orgs that a merge operation works on.
package kd.fi.bcm.business.model;

import java.util.ArrayList;
import java.util.List;

public class FixedItem {
    private final SimpleItem model;
    private final SimpleItem scenario;
    private final SimpleItem fy;
    private final SimpleItem period;
    private List<SimpleItem> orgList = new ArrayList<>();

    private FixedItem(SimpleItem model, SimpleItem scenario, SimpleItem fy, SimpleItem period) {
        this.model = model;
        this.scenario = scenario;
        this.fy = fy;
        this.period = period;
    }

    public static FixedItem newOne(SimpleItem model, SimpleItem scenario, SimpleItem fy, SimpleItem period) {
        return new FixedItem(model, scenario, fy, period);
    }

    public List<SimpleItem> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<SimpleItem> orgList) {
        this.orgList = orgList;
    }

    public SimpleItem getModel() {
        return model;
    }

    public SimpleItem getScenario() {
        return scenario;
    }

    public SimpleItem getFy() {
        return fy;
    }

    public SimpleItem getPeriod() {
        return period;
    }

    public long getModelId() {
        return model.getId();
    }

    public long getScenarioId() {
        return scenario.getId();
    }

    public long getFyId() {
        return fy.getId();
    }

    public long getPeriodId() {
        return period.getId();
    }
}
