// Stand-in for the product's check results: the value of a check report's chkresulttype field.
package kd.fi.bcm.common.enums.chkcheck;

public enum ChkResultTypeEnum {
    UNPASS(2), UNPASSBUTNOTEFFECT(3);

    private final int index;

    ChkResultTypeEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
