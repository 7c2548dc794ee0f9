// Stand-in for the product's merge status: the org's default-currency flow and the flow of the asked currency.
package kd.fi.bcm.business.allinone.model;

public class McStatus {
    private final Flow flow;
    private final Flow pcFlow;

    public McStatus(Flow flow, Flow pcFlow) {
        this.flow = flow;
        this.pcFlow = pcFlow;
    }

    public Flow getFlow() {
        return flow;
    }

    public Flow getPcFlow() {
        return pcFlow;
    }

    public static class Flow {
        private final boolean submit;

        public Flow(boolean submit) {
            this.submit = submit;
        }

        public boolean isSubmit() {
            return submit;
        }
    }
}
