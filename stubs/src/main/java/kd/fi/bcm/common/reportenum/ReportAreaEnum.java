// Stand-in for the product's report area types: 1 fixed, 2 floating, 3 extended.
package kd.fi.bcm.common.reportenum;

public enum ReportAreaEnum {
    FIX("1"), FLOAT("2"), EXTEND("3");

    private final String number;

    ReportAreaEnum(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
