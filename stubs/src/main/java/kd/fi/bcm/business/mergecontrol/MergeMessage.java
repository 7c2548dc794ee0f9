// Stand-in for the product's merge messages: the codes that merge operations fail with.
package kd.fi.bcm.business.mergecontrol;

public enum MergeMessage {
    NOT_CHECKUP("NOT_CHECKUP", "存在勾稽校验不通过的报告，不能提交。"),
    SUBMITTED("SUBMITTED", "流程已提交。"),
    NOT_SUBMITTED("NOT_SUBMITTED", "流程未提交，不能打回。");

    private final String code;
    private final String text;

    MergeMessage(String code, String text) {
        this.code = code;
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
