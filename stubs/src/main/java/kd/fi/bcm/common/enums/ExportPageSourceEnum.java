// Stand-in for the product's export page sources: where a report export was started from.
package kd.fi.bcm.common.enums;

public enum ExportPageSourceEnum {
    DEFAULT
}
