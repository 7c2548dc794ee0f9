// Stand-in for the product's report template types: the value of a template's templatetype field.
package kd.fi.bcm.common.enums;

import java.util.Collections;
import java.util.List;

public enum TemplateTypeEnum {
    COMMON("1");

    private final String type;

    TemplateTypeEnum(String type) {
        this.type = type;
    }

    public static List<String> getCommonTemplateType() {
        return Collections.singletonList(COMMON.type);
    }
}
