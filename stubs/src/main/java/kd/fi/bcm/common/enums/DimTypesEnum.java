// Stand-in for the product's dimension types: each system dimension's number as the models name it.
package kd.fi.bcm.common.enums;

public enum DimTypesEnum {
    SCENARIO("Scenario"), YEAR("Year"), PERIOD("Period"), ENTITY("Entity"), CURRENCY("Currency"),
    PROCESS("Process"), AUDITTRIAL("AuditTrail"), MULTIGAAP("MultiGAAP");

    private final String number;

    DimTypesEnum(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
