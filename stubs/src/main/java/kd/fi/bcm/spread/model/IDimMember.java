// Stand-in for the report engine's dimension member (the engine is not rebuilt): number, name and dimension.
package kd.fi.bcm.spread.model;

public class IDimMember {
    private final String number;
    private final String name;
    private final Dimension dimension;

    public IDimMember(String number, String name, Dimension dimension) {
        this.number = number;
        this.name = name;
        this.dimension = dimension;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public Dimension getDimension() {
        return dimension;
    }
}
