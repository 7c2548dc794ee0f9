// Stand-in for the product's member cache node: a dimension member's id, number, name and (for an org) its currency.
package kd.fi.bcm.common.cache;

public class IDNumberTreeNode {
    public static final IDNumberTreeNode NotFoundTreeNode = new IDNumberTreeNode(0L, null, null, null);

    private final Long id;
    private final String number;
    private final String name;
    private final String currency;

    public IDNumberTreeNode(Long id, String number, String name, String currency) {
        this.id = id;
        this.number = number;
        this.name = name;
        this.currency = currency;
    }

    public Long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getCurrency() {
        return currency;
    }

    /** The stand-in keeps no shared copies of a member, so a node is its own base node. */
    public IDNumberTreeNode getBaseTreeNode() {
        return this;
    }
}
