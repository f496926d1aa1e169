// Stand-in push server: GET serves a folder's files (from N for "Range: bytes=N-"), POST appends.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;

public final class PushServer {

	public static HttpServer start(int port, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);

		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			String range = exchange.getRequestHeaders().getFirst("Range");
			byte[] body = new byte[0];
			int status = 200;

			if ("POST".equals(exchange.getRequestMethod())) {
				Files.write(file.toPath(), exchange.getRequestBody().readAllBytes(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			} else if (!file.isFile()) {
				status = 404;
			} else {
				body = Files.readAllBytes(file.toPath());
				if (range != null) {
					// Strips non-digits, so only bytes=N- parses as meant; real HTTP servers also
					// honour an end offset and send Content-Range, which this stub omits.
					int from = Integer.parseInt(range.replaceAll("\\D", ""));

					status = from < body.length ? 206 : 416;
					body = Arrays.copyOfRange(body, Math.min(from, body.length), body.length);
				}
			}
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
	}
}
