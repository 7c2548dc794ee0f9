// Stand-in for the product's merge flow operations: C submits a flow, H returns it.
package kd.fi.bcm.common.enums;

public enum StageOpTypeEnum {
    COMMIT("C", "提交"), BACK("H", "打回");

    private final String code;
    private final String text;

    StageOpTypeEnum(String code, String text) {
        this.code = code;
        this.text = text;
    }

    public static StageOpTypeEnum getEnumByCode(String code) {
        for (StageOpTypeEnum type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }

    public String getText() {
        return text;
    }
}
