/*
 * Posts data-source settings and checks both outcomes: a complete body updates the stored data
 * source and writes an operation-log entry, and a missing port fails and leaves both tables empty.
 */
package kd.fi.bcm.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

public class DataSourceApiPluginTest extends ApiTestSupport {
    private static final String ROUTE = "/kapi/app/cm/DataSourceApiPlugin";

    @Test
    public void updatesTheDataSourceAndLogsTheUser() throws Exception {
        JsonNode result = post(ROUTE, "{'serveraddress':'127.0.0.1','port':'5432','username':'mc','password':'pw','userId':'77'}");

        assertTrue(result.get("success").asBoolean());
        assertEquals("5432", rows("epbs_datasource").get(0).getString("port"));
        assertEquals("127.0.0.1", rows("epbs_datasource").get(0).getString("serveraddress"));
        // The log text is the request's userId ("77") followed by a fixed description.
        assertEquals("77用户修改MC数据源配置", rows("bos_operationlog").get(0).getString("opdescription"));
    }

    @Test
    public void missingPortFailsWithTheErrorAndLogsNoChange() throws Exception {
        // The same body as above with no port.
        JsonNode result = post(ROUTE, "{'serveraddress':'127.0.0.1','username':'mc','password':'pw','userId':'77'}");

        assertFalse(result.get("success").asBoolean());
        // The failure message carries the name of the exception raised while handling the missing
        // port.
        assertTrue(result.get("message").asText().contains("NullPointerException"));
        assertTrue(rows("epbs_datasource").isEmpty());
        assertTrue(rows("bos_operationlog").isEmpty());
    }
}
