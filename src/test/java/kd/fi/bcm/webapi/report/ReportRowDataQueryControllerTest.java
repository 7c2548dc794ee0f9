/*
 * Reads report rows through getReportRowData for one org and template at a time, and renders each
 * area as text. It checks that fixed rows carry "number|name" members and values. It checks that a
 * floating area grows by the members holding data and shifts the areas below it down, and that
 * extended rows come from the ext data.
 */
package kd.fi.bcm.webapi.report;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import kd.fi.bcm.webapi.ApiTestSupport;

import org.junit.Test;

public class ReportRowDataQueryControllerTest extends ApiTestSupport {
    private static final String ROUTE = "/kapi/v2/cm/report/getReportRowData";

    /**
     * Asserts that exactly one report comes back and returns it.
     */
    private static JsonNode report(String org, String tmp) throws Exception {
        JsonNode result = post(ROUTE, "{'param':{'modelNum':'LOK_2023','scene':'MRpt','year':'FY2023','period':'M_M01',"
                + "'currency':'CNY','orgs':['" + org + "'],'tmps':['" + tmp + "'],"
                + "'dim2Mems':{'Process':'EIRpt','AuditTrail':'EntityInput'}}}");
        assertEquals(1, result.get("data").size());
        return result.get("data").get(0);
    }

    /**
     * Renders an area as "type area from originArea", then the hidden dims, row dims, column
     * fields and all data rows.
     */
    private static String area(JsonNode area) {
        return area.get("areaType").asText() + " " + area.get("area").asText() + " from " + area.get("originArea").asText()
                + " hide" + area.get("hideDims") + " rows" + area.get("rowDims") + " cols" + area.get("dataColFields")
                + " " + area.get("allDatas");
    }

    @Test
    public void fixedAreaRowsCarryTheirMembersAndValues() throws Exception {
        JsonNode bs = report("A02", "BS");

        assertEquals("资产负债表", bs.get("tempName").asText());
        assertEquals("A02", bs.get("pageDims").get("Entity").asText());
        assertEquals("{\"InternalCompany\":\"ICNone\"}", bs.get("viewDims").toString());
        // Type 1 is a fixed area that keeps its original range. Each row starts with the
        // "number|name" account, followed by the opening and closing values.
        assertEquals("1 B3:C4 from B3:C4 hide{} rows[\"Account\"] cols[[\"Account\"],[\"CT_Begin\"],[\"CT_End\"]]"
                + " [[\"1001|库存现金\",300,330],[\"1002|银行存款\",400,410]]", area(bs.get("areaInfos").get(0)));
    }

    @Test
    public void floatingRowsFloatOnTheMembersThatHoldDataAndShiftTheAreasBelow() throws Exception {
        JsonNode areas = report("A01", "IC").get("areaInfos");

        assertEquals(3, areas.size());
        // Floating area (type 2): originally one row, B4:C4, it grows to B4:C5 because two IC
        // members hold data. Account is fixed to 1122 and hidden.
        assertEquals("2 B4:C5 from B4:C4 hide{\"Account\":\"1122|应收账款\"} rows[\"InternalCompany\"]"
                + " cols[[\"InternalCompany\"],[\"CT_Begin\"],[\"CT_End\"]]"
                + " [[\"IC_A02|华南公司往来\",50,70],[\"IC_A03|香港公司往来\",null,30]]", area(areas.get(0)));
        assertEquals("B4:C4 [\"B4:C4\"]", areas.get(0).get("originFloatDataArea").asText() + " " + areas.get(0).get("originFloatAreas"));
        // The fixed area's range becomes B3:C5 while its data holds one filled row and two empty
        // ones.
        assertEquals("1 B3:C5 from B3:C4 hide{} rows[\"InternalCompany\",\"Account\"]"
                + " cols[[\"InternalCompany\"],[\"Account\"],[\"CT_Begin\"],[\"CT_End\"]]"
                + " [[\"ICNone|无往来\",\"1001|库存现金\",100,120],[],[]]", area(areas.get(1)));
        // The area originally at row 6 moves down one row to row 7, matching the one extra row of
        // the floating area.
        assertEquals("1 B7:C7 from B6:C6 hide{} rows[\"Account\"] cols[[\"Account\"],[\"CT_Begin\"],[\"CT_End\"]]"
                + " [[\"1002|银行存款\",200,260]]", area(areas.get(2)));
    }

    @Test
    public void extendedAreaRowsComeFromTheExtData() throws Exception {
        JsonNode ex = report("A01", "EX").get("areaInfos").get(0);

        // Extended area (type 3): the single row B3:D3 grows to B3:D5 for the three ext rows. Each
        // row shows "number|name" for Account, and has no row dims.
        assertEquals("3 B3:D5 from B3:D3 hide{} rows[] cols[[\"Account\"],[\"amount\"],[\"lender\"]]"
                + " [[\"1001|库存现金\",1000,\"工行\"],[\"1001|库存现金\",500,\"建行\"],[\"1002|银行存款\",300,\"工行\"]]", area(ex));
        assertEquals("EM_LOAN", ex.get("extModel").asText());
    }
}
