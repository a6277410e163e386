package com.zentanex;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.TextureView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.Backend;
import legacy.LegacyEndpoints;

/**
 * Test support for the older map app: the backend stand-in on this machine with weather.backend
 * pointed at it, the render surface the system would hand the map view, and waiting for the
 * program's background work.
 */
public final class LegacyApp {
    static HttpServer server;

    /** Paths asked of startFailingBackend's server, in order. */
    public static final List<String> asked = new CopyOnWriteArrayList<>();

    /** The map views handed a surface, taken away again when the test stops the backend. */
    static final List<TextureView> surfaces = new CopyOnWriteArrayList<>();

    /** The backend stand-in, weather.backend pointed at it. */
    public static void startBackend() {
        Backend.start();
    }

    /**
     * A server for one test: the legacy endpoints of the backend stand-in, but the paths that match
     * failing (a pattern) get an error page instead of JSON.
     */
    public static void startFailingBackend(String failing) throws IOException {
        startFailingBackend(failing, 200);
    }

    /** As above, the error page sent with the given HTTP status. */
    public static void startFailingBackend(String failing, int status) throws IOException {
        asked.clear();
        LegacyEndpoints endpoints = new LegacyEndpoints();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            asked.add(ex.getRequestURI().getPath());
            if (!ex.getRequestURI().getPath().matches(failing)) endpoints.handle(ex);
            else {
                byte[] page = "<html><body>Service unavailable</body></html>".getBytes();
                ex.sendResponseHeaders(status, page.length);
                ex.getResponseBody().write(page);
                ex.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty("weather.backend", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Points the program at a port of this machine where nothing listens: no server to reach. */
    public static void unreachable() throws IOException {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        System.setProperty("weather.backend", "http://127.0.0.1:" + port + "/");
    }

    /**
     * Waits until the app's background tasks (AsyncTasks: unpacking, geoip, forecasts, search) have
     * ended and handed their results on, so that none answers into the next test's app.
     */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void stopBackend() {
        // Without its surface a map's render thread ends, so none answers into the next test's setup.
        for (TextureView tv : surfaces) tv.getSurfaceTextureListener().onSurfaceTextureDestroyed(tv.getSurfaceTexture());
        surfaces.clear();
        settle();
        if (server != null) server.stop(0);
        server = null;
        System.clearProperty("weather.backend");
    }

    /** Hands the map's texture view a surface, as the window system does once it is laid out. */
    public static void giveSurface(MainActivity map) {
        TextureView tv = (TextureView) map.getZentanexView().getChildAt(0);
        tv.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        surfaces.add(tv);
        waitFor(() -> map.getZentanexView().isReady());
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds (at most 15 s). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }
}
