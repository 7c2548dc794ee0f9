// Stand-in for the product's report template model: the template's number and name.
package kd.fi.bcm.business.template.model;

public class TemplateModel {
    private final String number;
    private final String name;

    public TemplateModel(String number, String name) {
        this.number = number;
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
