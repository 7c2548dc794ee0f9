/*
 * Reads extended-data rows of model EM_LOAN in group G_LOAN. It checks that leaf-org rows come
 * back as stored and can be filtered by a field. It also checks refusals for an incomplete or
 * oversized dimension filter, missing read rights, missing model rights and an unknown showNumber.
 */
package kd.fi.bcm.webapi.extenddata;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import kd.fi.bcm.webapi.ApiTestSupport;

import org.junit.Test;

public class QueryExtendDataControllerTest extends ApiTestSupport {
    private static final String ROUTE = "/kapi/v2/cm/extenddata/queryExtendDataData";
    /**
     * Fixes one member for each dimension except Entity; `query` adds Entity.
     */
    private static final String DIMS = "'Scenario':['MRpt'],'Year':['FY2023'],'Period':['M_M01'],'Currency':['CNY'],"
            + "'Process':['EIRpt'],'AuditTrail':['EntityInput']";

    /**
     * `org` is a raw list fragment such as "'A01'" or "'A01','A02'". `extra` must begin with a
     * comma. The result is the data as JSON text, or "errorCode message".
     */
    private static String query(String org, String extra, long user) throws Exception {
        JsonNode result = post(ROUTE, "{'queryInfo':{'showNumber':'LOK_2023','extGroup':'G_LOAN','datamodel':'EM_LOAN',"
                + "'dimselects':['Account'],'extselects':['amount','lender'],'dimFilter':{" + DIMS + ",'Entity':[" + org + "]}"
                + extra + "}}", user);
        return result.get("status").asBoolean() ? result.get("data").toString()
                : result.get("errorCode").asText() + " " + result.get("message").asText();
    }

    @Test
    public void leafOrgRowsComeBackAsStored() throws Exception {
        // Each row is [Account, amount, lender], in the order of dimselects followed by
        // extselects.
        assertEquals("[[\"1001\",1000,\"工行\"],[\"1001\",500,\"建行\"],[\"1002\",300,\"工行\"]]", query("'A01'", "", ADMIN));
        // Filtering lender to one value keeps two of the three A01 rows.
        assertEquals("[[\"1001\",1000,\"工行\"],[\"1002\",300,\"工行\"]]", query("'A01'", ",'filter':{'lender':['工行']}", ADMIN));
    }

    @Test
    public void checksTheFiltersTheModelAndTheReadPermission() throws Exception {
        // With only Entity in the filter, the other dimensions are missing, so the filter is
        // incomplete.
        JsonNode incomplete = post(ROUTE, "{'queryInfo':{'showNumber':'LOK_2023','dimFilter':{'Entity':['A01']}}}");
        assertEquals("001 dimfilter is Incomplete.", incomplete.get("errorCode").asText() + " " + incomplete.get("message").asText());
        // Two Entity members exceed the member limit.
        assertEquals("001 The number of dimfilter members exceeds the limit", query("'A01','A02'", "", ADMIN));
        // This user has read rights on A02 only, so A01 is refused. A02 is allowed but has no
        // rows, giving "[]".
        assertEquals("002 Entity:A01 don't have read or write permission.", query("'A01'", "", READ_A02_USER));
        assertEquals("[]", query("'A02'", "", READ_A02_USER));
        assertEquals("002 用户无当前体系使用权限。", query("'A01'", "", NO_MODEL_USER));
        JsonNode unknown = post(ROUTE, "{'queryInfo':{'showNumber':'NOPE'}}");
        assertEquals("001 showNumber is not exists.", unknown.get("errorCode").asText() + " " + unknown.get("message").asText());
    }
}
