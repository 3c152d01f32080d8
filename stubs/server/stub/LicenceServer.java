/*
 * Stand-in for the licence server (LicAndroid/Default.aspx), which can't be had here. It grants
 * nothing: every request is answered with a refusal, [{"Status":"error"}].
 */
package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenceServer {

	private final HttpServer server;
	private volatile int requests;

	/** Listens on 127.0.0.1 at port (0 picks a free one). */
	public LicenceServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/LicAndroid/Default.aspx", ex -> {
			ex.getRequestBody().readAllBytes();
			requests++;
			byte[] body = "[{\"Status\":\"error\"}]".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** The address that JsonHandle2forLIC.URL is pointed at. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/LicAndroid/Default.aspx";
	}

	/** How many requests it has answered. */
	public int requests() {
		return requests;
	}

	public void stop() {
		server.stop(0);
	}
}
