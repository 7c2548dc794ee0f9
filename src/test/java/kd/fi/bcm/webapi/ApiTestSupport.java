/*
 * Base class for the module's API tests. Before each test it loads the sample data file into the
 * store and creates one gateway for the module package if none exists yet, and keeps it for later
 * tests. Subclasses then post request bodies through the gateway's routes as a chosen user, and
 * read the store's rows back.
 */
package kd.fi.bcm.webapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.openapi.gateway.ApiGateway;
import kd.bos.servicehelper.DataStore;

import org.junit.Before;

/** Each test starts from the sample store and calls the module through the gateway's routes. */
public abstract class ApiTestSupport {
    protected static final long ADMIN = 1L;
    protected static final long USER = 2L;
    protected static final long NO_MODEL_USER = 3L;
    protected static final long READ_A02_USER = 4L;

    private static ApiGateway gateway;
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Before
    public void loadSampleStore() throws Exception {
        // Runs before every test, so each test starts from the sample file's contents.
        DataStore.load(new File("stubs/data/sample.json"));
        if (gateway == null) {
            gateway = new ApiGateway("kd.fi.bcm.webapi");
        }
    }

    protected static JsonNode post(String route, String body, long userId) throws Exception {
        // Single quotes in the body become double quotes, so callers can write JSON without
        // escaping, but no value may contain an apostrophe. The gateway's reply is serialized and
        // parsed again, so every route's result can be read as one JSON tree.
        return MAPPER.readTree(MAPPER.writeValueAsBytes(gateway.call(route, body.replace('\'', '"'), userId)));
    }

    protected static JsonNode post(String route, String body) throws Exception {
        return post(route, body, ADMIN);
    }

    protected static List<DynamicObject> rows(String entity) {
        return DataStore.rows(entity);
    }
}
