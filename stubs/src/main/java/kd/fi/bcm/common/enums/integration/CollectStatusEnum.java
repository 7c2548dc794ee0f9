// Stand-in for the product's collection statuses: the finished statuses of a collection status-log row.
package kd.fi.bcm.common.enums.integration;

public enum CollectStatusEnum {
    READY(1), SUCCESS(3), FAIL(4), COMPLETE(5);

    private final int value;

    CollectStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
