/*
 * Queries cube cells through queryOlapDatas. It checks that a filter on Entity returns the shown
 * members with their names and values. It also checks the errors for a missing or unknown model,
 * an unknown dimension, and a user without model rights.
 */
package kd.fi.bcm.webapi.dimension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import kd.fi.bcm.webapi.ApiTestSupport;

import org.junit.Test;

public class QueryOlapControllerTest extends ApiTestSupport {
    private static final String ROUTE = "/kapi/v2/cm/olap/queryOlapDatas";

    /**
     * The request key is spelled "parmas", as the route reads it. A failure becomes a one-element
     * list of "errorCode message", so the success and error cases compare the same type.
     */
    private static List<String> cells(String model, String parmas) throws Exception {
        JsonNode result = post(ROUTE, "{'modelNum':'" + model + "','parmas':" + parmas + "}");
        List<String> cells = new ArrayList<>();
        if (!result.get("status").asBoolean()) {
            cells.add(result.get("errorCode").asText() + " " + result.get("message").asText());
            return cells;
        }
        // Each cell becomes "Entity/Account=value". When the reply carries Account_name, which it
        // does when includeName is set, the name is inserted before "=".
        result.get("data").forEach(c -> cells.add(c.get("Entity").asText() + "/" + c.get("Account").asText()
                + (c.has("Account_name") ? "/" + c.get("Account_name").asText() : "") + "=" + c.get("value").asText()));
        return cells;
    }

    @Test
    public void filteredCellsComeWithTheShownMembersAndTheirNames() throws Exception {
        // Only A01 passes the Entity filter; its two accounts come back with names.
        assertEquals(List.of("A01/1001/库存现金=120", "A01/1002/银行存款=260"), cells("CUBE01",
                "{'fixDim':{'ChangeType':'CT_End','InternalCompany':'ICNone'},'filters':[{'dim':'Entity','scope':'10','val':['A01']}],"
                        + "'showDims':['Entity','Account'],'includeName':true}"));
    }

    @Test
    public void unknownModelOrDimensionFails() throws Exception {
        // An empty model number is "required", while an unknown one "is not exists"; both use code
        // 001.
        assertEquals(List.of("001 modelNum is required."), cells("", "{}"));
        assertEquals(List.of("001 modelNum is not exists."), cells("NOPE", "{}"));
        // An unknown dimension in showDims gives code 002, which names the dimension and the
        // model.
        assertEquals(List.of("002 dimension Foo does not exist in model CUBE01."), cells("CUBE01", "{'showDims':['Foo']}"));
        // A user without model rights is refused with code 001, not 002.
        JsonNode noUse = post(ROUTE, "{'modelNum':'CUBE01','parmas':{}}", NO_MODEL_USER);
        assertFalse(noUse.get("status").asBoolean());
        assertEquals("001", noUse.get("errorCode").asText());
    }
}
