/*
 * Starts data collection for an org and currency with chosen schemes, and then polls its status by
 * the returned mark. It checks which schemes or records cannot run. It checks the finished, failed
 * and unfinished status replies, and the refusals for missing rights, no usable scheme, an
 * unopened period, and an org whose process is submitted or not versioned.
 */
package kd.fi.bcm.webapi.intergration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import kd.fi.bcm.webapi.ApiTestSupport;

import org.junit.Test;

public class DIDataIntergrationControllerTest extends ApiTestSupport {
    private static final String START = "/kapi/v2/cm/didataintergration/start";
    private static final String STATUS = "/kapi/v2/cm/didataintergration/status";

    /**
     * `schemes` is a raw JSON fragment: either "null" or a list such as "['SC01','SC03']".
     */
    private static JsonNode start(String period, String currency, String org, String schemes, long user) throws Exception {
        return post(START, "{'modelNum':'LOK_2023','sceneNum':'MRpt','yearNum':'FY2023','periodNum':'" + period
                + "','currencyNum':'" + currency + "','orgNums':['" + org + "'],'schemeNums':" + schemes + "}", user);
    }

    /**
     * Asserts failure and returns "errorCode message".
     */
    private static String failure(JsonNode result) {
        assertFalse(result.get("status").asBoolean());
        return result.get("errorCode").asText() + " " + result.get("message").asText();
    }

    @Test
    public void startRecordsTheCollectionAndStatusSeesItFinished() throws Exception {
        JsonNode started = start("M_M01", "CNY", "A01", "['SC01','SC03']", USER);

        assertTrue(started.get("status").asBoolean());
        // SC03 is listed as unable, and SC01 has no blocked record.
        assertEquals("[\"SC03\"]", started.get("data").get("unableScheme").toString());
        assertEquals("[]", started.get("data").get("unableRecord").toString());
        // The mark identifies this start for later status calls.
        long mark = started.get("data").get("mark").asLong();
        // Four status-log rows are expected after this start, and the same count is expected after
        // the start below whose only scheme is blocked.
        assertEquals(4, rows("bcm_schedule_statuslog").size());
        // The status for this run's own mark reports success.
        assertTrue(post(STATUS, "{'mark':" + mark + "}").get("status").asBoolean());
    }

    @Test
    public void aSchemeStillRunningForTheOrgIsNotStarted() throws Exception {
        JsonNode started = start("M_M01", "HKD", "A02", "null", ADMIN);

        // A blocked record is written as "org;scheme". Here SC01 is still running for A02.
        assertEquals("[\"A02;SC01\"]", started.get("data").get("unableRecord").toString());
        assertEquals(4, rows("bcm_schedule_statuslog").size());
    }

    @Test
    public void statusOfEarlierMarksReportsFailedAndUnfinishedRecords() throws Exception {
        // Mark 9001 has finished but with a failed record, which comes back as data. Mark 9002 has
        // not finished.
        JsonNode failed = post(STATUS, "{'mark':9001}");
        assertEquals("006 已完成，存在失败的执行记录。", failure(failed));
        assertEquals("[\"A01;SC02\"]", failed.get("data").toString());
        assertEquals("008 未完成。", failure(post(STATUS, "{'mark':9002}")));
    }

    @Test
    public void startRefusesWithoutPermissionSchemeOrOpenPeriod() throws Exception {
        // The first three refusals come from rights or scheme checks (002, 007). The last three
        // come from period and process checks on the org (004).
        assertEquals("002 您没有此操作权限！", failure(start("M_M01", "CNY", "A02", "null", READ_A02_USER)));
        assertEquals("002 你无A02写入权限", failure(start("M_M01", "HKD", "A02", "null", USER)));
        assertEquals("007 无可用方案。", failure(start("M_M01", "CNY", "A01", "['SC03']", USER)));
        assertEquals("004 [A03]组织期间未开启。", failure(start("M_M01", "HKD", "A03", "null", ADMIN)));
        assertEquals("004 [A01]组织报表的智能合并默认币流程已提交或已归档。", failure(start("M_M02", "EC", "A01", "null", ADMIN)));
        assertEquals("004 [A02]组织未版本化，不能执行采集。", failure(start("M_M02", "HKD", "A02", "null", ADMIN)));
    }
}
