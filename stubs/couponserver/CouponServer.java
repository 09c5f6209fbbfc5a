package couponserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the coupon server that core.misc.CouponVerificationTask asks
 * (GET /coupon/validate/?coupon=...). It refuses every coupon: HTTP 400 with the JSON body
 * {"message": "This coupon is not valid."}, which the task shows as its toast. It grants nothing.
 *
 * It listens on loopback only and is started by tests or by hand, never by the app. The task
 * reaches it only when the system property "coupon.server" is set to getBaseUrl().
 * By hand: java couponserver.CouponServer [port]  (port 0 or none: any free port).
 */
public class CouponServer {
    public static final String REFUSAL_MESSAGE = "This coupon is not valid.";

    private final HttpServer mServer;

    private CouponServer(HttpServer server) {
        mServer = server;
    }

    /** Starts a server on a free loopback port. */
    public static CouponServer start() throws IOException {
        return start(0);
    }

    public static CouponServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            boolean validate = exchange.getRequestURI().getPath().startsWith("/coupon/validate");
            String message = validate ? REFUSAL_MESSAGE : "Not found.";
            byte[] body = ("{\"message\": \"" + message + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(validate ? 400 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new CouponServer(server);
    }

    /** The value for the "coupon.server" system property, e.g. http://127.0.0.1:41234 */
    public String getBaseUrl() {
        InetSocketAddress address = mServer.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) throws IOException {
        CouponServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Coupon stand-in refusing every coupon at " + server.getBaseUrl());
        System.out.println("Point the app at it with -Dcoupon.server=" + server.getBaseUrl());
    }
}
