// Stand-in for the product's simple item: a member's id and number.
package kd.fi.bcm.business.model;

public class SimpleItem {
    private final Long id;
    private final String number;

    private SimpleItem(Long id, String number) {
        this.id = id;
        this.number = number;
    }

    public static SimpleItem newOne(long id, String number) {
        return new SimpleItem(id, number);
    }

    public Long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }
}
