/*
 * Stand-in for the company's order-tracking server (GetData.aspx and Post.aspx under the
 * settings' Request URL), which can't be had here. It serves the data file orders.json beside
 * it, and what the app posts changes that data in memory.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class OrderServer {

	public static final File DATA = new File("stubs/server/stub/orders.json");

	private final JsonArray devices;
	private final HttpServer server;

	/** Listens on 127.0.0.1 at port (0 picks a free one). */
	public OrderServer(int port) throws IOException {
		devices = JsonParser.parseString(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8))
				.getAsJsonObject().getAsJsonArray("devices");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The Request URL that reaches this server. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/OrderTackingService/";
	}

	public void stop() {
		server.stop(0);
	}

	/** The orders of a device, as the server holds them now. */
	public synchronized JsonArray orders(String deviceId) {
		JsonObject device = device(deviceId);
		return device == null ? new JsonArray() : device.getAsJsonArray("orders");
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> form = form(ex.getRequestBody());
		String path = ex.getRequestURI().getPath();
		JsonArray answer;
		if (path.equals("/OrderTackingService/GetData.aspx")) {
			answer = getData(form.get("DeviceId"), form.get("ID"));
		} else if (path.equals("/OrderTackingService/Post.aspx")) {
			answer = post(form);
		} else {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private JsonArray getData(String deviceId, String id) {
		JsonArray answer = new JsonArray();
		JsonObject device = device(deviceId);
		if (device == null) {
			return answer;
		}
		if ("0".equals(id)) {
			return device.getAsJsonArray("employees");
		}
		for (JsonElement e : device.getAsJsonArray("orders")) {
			JsonObject order = e.getAsJsonObject().deepCopy();
			JsonArray items = (JsonArray) order.remove("items");
			if ("1".equals(id)) {
				answer.add(order);
			} else if ("2".equals(id) && items != null) {
				for (JsonElement item : items) {
					JsonObject row = item.getAsJsonObject().deepCopy();
					row.add("InvNo", order.get("InvNo"));
					row.add("PosNo", order.get("PosNo"));
					answer.add(row);
				}
			}
		}
		return answer;
	}

	/** Records status, remark and date on the order of that dispatch and invoice number. */
	private JsonArray post(Map<String, String> form) {
		String result = "0";
		for (JsonElement d : devices) {
			for (JsonElement e : d.getAsJsonObject().getAsJsonArray("orders")) {
				JsonObject order = e.getAsJsonObject();
				if (order.get("DispatchNo").getAsString().equals(form.get("DispatchNo"))
						&& order.get("InvNo").getAsString().equals(form.get("InvNo"))) {
					order.addProperty("DeliveryStatus", form.get("DeliveryStatus"));
					order.addProperty("Remark", form.get("Remark"));
					order.addProperty("Delivered_Date", form.get("Delivered_Date"));
					result = "1";
				}
			}
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("Result", result);
		JsonArray array = new JsonArray();
		array.add(answer);
		return array;
	}

	private JsonObject device(String deviceId) {
		for (JsonElement d : devices) {
			if (d.getAsJsonObject().get("DeviceId").getAsString().equals(deviceId)) {
				return d.getAsJsonObject();
			}
		}
		return null;
	}

	static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		in.transferTo(buf);
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : buf.toString(StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}
}
