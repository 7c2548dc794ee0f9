// Stand-in for the product's merge task types: the task that a merge context runs.
package kd.fi.bcm.common.enums;

public enum MergeTaskTypeEnum {
    Calculate("calculate"), Convert("convert");

    private final String code;

    MergeTaskTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
