/*
 * Drives two merge-control routes for model LOK_2023, scene MRpt, FY2023, M_M01. flowOperate
 * submits ("C") or returns ("H") an org's process in a currency. calAndConvert calculates and
 * converts. The tests check repeated submission, unpassed checks, parameter and rights errors, and
 * that calculation stops on a submitted flow or a closed period.
 */
package kd.fi.bcm.webapi.mergecontrol;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import kd.fi.bcm.webapi.ApiTestSupport;

import org.junit.Test;

public class MergeControllerTest extends ApiTestSupport {
    private static final String FLOW = "/kapi/v2/cm/mergecontrol/flowOperate";
    private static final String CALC = "/kapi/v2/cm/mergecontrol/calAndConvert";
    /**
     * The model key here is spelled "modelSNum".
     */
    private static final String BASE = "'modelSNum':'LOK_2023','sceneNum':'MRpt','yearNum':'FY2023','periodNum':'M_M01'";

    /**
     * Returns "ok" on success. Otherwise it returns "errorCode message", followed by the data as
     * JSON when the data is not null.
     */
    private static String answer(String route, String param, long user) throws Exception {
        JsonNode result = post(route, "{'param':{" + param + "}}", user);
        return result.get("status").asBoolean() ? "ok" : result.get("errorCode").asText() + " "
                + result.get("message").asText() + (result.get("data").isNull() ? "" : " " + result.get("data"));
    }

    private static String flow(String org, String currency, String operate, long user) throws Exception {
        return answer(FLOW, BASE + ",'orgNum':'" + org + "','currencyNum':'" + currency + "','operate':'" + operate + "'", user);
    }

    private static String calc(String org, String currency, long user) throws Exception {
        return answer(CALC, BASE + ",'orgNum':'" + org + "','currencyNum':'" + currency + "'", user);
    }

    @Test
    public void submitThenSubmitAgain() throws Exception {
        assertEquals("ok", flow("A02", "HKD", "C", ADMIN));
        // A second submission of the same org and currency is refused with 004.
        assertEquals("004 A02: 流程已提交。", flow("A02", "HKD", "C", ADMIN));
    }

    @Test
    public void submitRefusesUnpassedChecksBadParametersAndMissingRights() throws Exception {
        // With USD, A02 has an unpassed check report, so submission is refused with 005.
        assertEquals("005 A02: 存在勾稽校验不通过的报告，不能提交。", flow("A02", "USD", "C", ADMIN));
        assertEquals("003 币种编码必须是明确的编码，不能是EC、PC或者DC", flow("A02", "EC", "C", ADMIN));
        assertEquals("003 系统中找不到情景编码为“XRpt”的数据。",
                answer(FLOW, BASE.replace("MRpt", "XRpt") + ",'orgNum':'A02','currencyNum':'HKD','operate':'C'", ADMIN));
        // A year of one space counts as an empty parameter.
        assertEquals("003 参数不能为空。", answer(FLOW, BASE.replace("FY2023", " ") + ",'orgNum':'A02','currencyNum':'HKD','operate':'C'", ADMIN));
        assertEquals("003 流程编码不正确，只能填“C”（提交）或者“H”（打回）。", flow("A02", "HKD", "X", ADMIN));
        // Only the model is given, yet the unknown model is reported, before any parameter check.
        assertEquals("001 体系编码“NOPE”不存在。", answer(FLOW, "'modelSNum':'NOPE'", ADMIN));
        // USER is refused the return ("H") operation with a function-rights error.
        assertEquals("002 当前用户没有“打回”的功能权限。", flow("A01", "CNY", "H", USER));
        assertEquals("002 当前用户没有组织“A01”的读写权限。", flow("A01", "CNY", "C", READ_A02_USER));
        assertEquals("002 当前用户没有体系的使用权。", flow("A01", "CNY", "C", NO_MODEL_USER));
    }

    @Test
    public void calculatesInTheOrgsCurrencyAndConvertsToAnother() throws Exception {
        assertEquals("ok", calc("A02", "HKD", ADMIN));
        assertEquals("ok", calc("A02", "CNY", ADMIN));
        // In USD the calculation fails its check, and the data lists the failing formula, JY001.
        assertEquals("005 勾稽校验不通过 [\"JY001\"]", calc("A02", "USD", ADMIN));
    }

    @Test
    public void calculationStopsOnASubmittedFlowOrAClosedPeriod() throws Exception {
        // Submits A02 in HKD first; the outcome is not checked here, since the next line depends
        // only on the flow being submitted.
        flow("A02", "HKD", "C", ADMIN);
        assertEquals("004 A02被跳过处理：默认币HKD的流程已提交。", calc("A02", "HKD", ADMIN));
        assertEquals("004 A03被跳过处理：数据期间未打开。", calc("A03", "HKD", ADMIN));
        assertEquals("002 当前用户没有组织“A01”的读写权限。", calc("A01", "CNY", READ_A02_USER));
    }
}
