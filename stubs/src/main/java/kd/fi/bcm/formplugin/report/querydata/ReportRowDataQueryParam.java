// Stand-in for the product's row-data query settings handed to the report engine: the year, period and scenario.
package kd.fi.bcm.formplugin.report.querydata;

public class ReportRowDataQueryParam {
    private String year;
    private String period;
    private String sceneNum;

    public void setYear(String year) {
        this.year = year;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setSceneNum(String sceneNum) {
        this.sceneNum = sceneNum;
    }
}
