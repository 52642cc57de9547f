package com.alrenix.leshifu.http;

import com.alrenix.leshifu.util.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * TCP client of the location reports. Each message is one line of JSON; the server answers one
 * line. The connection is kept for the next report and made again when the address changes or
 * the connection broke. sendMessage blocks: call it off the main thread (LsfService uses an
 * AsyncTask).
 */
public class SocketClient {
    private static final int TIMEOUT_MS = 10000;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static SocketClient instance;

    private volatile Socket socket;
    private volatile BufferedReader reader;
    private String host;
    private int port;

    private SocketClient() {
    }

    public static synchronized SocketClient getInstance() {
        if (instance == null) {
            instance = new SocketClient();
        }
        return instance;
    }

    /**
     * Sends message plus "\n" to ip:port and returns the server's answer line; on failure the
     * connection is dropped and the error text is returned (one retry on a fresh connection).
     */
    public synchronized String sendMessage(String message, String ip, String port) {
        IOException error = null;
        for (int attempt = 0; attempt < 2; attempt++) {
            try {
                connect(ip, Integer.parseInt(port.trim()));
                Socket s = socket;
                BufferedReader r = reader;
                if (s == null || r == null) {
                    throw new IOException("connection closed");
                }
                OutputStream out = s.getOutputStream();
                out.write((message + "\n").getBytes(UTF8));
                out.flush();
                String answer = r.readLine();
                if (answer == null) {
                    throw new IOException("connection closed by server");
                }
                return answer;
            } catch (IOException e) {
                error = e;
                close();
            } catch (NumberFormatException e) {
                return "bad port: " + port;
            }
        }
        LogUtils.e("SocketClient " + ip + ":" + port + " " + error);
        return "error: " + error.getMessage();
    }

    private void connect(String ip, int port) throws IOException {
        Socket current = socket;
        if (current != null && !current.isClosed() && ip.equals(host) && port == this.port) {
            return;
        }
        close();
        Socket s = new Socket();
        s.connect(new InetSocketAddress(ip, port), TIMEOUT_MS);
        s.setSoTimeout(TIMEOUT_MS);
        socket = s;
        reader = new BufferedReader(new InputStreamReader(s.getInputStream(), UTF8));
        host = ip;
        this.port = port;
    }

    /**
     * Drops the connection; the next sendMessage connects again. Not locked, so that a call from
     * the main thread does not wait for a report in progress (which then fails and returns).
     */
    public void close() {
        Socket s = socket;
        socket = null;
        reader = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
