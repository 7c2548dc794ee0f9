// Stand-in for the product's merge condition: which calculation (EC) or conversion (PC) rules run.
package kd.fi.bcm.business.mergecontrol;

public class MergeCondition {
    private int ecRuleCondition;
    private int pcRuleCondition;

    public int getEcRuleCondition() {
        return ecRuleCondition;
    }

    public void setEcRuleCondition(int ecRuleCondition) {
        this.ecRuleCondition = ecRuleCondition;
    }

    public int getPcRuleCondition() {
        return pcRuleCondition;
    }

    public void setPcRuleCondition(int pcRuleCondition) {
        this.pcRuleCondition = pcRuleCondition;
    }
}
