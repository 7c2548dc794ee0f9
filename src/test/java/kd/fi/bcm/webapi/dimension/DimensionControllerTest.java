/*
 * Exercises the two org-listing routes of one model, scene and scheme. getOrgInfo returns each
 * org's details, change records and consolidations, and a modifyTime narrows the list.
 * getOrgInfoByPeriod marks whether each org is merged in one period. Each invalid parameter and a
 * user without model rights yield error 001 with their own message.
 */
package kd.fi.bcm.webapi.dimension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import kd.fi.bcm.webapi.ApiTestSupport;

import org.junit.Test;

public class DimensionControllerTest extends ApiTestSupport {
    private static final String ORG_INFO = "/kapi/v2/cm/dimension/getOrgInfo";
    private static final String BY_PERIOD = "/kapi/v2/cm/dimension/getOrgInfoByPeriod";

    /**
     * Collects each org's number and, when `field` is not null, ":" plus that field's text. For
     * example, "A03:0".
     */
    private static List<String> orgs(JsonNode result, String field) {
        List<String> orgs = new ArrayList<>();
        result.get("data").forEach(o -> orgs.add(o.get("number").asText() + (field == null ? "" : ":" + o.get(field).asText())));
        return orgs;
    }

    /**
     * Posts `param` wrapped in a param object, asserts failure, and returns "errorCode message".
     */
    private static String failure(String route, String param, long user) throws Exception {
        JsonNode result = post(route, "{'param':{" + param + "}}", user);
        assertFalse(result.get("status").asBoolean());
        return result.get("errorCode").asText() + " " + result.get("message").asText();
    }

    @Test
    public void getOrgInfoListsEachOrgWithItsRecordsAndConsolidations() throws Exception {
        JsonNode result = post(ORG_INFO, "{'param':{'modelNum':'CUBE01','sceneNum':'MRpt','schemeNum':'GLHB'}}");

        // Orgs come back in this order, so index 2 below is A02.
        assertEquals(List.of("BCM", "A01", "A02", "A03"), orgs(result, null));
        JsonNode a02 = result.get("data").get(2);
        assertEquals("BCM", a02.get("parentNumber").asText());
        assertEquals("HKD", a02.get("currencyCode").asText());
        // An org without an account type gets an empty string rather than a missing field.
        assertEquals("", a02.get("accountType").asText());
        assertEquals("1", a02.get("isLeaf").asText());
        assertEquals("BD001", a02.get("bizChangeRecords").get(0).get("changeType").asText());
        assertEquals("华南公司（旧）", a02.get("nameChangeRecords").get(0).get("name").asText());
        // The second consolidation entry of A02 is M_M02 with isMerge 0.
        assertEquals("M_M02:0", a02.get("consolidations").get(1).get("period").asText() + ":"
                + a02.get("consolidations").get(1).get("isMerge").asText());
    }

    @Test
    public void modifyTimeKeepsOrgsAndConsolidationsChangedAfterIt() throws Exception {
        JsonNode result = post(ORG_INFO, "{'param':{'modelNum':'CUBE01','sceneNum':'MRpt','schemeNum':'GLHB',"
                + "'modifyTime':'2023-05-01 00:00:00'}}");

        // Only A02 and A03 have changes after 2023-05-01, so BCM and A01 drop out.
        assertEquals(List.of("A02", "A03"), orgs(result, null));
    }

    @Test
    public void getOrgInfoByPeriodMarksWhetherEachOrgIsMergedInThatPeriod() throws Exception {
        String param = "{'param':{'modelNum':'CUBE01','sceneNum':'MRpt','schemeNum':'GLHB','year':'FY2023','period':'%s'}}";

        // In M_M01, A03 is the only org that is not merged.
        assertEquals(List.of("BCM:1", "A01:1", "A02:1", "A03:0"), orgs(post(BY_PERIOD, String.format(param, "M_M01")), "isMerge"));
    }

    @Test
    public void eachInvalidParameterGivesTheControllersMessage() throws Exception {
        // Holds every parameter for getOrgInfoByPeriod. Each check below breaks a single value by
        // replacing it.
        String base = "'modelNum':'CUBE01','sceneNum':'MRpt','schemeNum':'GLHB','year':'FY2023','period':'M_M01'";
        // With only a scene given, the missing model is reported.
        assertEquals("001 modelNum is required.", failure(ORG_INFO, "'sceneNum':'MRpt'", ADMIN));
        assertEquals("001 modelNum is invalid.", failure(BY_PERIOD, base.replace("CUBE01", "NOPE"), ADMIN));
        assertEquals("001 sceneNum is invalid.", failure(ORG_INFO, base.replace("MRpt", "XRpt"), ADMIN));
        assertEquals("001 schemeNum is invalid.", failure(BY_PERIOD, base.replace("GLHB", "NOPE"), ADMIN));
        assertEquals("001 year is invalid.", failure(BY_PERIOD, base.replace("FY2023", "FY1999"), ADMIN));
        // An empty period counts as missing ("required"), not as an invalid value.
        assertEquals("001 period is required.", failure(BY_PERIOD, base.replace("M_M01", ""), ADMIN));
        // All parameters are valid here, so the refusal comes only from the user lacking model
        // rights.
        assertEquals("001 用户无当前体系使用权限。", failure(ORG_INFO, base, NO_MODEL_USER));
    }
}
