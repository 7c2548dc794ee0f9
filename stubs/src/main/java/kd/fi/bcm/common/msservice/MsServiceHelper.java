// Stand-in for the merge calculation and conversion services (not rebuilt).
package kd.fi.bcm.common.msservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * They check the context they are handed and answer blank for success, or what is wrong with it.
 */
public class MsServiceHelper {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String invokeMcCalculateService(String ctx) {
        return check(ctx, "calculate");
    }

    public static String invokeMcConvertService(String ctx) {
        String error = check(ctx, "convert");
        return error.isEmpty() && readTree(ctx).path("nowPaths").size() < 2 ? "no conversion path" : error;
    }

    private static String check(String ctx, String taskType) {
        JsonNode node = readTree(ctx);
        if (node.path("org").isNull() || node.path("org").isMissingNode()) {
            return "no org in the context";
        }
        return taskType.equals(node.path("taskType").asText()) ? "" : "task type is not " + taskType;
    }

    private static JsonNode readTree(String ctx) {
        try {
            return MAPPER.readTree(ctx);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
