// Stand-in for the product's row-data query settings handed to the report engine, which its stand-in does not use.
package kd.fi.bcm.formplugin.report.querydata;

public class ReportRowDataQueryParam {
    public void setYear(String year) {
    }

    public void setPeriod(String period) {
    }

    public void setSceneNum(String sceneNum) {
    }
}
