/*
 * Moves report statuses through updateReportStatus for org A01 in CNY, and then reads each
 * template's status from the store. It checks that each operate moves only reports in the statuses
 * it accepts, and that reports failing their check stay put unless skipChk is set. It also checks
 * the errors for an unknown model, bad parameters and missing rights.
 */
package kd.fi.bcm.webapi.report;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;
import java.util.TreeMap;

import kd.fi.bcm.webapi.ApiTestSupport;

import org.junit.Test;

public class ReportControllerTest extends ApiTestSupport {
    private static final String ROUTE = "/kapi/v2/cm/report/updateReportStatus";
    private static final String BASE = "'modelSNum':'LOK_2023','sceneNum':'MRpt','yearNum':'FY2023','periodNum':'M_M01',"
            + "'currencyNum':'CNY','orgNum':'A01'";

    /**
     * Returns "ok" or the error code, then the data as JSON, then the message when it is not null.
     * Failures with no data therefore show "null" after the code.
     */
    private static String update(String param, long user) throws Exception {
        JsonNode result = post(ROUTE, "{'reportStatusParam':{" + param + "}}", user);
        return (result.get("status").asBoolean() ? "ok" : result.get("errorCode").asText()) + " " + result.get("data")
                + (result.get("message").isNull() ? "" : " " + result.get("message").asText());
    }

    /**
     * Maps template number to report status, sorted by number so the maps compare in a stable
     * order.
     */
    private static Map<String, String> statuses() {
        Map<String, String> statuses = new TreeMap<>();
        rows("bcm_reportentity").forEach(r -> statuses.put(r.getString("template.number"), r.getString("reportstatus")));
        return statuses;
    }

    @Test
    public void prepareLeavesTheReportWithUnpassedChecksAndMovesTheOthers() throws Exception {
        // Submitting "C" moves IC and EX to C, while BS fails its check and stays at A. Any failed
        // report makes the code 004, even when others succeed.
        assertEquals("004 {\"successReports\":[\"IC\",\"EX\"],\"failReports\":[\"BS\"],\"checkChkFailReports\":[\"BS\"]}"
                + " BS：勾稽检查不通过。", update(BASE + ",'operate':'C'", ADMIN));
        assertEquals(Map.of("BS", "A", "EX", "C", "IC", "C"), statuses());
        // With skipChk, BS moves to C, and IC and EX, already at C, are refused.
        assertEquals("004 {\"successReports\":[\"BS\"],\"failReports\":[\"IC\",\"EX\"],\"checkChkFailReports\":[]}"
                + " IC：报表状态为“C”，不能执行“C”操作。EX：报表状态为“C”，不能执行“C”操作。",
                update(BASE + ",'operate':'C','skipChk':true", ADMIN));
        assertEquals(Map.of("BS", "C", "EX", "C", "IC", "C"), statuses());
    }

    @Test
    public void eachOperateMovesOnlyFromItsStatuses() throws Exception {
        // Brings all three reports to C first.
        update(BASE + ",'operate':'C','skipChk':true", ADMIN);
        // "D" moves IC and EX from C to D, and BS again fails its check. "B" then moves BS from C,
        // while IC and EX at D are refused. "E" moves IC and EX from D, while BS at B is refused.
        assertEquals("004 {\"successReports\":[\"IC\",\"EX\"],\"failReports\":[\"BS\"],\"checkChkFailReports\":[\"BS\"]}"
                + " BS：勾稽检查不通过。", update(BASE + ",'operate':'D'", ADMIN));
        assertEquals("004 {\"successReports\":[\"BS\"],\"failReports\":[\"IC\",\"EX\"],\"checkChkFailReports\":[]}"
                + " IC：报表状态为“D”，不能执行“B”操作。EX：报表状态为“D”，不能执行“B”操作。", update(BASE + ",'operate':'B'", ADMIN));
        assertEquals("004 {\"successReports\":[\"IC\",\"EX\"],\"failReports\":[\"BS\"],\"checkChkFailReports\":[]}"
                + " BS：报表状态为“B”，不能执行“E”操作。", update(BASE + ",'operate':'E'", ADMIN));
        assertEquals(Map.of("BS", "B", "EX", "E", "IC", "E"), statuses());
    }

    @Test
    public void rejectsUnknownModelBadParametersAndUsersWithoutRights() throws Exception {
        assertEquals("001 null 体系编码“NOPE”不存在。", update("'modelSNum':'NOPE'", ADMIN));
        // An empty org number counts as an empty parameter, whereas A09 is reported as not found.
        assertEquals("003 null 参数不能为空。", update(BASE.replace("A01", "") + ",'operate':'C'", ADMIN));
        assertEquals("003 null 系统中找不到Entity编码为“A09”的数据。", update(BASE.replace("A01", "A09") + ",'operate':'C'", ADMIN));
        assertEquals("003 null 操作编码不正确，只能填“B”、“C”、“D”或者“E”。", update(BASE + ",'operate':'X'", ADMIN));
        assertEquals("002 null 当前用户没有组织“A01”的读写权限。", update(BASE + ",'operate':'C'", READ_A02_USER));
        assertEquals("002 null 用户无当前体系使用权限。", update(BASE + ",'operate':'C'", NO_MODEL_USER));
    }
}
