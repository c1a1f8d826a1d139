/*
 * Stand-in for the app's API server, which can't be had here: a plain HTTP server on this machine.
 * GET answers with the JSON stored for the request's path in the data folder (404 when none is);
 * POST stores its body as the JSON of its path and answers it back. Each request line is printed.
 * The query string is not part of the path: /transactions?offset=20 reads <data>/transactions.json.
 *
 * Run: java -cp target/classes com.bralator.android.stub.StandInApiServer PORT DATA_FOLDER
 */
package com.bralator.android.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class StandInApiServer {
  private final Path dataFolder;

  private StandInApiServer(Path dataFolder) {
    this.dataFolder = dataFolder;
  }

  public static void main(String[] args) throws IOException {
    if (args.length != 2) {
      System.err.println("usage: StandInApiServer PORT DATA_FOLDER");
      System.exit(2);
    }
    StandInApiServer stub = new StandInApiServer(Paths.get(args[1]));
    HttpServer server = HttpServer.create(
        new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
    server.createContext("/", stub::handle);
    server.start();
    System.out.println("stand-in API server on http://localhost:" + server.getAddress().getPort() + "/");
  }

  private void handle(HttpExchange exchange) throws IOException {
    System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + exchange.getProtocol());
    Path file = dataFolder.resolve(exchange.getRequestURI().getPath().substring(1) + ".json");
    byte[] body;
    int status = 200;
    if ("POST".equals(exchange.getRequestMethod())) {
      body = exchange.getRequestBody().readAllBytes();
      Files.createDirectories(file.getParent());
      Files.write(file, body);
    } else if (Files.isRegularFile(file)) {
      body = Files.readAllBytes(file);
    } else {
      status = 404;
      body = "{\"result\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
    }
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
