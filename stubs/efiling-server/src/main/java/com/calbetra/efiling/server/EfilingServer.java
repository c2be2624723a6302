/*
 * Stand-in for the canton's e-filing and drop-box services, for this machine only.
 */
package com.calbetra.efiling.server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.ws.Endpoint;

/**
 * HTTPS server on localhost (certificate for localhost/127.0.0.1 in {@code /efiling-server.p12})
 * with the declaration service at {@value #DECLARATION_PATH} (JAX-WS endpoint), the drop-box
 * service at {@value #DROPBOX_PATH} and the phone upload at {@value #UPLOAD_PATH}. Received
 * submissions and drop-box documents are kept in the data folder.
 */
public final class EfilingServer implements AutoCloseable {
    public static final String DECLARATION_PATH = "/efiling/DeclarationService";
    public static final String DROPBOX_PATH = "/dropbox/DropBoxService";
    public static final String UPLOAD_PATH = "/dropbox/upload";
    public static final int DEFAULT_PORT = 8443;
    public static final int TAX_YEAR = 2022;
    private static final char[] KEYSTORE_PASSWORD = "efiling-stand-in".toCharArray();

    private final HttpsServer server;
    private final Endpoint endpoint;
    private final ExecutorService executor;
    private final File folder;

    private EfilingServer(int port, File folder, int maxSubmissions) throws Exception {
        this.folder = folder;
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = EfilingServer.class.getResourceAsStream("/efiling-server.p12")) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        endpoint = Endpoint.create(new DeclarationServiceImpl(new File(folder, "submissions"), TAX_YEAR, maxSubmissions));
        endpoint.publish(server.createContext(DECLARATION_PATH));
        DropBoxHandler dropBox = new DropBoxHandler(new File(folder, "dropbox"));
        server.createContext(DROPBOX_PATH, dropBox);
        server.createContext(UPLOAD_PATH, dropBox.upload());
        server.start();
    }

    /** Starts the server on the port (0: any free port), keeping its data in the folder. */
    public static EfilingServer start(int port, File folder, int maxSubmissions) throws Exception {
        return new EfilingServer(port, folder, maxSubmissions);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The received submissions: {@code <taxpayer>/<n>/declaration.xml, declaration.pdf, receipt.pdf, annexes/<type>/<file>}. */
    public File getSubmissionFolder() {
        return new File(folder, "submissions");
    }

    public String url(String path) {
        return "https://localhost:" + getPort() + path;
    }

    @Override
    public void close() {
        endpoint.stop();
        server.stop(0);
        executor.shutdownNow();
    }

    /** Arguments: [port (default 8443)] [data folder (default efiling-data)] [submissions per taxpayer (default 3)]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File folder = new File(args.length > 1 ? args[1] : "efiling-data").getAbsoluteFile();
        int max = args.length > 2 ? Integer.parseInt(args[2]) : 3;
        EfilingServer s = start(port, folder, max);
        System.out.println("E-filing stand-in on " + s.url(DECLARATION_PATH) + ", drop box " + s.url(DROPBOX_PATH)
                + ", upload " + s.url(UPLOAD_PATH) + "; data in " + folder);
    }
}
