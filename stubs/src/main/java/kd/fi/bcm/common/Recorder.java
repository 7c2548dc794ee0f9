// Stand-in for the product's common Recorder: a value that a lambda may change.
package kd.fi.bcm.common;

public class Recorder<T> {
    private T record;

    public Recorder(T record) {
        this.record = record;
    }

    public T getRecord() {
        return record;
    }

    public void setRecord(T record) {
        this.record = record;
    }
}
