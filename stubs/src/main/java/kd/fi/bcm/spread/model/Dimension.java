// Stand-in for the report engine's dimension (the engine is not rebuilt): a dimension's number.
package kd.fi.bcm.spread.model;

public class Dimension {
    private final String number;

    public Dimension(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
