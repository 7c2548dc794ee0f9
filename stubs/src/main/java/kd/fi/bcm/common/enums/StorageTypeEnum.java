// Stand-in for the product's member storage types: the value of a member's storagetype field.
package kd.fi.bcm.common.enums;

public enum StorageTypeEnum {
    STORAGE("1");

    public final String index;

    StorageTypeEnum(String index) {
        this.index = index;
    }
}
