/*
 * Queries report data through queryReportData and flattens each report area into a header line
 * followed by its data rows. It checks fixed, floating and extended areas, that the request's
 * currency chooses the cells unless dim2Mems names a currency, and that unknown templates or orgs
 * return nothing.
 */
package kd.fi.bcm.webapi.report;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import kd.fi.bcm.webapi.ApiTestSupport;

import org.junit.Test;

public class ReportDataQueryControllerTest extends ApiTestSupport {
    private static final String ROUTE = "/kapi/v2/cm/report/queryReportData";

    /**
     * Uses CNY and no extra dim2Mems members.
     */
    private static List<String> areas(String orgs, String tmps) throws Exception {
        return areas(orgs, tmps, "CNY", "");
    }

    /**
     * `orgs` and `tmps` are raw list fragments, and `dims` must begin with a comma or be empty.
     * Each area adds "template area dims" to the list, or, for an extended area, "template area
     * extModel+extendDims". Each data row of the area follows, indented by two spaces.
     */
    private static List<String> areas(String orgs, String tmps, String currency, String dims) throws Exception {
        JsonNode result = post(ROUTE, "{'param':{'modelNum':'LOK_2023','sceneNum':'MRpt','year':'FY2023','period':'M_M01',"
                + "'currency':'" + currency + "','orgs':[" + orgs + "],'tmps':[" + tmps + "],"
                + "'dim2Mems':{'Process':'EIRpt','AuditTrail':'EntityInput'" + dims + "}}}");
        List<String> areas = new ArrayList<>();
        for (JsonNode report : result.get("data")) {
            for (JsonNode area : report.get("areaInfos")) {
                areas.add(report.get("tempNum").asText() + " " + area.get("area").asText() + " "
                        + (area.get("extModel").isNull() ? area.get("dims") : area.get("extModel").asText() + area.get("extendDims")));
                area.get("datas").forEach(row -> areas.add("  " + row));
            }
        }
        return areas;
    }

    @Test
    public void eachAreaComesWithItsDimensionsAndTheCubesValues() throws Exception {
        // The members that every row of A01 shares, in the order of the leading dimensions.
        String common = "\"A01\",\"MRpt\",\"FY2023\",\"M_M01\",\"CNY\",\"EIRpt\",\"EntityInput\",";
        String dims = "[\"Entity\",\"Scenario\",\"Year\",\"Period\",\"Currency\",\"Process\",\"AuditTrail\",";
        // BS has one area. IC has two: B3:C5, which includes the IC_A03 opening cell with no value
        // (null), and B7:C7 without InternalCompany. EX's area lists extended rows. The unknown
        // template NOPE adds nothing.
        assertEquals(List.of(
                "BS B3:C4 " + dims + "\"InternalCompany\",\"Account\",\"ChangeType\"]",
                "  [" + common + "\"ICNone\",\"1001\",\"CT_Begin\",100]",
                "  [" + common + "\"ICNone\",\"1001\",\"CT_End\",120]",
                "  [" + common + "\"ICNone\",\"1002\",\"CT_Begin\",200]",
                "  [" + common + "\"ICNone\",\"1002\",\"CT_End\",260]",
                "IC B3:C5 " + dims + "\"InternalCompany\",\"Account\",\"ChangeType\"]",
                "  [" + common + "\"ICNone\",\"1001\",\"CT_Begin\",100]",
                "  [" + common + "\"ICNone\",\"1001\",\"CT_End\",120]",
                "  [" + common + "\"IC_A02\",\"1122\",\"CT_Begin\",50]",
                "  [" + common + "\"IC_A02\",\"1122\",\"CT_End\",70]",
                "  [" + common + "\"IC_A03\",\"1122\",\"CT_Begin\",null]",
                "  [" + common + "\"IC_A03\",\"1122\",\"CT_End\",30]",
                "IC B7:C7 " + dims + "\"Account\",\"ChangeType\"]",
                "  [" + common + "\"1002\",\"CT_Begin\",200]",
                "  [" + common + "\"1002\",\"CT_End\",260]",
                "EX B3:D5 EM_LOAN[\"Account\",\"amount\",\"lender\"]",
                "  [\"1001\",1000,\"工行\"]",
                "  [\"1001\",500,\"建行\"]",
                "  [\"1002\",300,\"工行\"]"), areas("'A01'", "'BS','IC','EX','NOPE'"));
    }

    @Test
    public void theRequestsCurrencyChoosesTheCellsUnlessDim2MemsNamesOne() throws Exception {
        // Edits the stored A02 cells in place so that their currency member becomes USD.
        rows("bcm_cubecell").stream().filter(c -> "A02".equals(c.getString("dims.Entity")))
                .forEach(c -> c.getDynamicObject("dims").set("Currency", "USD"));
        String usd = "  [\"A02\",\"MRpt\",\"FY2023\",\"M_M01\",\"USD\",\"EIRpt\",\"EntityInput\",\"ICNone\",\"1001\",\"CT_End\",330]";

        // Index 0 is the BS area header and index 1 is the first row, so index 2 is the CT_End
        // cell of 1001.
        assertEquals(usd, areas("'A02'", "'BS'", "USD", "").get(2));
        // Naming CNY in dim2Mems overrides the request's USD. A02 then has no CNY cells, so the
        // value is null.
        assertEquals(usd.replace("USD", "CNY").replace("330", "null"), areas("'A02'", "'BS'", "USD", ",'Currency':'CNY'").get(2));
    }

    @Test
    public void templatesAndOrgsNotInTheModelGiveNothing() throws Exception {
        // Both an unknown template and an org not in the model give an empty list.
        assertEquals(List.of(), areas("'A01'", "'NOPE'"));
        assertEquals(List.of(), areas("'A09'", "'BS'"));
    }
}
