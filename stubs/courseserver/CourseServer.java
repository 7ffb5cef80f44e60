/*
 * Stand-in for the course content server (the app's default address is http://203.0.113.10/toc/):
 * a static file server on loopback that serves the files under stubs/courseserver/toc/, the
 * course lists, lesson lists, images, version.json with its APK, and the lesson videos. Lesson
 * addresses inside the lists name PORT, so it is fixed.
 */
package courseserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class CourseServer {
	public static final int PORT = 47123;
	private static HttpServer server;

	private CourseServer() {
	}

	/** Starts serving root (the folder that holds toc/) unless a server already runs. */
	public static synchronized void start(final File root) throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(root, exchange.getRequestURI().getPath());
				if (file.isFile()) {
					byte[] body = Files.readAllBytes(file.toPath());
					// One type for every file: the app reads them all as plain bytes.
					exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		server.start();
	}
}
