// Part of the backend replacement: a stand-in for the platform's server, which can't be had.
// The location port: the app's LsfService (through http.SocketClient) writes one JSON line per
// report, {"id":"<masterId>","latitude":..,"longitude":..,"address":".."}; each is kept and answered
// with one line, {"code":0} or {"code":1,"resultText":"<reason>"}. Listens on 127.0.0.1 only.
package backend;

import backend.Store.Location;
import backend.Store.Master;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

final class LocationServer {
    private final Store store;
    private final ServerSocket server;
    private final Set<Socket> clients = Collections.synchronizedSet(new HashSet<Socket>());

    LocationServer(Store store, int port) throws IOException {
        this.store = store;
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "lsf-location-accept");
        t.setDaemon(true);
        t.start();
    }

    int getPort() {
        return server.getLocalPort();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (clients) {
            for (Socket c : clients) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
            clients.clear();
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket c = server.accept();
                clients.add(c);
                Thread t = new Thread(() -> serve(c), "lsf-location-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!server.isClosed()) e.printStackTrace();
            }
        }
    }

    private void serve(Socket c) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = c.getOutputStream();
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) continue;
                final String msg = line.trim();
                String reply;
                try {
                    reply = store.tx(() -> report(msg));
                } catch (Exception e) {
                    JsonObject o = new JsonObject();
                    o.addProperty("code", 1);
                    o.addProperty("resultText", e instanceof Http.Refuse ? e.getMessage() : "位置数据有误");
                    reply = o.toString();
                }
                out.write((reply + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            clients.remove(c);
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private String report(String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        Location l = new Location();
        l.id = AccountApi.str(o, "id");
        if (l.id == null) throw new Http.Refuse("缺少师傅id");
        Master m = store.master(Long.parseLong(l.id.trim()));
        l.latitude = o.get("latitude").getAsDouble();
        l.longitude = o.get("longitude").getAsDouble();
        l.address = AccountApi.str(o, "address");
        l.time = new Date();
        store.locations.add(l);
        m.lastLocation = l;
        System.out.println("[LOCATION] master " + l.id + " " + l.latitude + "," + l.longitude + " " + l.address);
        return "{\"code\":0}";
    }
}
