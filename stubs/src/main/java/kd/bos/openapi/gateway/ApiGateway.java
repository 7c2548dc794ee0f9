// Stand-in for the Cosmic open API gateway (the host's part): the start of the module.
package kd.bos.openapi.gateway;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.module.paramnames.ParameterNamesModule;
import com.google.common.reflect.ClassPath;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import kd.bos.bill.AbstractBillWebApiPlugin;
import kd.bos.context.RequestContext;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.servicehelper.DataStore;

/**
 * Loads the store, serves HTTP on 127.0.0.1, routes POST /kapi/v2/cm/<ApiMapping><ApiPostMapping> to a controller method
 * and POST /kapi/app/cm/<plug-in> to a web API plug-in.
 */
public class ApiGateway {
    private static final Logger LOG = Logger.getLogger(ApiGateway.class.getName());
    static final ObjectMapper MAPPER = new ObjectMapper().registerModule(new ParameterNamesModule())
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private final Map<String, Method> routes = new HashMap<>();
    private final Map<String, Class<?>> plugins = new HashMap<>();

    public static void main(String[] args) throws IOException {
        DataStore.load(new File(args.length > 0 ? args[0] : "stubs/data/sample.json"));
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        ApiGateway gateway = new ApiGateway("kd.fi.bcm.webapi");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/kapi/", gateway::handle);
        server.start();
        LOG.info("gateway listening on http://127.0.0.1:" + port + " with " + gateway.routes.keySet());
    }

    public ApiGateway(String packageName) throws IOException {
        for (ClassPath.ClassInfo info : ClassPath.from(ApiGateway.class.getClassLoader())
                .getTopLevelClassesRecursive(packageName)) {
            Class<?> clazz = info.load();
            if (AbstractBillWebApiPlugin.class.isAssignableFrom(clazz)) {
                plugins.put("/kapi/app/cm/" + clazz.getSimpleName(), clazz);
            }
            if (clazz.isAnnotationPresent(ApiController.class) && clazz.isAnnotationPresent(ApiMapping.class)) {
                for (Method method : clazz.getMethods()) {
                    ApiPostMapping post = method.getAnnotation(ApiPostMapping.class);
                    if (post != null) {
                        routes.put("/kapi/v2/cm/" + clazz.getAnnotation(ApiMapping.class).value() + post.value(), method);
                    }
                }
            }
        }
    }

    /** Calls the route with a JSON body as the given user; the answer is the result to write as JSON. */
    public Object call(String path, String body, long userId) throws Exception {
        RequestContext.get().setCurrUserId(userId);
        JsonNode json = body == null || body.isBlank() ? MAPPER.createObjectNode() : MAPPER.readTree(body);
        if (plugins.containsKey(path)) {
            AbstractBillWebApiPlugin plugin = (AbstractBillWebApiPlugin) plugins.get(path).getDeclaredConstructor()
                    .newInstance();
            return plugin.doCustomService(MAPPER.convertValue(json, Map.class));
        }
        Method method = routes.get(path);
        if (method == null) {
            return null;
        }
        Parameter[] parameters = method.getParameters();
        Object[] args = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            JsonNode value = json.has(parameters[i].getName()) ? json.get(parameters[i].getName()) : NullNode.instance;
            args[i] = MAPPER.convertValue(value, MAPPER.constructType(parameters[i].getParameterizedType()));
        }
        return method.invoke(method.getDeclaringClass().getDeclaredConstructor().newInstance(), args);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        Object result;
        try {
            String user = exchange.getRequestHeaders().getFirst("X-User-Id");
            String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            result = "POST".equals(exchange.getRequestMethod())
                    ? call(exchange.getRequestURI().getPath(), body, user == null ? 0L : Long.parseLong(user)) : null;
            if (result == null) {
                code = 404;
                result = Map.of("message", "no route " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            }
        } catch (Exception e) {
            LOG.log(Level.SEVERE, "request failed", e);
            code = 500;
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            result = Map.of("message", String.valueOf(cause));
        }
        byte[] bytes = MAPPER.writeValueAsBytes(result);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
