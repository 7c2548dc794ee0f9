/*
 * Queries the check reports that did not pass for one model, scene, year, period and org. It
 * checks the fields of a report, how the not-effective flag and the formula list narrow the
 * results, and refusal for a user with no model rights or an unknown model.
 */
package kd.fi.bcm.webapi.chkcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import kd.fi.bcm.webapi.ApiTestSupport;

import org.junit.Test;

public class ChkCheckReportControllerTest extends ApiTestSupport {
    private static final String ROUTE = "/kapi/v2/cm/chkCheck/queryUnPassChkReport";

    /**
     * Builds the query for scene MRpt, FY2023, M_M01. Because `extra` is appended right after
     * orgNum, it must begin with a comma or be empty. The helper asserts success and returns each
     * row as "formulaNumber:resultType".
     */
    private static List<String> formulas(String model, String org, String extra) throws Exception {
        JsonNode result = post(ROUTE, "{'param':{'modelNum':'" + model + "','sceneNum':'MRpt','yearNum':'FY2023',"
                + "'periodNum':'M_M01','orgNum':'" + org + "'" + extra + "}}");
        assertTrue(result.get("status").asBoolean());
        List<String> formulas = new ArrayList<>();
        result.get("data").forEach(r -> formulas.add(r.get("chkFormulaNum").asText() + ":" + r.get("chkResultType").asText()));
        return formulas;
    }

    @Test
    public void listsTheUnpassedReportsOfTheOrgWithEveryField() throws Exception {
        JsonNode report = post(ROUTE, "{'param':{'modelNum':'LOK_2023','sceneNum':'MRpt','yearNum':'FY2023',"
                + "'periodNum':'M_M01','orgNum':'A01'}}").get("data").get(0);

        assertEquals("JY001", report.get("chkFormulaNum").asText());
        assertEquals("货币资金勾稽", report.get("chkFormulaName").asText());
        assertEquals("380", report.get("leftResult").asText());
        assertEquals("10.0", report.get("calcResult").asText());
        // The delta of 0 means the allowed amount must equal 0.01 exactly as parsed.
        assertEquals(0.01, report.get("allowAmount").asDouble(), 0);
        assertEquals("2023年", report.get("yearName").asText());
        assertEquals("人民币", report.get("ccyName").asText());
        assertEquals("华东公司", report.get("orgName").asText());
    }

    @Test
    public void notEffectiveReportsOnlyWhenAskedAndFormulasOnlyWhenListed() throws Exception {
        // By default only JY001 (type 2) comes back. The flag adds JY002 (type 3), and a formula
        // list keeps only the named formulas. Naming JY002 without the flag gives an empty list,
        // because JY002 appears only when not-effective reports are requested.
        assertEquals(List.of("JY001:2"), formulas("LOK_2023", "A01", ""));
        assertEquals(List.of("JY001:2", "JY002:3"), formulas("LOK_2023", "A01", ",'queryNotEffectReport':true"));
        assertEquals(List.of("JY002:3"), formulas("LOK_2023", "A01", ",'queryNotEffectReport':true,'chkFormulaNums':['JY002']"));
        assertEquals(List.of("JY001:2"), formulas("LOK_2023", "A01", ",'queryNotEffectReport':true,'chkFormulaNums':['JY001']"));
        assertEquals(List.of(), formulas("LOK_2023", "A01", ",'chkFormulaNums':['JY002']"));
    }

    @Test
    public void onlyUsersOfAnExistingModelGetItsReports() throws Exception {
        String body = "{'param':{'modelNum':'LOK_2023','sceneNum':'MRpt','yearNum':'FY2023','periodNum':'M_M01','orgNum':'A01'}}";
        // USER has rights on the model and gets the same first report as the admin.
        assertEquals("JY001", post(ROUTE, body, USER).get("data").get(0).get("chkFormulaNum").asText());

        JsonNode refused = post(ROUTE, body, NO_MODEL_USER);
        assertFalse(refused.get("status").asBoolean());
        assertEquals("002", refused.get("errorCode").asText());
        // An unknown model number gives the same error code, 002, as a user without model rights.
        assertEquals("002", post(ROUTE, body.replace("LOK_2023", "NOPE")).get("errorCode").asText());
    }
}
