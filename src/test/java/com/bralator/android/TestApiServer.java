package com.bralator.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bralator.android.util.NetUtils;

import java.net.URI;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;
import org.junit.rules.ExternalResource;

/**
 * The API server of a test: a MockWebServer on the port that the build's setting
 * (bralator.api.url, read by the REST clients) points at.
 */
public class TestApiServer extends ExternalResource {
    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        server.start(URI.create(NetUtils.getApiBaseUrl()).getPort());
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (where REST callbacks arrive) until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
