/*
 * Caches an OAuth client-credentials access token in a process-wide singleton and fetches a new
 * one over HTTPS only when none is held or its deadline has passed. setApiKey must be called
 * first, because getToken returns null until both keys are non-empty. getToken serialises
 * refreshes on the instance lock, requestToken posts through a client built by createHttpClient,
 * and parseToken stores the token and a nanoTime-based deadline. stop aborts an in-flight token
 * request from another thread, and checkToken separately asks a check endpoint whether a token
 * reports a scope.
 */
package com.baidu.tts.tools;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.common.net.ConnectManager;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.e.l;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenManager {


    /**
     * Created lazily under the class lock in getInstance; the first caller's context decides which
     * application context is kept.
     */
    private static TokenManager instance;
    /**
     * The request requestToken is sending, volatile so stop on another thread sees it; it stays
     * set after the request completes until stop clears it.
     */
    private volatile HttpPost tokenRequest;
    private String accessToken;
    private String apiKey;
    private String secretKey;
    /**
     * A deadline in System.nanoTime units, not wall-clock time, so it cannot be compared with
     * currentTimeMillis values.
     */
    private long tokenExpireTime;
    private Context appContext;

    /**
     * TokenManager获取方法.
     * @param context 传入content对象
     * @return TokenManager对象实例
     */
    public static synchronized TokenManager getInstance(Context context) {
        if (instance == null) {
            instance = new TokenManager(context);
        }
        return instance;
    }

    private TokenManager(Context context) {
        // Keeping only the application context means the singleton never holds a reference to the
        // caller's Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * 设置apikey与secretkey.
     * @param apiKey apikey
     * @param secretKey secretKey
     */
    public final synchronized void setApiKey(String apiKey, String secretKey) {
        // Only a changed key or secret drops the cached token, and setting the same pair again
        // keeps it; TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(apiKey, this.apiKey) || !TextUtils.equals(secretKey, this.secretKey)) {
            resetToken();
        }
        this.apiKey = apiKey;
        this.secretKey = secretKey;
    }

    /**
     * 获取token.
     * 
     * @param timeOutInMills
     *            http连接与读取的超时时间, 单位ms.
     * @return token.
     */
    public String getToken(int timeOutInMills) {

        // Missing keys return null at once, with no network call and without taking the lock.
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(secretKey)) {
            return null;
        }

        // The lock is held across the network call, so concurrent callers wait for one refresh and
        // then reuse its result instead of each requesting a token.
        synchronized (this) {
            if (TextUtils.isEmpty(accessToken) || System.nanoTime() >= tokenExpireTime) {
                requestToken(apiKey, secretKey, timeOutInMills);
            }
        }
        // If the refresh failed or the response had no access_token, this is the previous token,
        // possibly expired, or null.
        return accessToken;
    }

    public void stop() {
        // Copied to a local so the thread aborts the request seen here even if tokenRequest is
        // replaced meanwhile.
        final HttpPost request = tokenRequest;
        if (request != null) {
            // 在新线程中中止请求
            new Thread() {
                @Override
                public void run() {
                    request.abort();
                    tokenRequest = null;
                }
            }.start();
        }
    }

    /**
     * Clearing the token alone is enough to make the next getToken request a new one, whatever the
     * deadline holds.
     */
    public void resetToken() {
        accessToken = null;
        tokenExpireTime = 0;
    }

    // 检查token是否有效
    public boolean checkToken(String token) {
        // Stays false on any network, status or JSON failure, because those exceptions are caught
        // and ignored.
        boolean valid = false;

        HttpClient httpClient = createHttpClient(l.DEFAULT.b());
        String url = buildCheckUrl(token);
        HttpPost httpPost = new HttpPost(url);

        try {
            HttpResponse execute = httpClient.execute(httpPost);
            String scope = EntityUtils.toString(execute.getEntity());

            if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // A 200 response counts as valid when its body is JSON with a non-null scope
                // field; the scope's contents are not examined.
                valid = isScopeValid(scope);
            }

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } finally {
            // Every check builds its own client, so its connection manager is shut down here on
            // both the success and the failure path.
            httpClient.getConnectionManager().shutdown();
        }

        return valid;

    }

    private void requestToken(String apiKey, String secretKey, int timeOutInMills) {

        HttpClient httpClient = createHttpClient(timeOutInMills);
        String url = buildTokenUrl(apiKey, secretKey);
        // Stored in the field before execute so that stop can abort it while execute is blocked.
        tokenRequest = new HttpPost(url);

        try {
            LoggerProxy.d("TokenManager", "before execute");
            HttpResponse execute = httpClient.execute(tokenRequest);
            LoggerProxy.d("TokenManager", "after execute");

            try {
                String result = EntityUtils.toString(execute.getEntity());
                // Non-200 responses are read and thrown away, leaving the cached token and
                // deadline unchanged.
                if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    parseToken(result);
                }
            } catch (Exception e) {
                LoggerProxy.d("TokenManager", "e=" + e.toString());
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            LoggerProxy.d("TokenManager", "IOException e=" + e.toString());
            LoggerProxy.d("TokenManager", "interrupt=" + Thread.currentThread().isInterrupted());

            e.printStackTrace();
        } finally {
            // Each refresh uses a new client, and shutting down its connection manager releases
            // its connections.
            httpClient.getConnectionManager().shutdown();
        }

    }

    private void parseToken(String token) {
        try {
            JSONObject json = new JSONObject(token);
            // Each field is applied only if present, so a response with a token but no expires_in
            // keeps the old deadline.
            if (json.has("access_token")) {
                accessToken = json.getString("access_token");
            }

            if (json.has("expires_in")) {
                int expireInSecond = json.getInt("expires_in");
                // Capped at one day: expires_in 2592000 becomes 86400, so the deadline is now +
                // 86400 * 1000000000 ns. Math.min with a long yields a long, so the product does
                // not overflow int.
                tokenExpireTime = System.nanoTime() + Math.min(expireInSecond, 86400L) * 1000000000L; // 最多缓存1天
            }

        } catch (JSONException e) {
        }

    }

    private boolean isScopeValid(String scopes) {

        try {
            JSONObject json = new JSONObject(scopes);
            if (json.has("scope")) {
                if (json.getString("scope") != null) {
                    return true;
                }
            }
        } catch (JSONException e) {
        }

        return false;
    }

    /**
     * The grant type and key pair are form-encoded in UTF-8 into the query string, and the POST is
     * sent without a body.
     */
    private String buildTokenUrl(String apiKey2, String secretKey2) {
        List<NameValuePair> nvps = new LinkedList<NameValuePair>();
        nvps.add(new BasicNameValuePair("grant_type", "client_credentials"));
        nvps.add(new BasicNameValuePair("client_id", apiKey2));
        nvps.add(new BasicNameValuePair("client_secret", secretKey2));
        return "https://openapi.baidu.com/oauth/2.0/token?" + URLEncodedUtils.format(nvps, "utf-8");
    }

    private String buildCheckUrl(String token) {
        List<NameValuePair> nvps = new LinkedList<NameValuePair>();
        nvps.add(new BasicNameValuePair("from", "speech"));
        nvps.add(new BasicNameValuePair("method", "/rest/2.0/speech/gets"));
        nvps.add(new BasicNameValuePair("params", "access_token=" + token));

        String localIpAddress = getLocalIpAddress();
        nvps.add(new BasicNameValuePair("clientip", localIpAddress));

        return "https://dbl-chunlei-rd26.vm.baidu.com:8080/auth/2.0/check?" + URLEncodedUtils.format(nvps, "utf-8");
    }

    private String getLocalIpAddress() {
        try {
            // Interfaces and addresses are scanned in enumeration order, and the first
            // non-loopback address that parses as IPv4 is returned; IPv6 addresses are skipped.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ipAddress = inetAddress.getHostAddress();
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(ipAddress);
                        if (isIPv4) {
                            return ipAddress;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
        }
        // Returned when no such address exists or when enumeration throws SocketException.
        return "127.0.0.1";
    }


    private HttpClient createHttpClient(int timeoutInMills) {

        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null arguments creates an empty key store, which goes to the
            // superclass; the sockets themselves come from TlsSocketFactory's own SSLContext.
            trustStore.load(null, null);

            SSLSocketFactory sf = new TlsSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            HttpParams params = new BasicHttpParams();
            ConnectManager connectManager = new ConnectManager(appContext);

            String host = connectManager.getProxy();
            String port = connectManager.getProxyPort();
            // A proxy is set only when ConnectManager reports a host, and the port is parsed with
            // Integer.valueOf; a non-numeric port throws and control goes to the fallback catch.
            if (!TextUtils.isEmpty(host)) {
                params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, Integer.valueOf(port)));
            }
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            // One value sets both the connect timeout and the socket read timeout.
            HttpConnectionParams.setConnectionTimeout(params, timeoutInMills);
            HttpConnectionParams.setSoTimeout(params, timeoutInMills);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // Any setup failure returns a default client, which has neither the timeout, the proxy
            // nor this scheme registry.
            return new DefaultHttpClient();
        }

    }

    /**
     * 使用系统默认证书校验的TLS套接字工厂.
     */
    private class TlsSocketFactory extends SSLSocketFactory {
        /**
         * Initialised in the constructor with null managers, so the platform's default key
         * managers, trust managers and random source are used.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            sslContext.init(null, null, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
                UnknownHostException {
            // This overload layers TLS over an already connected socket, such as a connection
            // opened through a proxy.
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
            // The verifier set in createHttpClient checks the peer's host name here, and a
            // mismatch throws out of createSocket.
            getHostnameVerifier().verify(host, sslSocket);
            return sslSocket;
        }

        @Override
        public Socket createSocket() throws IOException {
            // Returns an unconnected TLS socket from the same context, which the caller connects
            // later.
            return sslContext.getSocketFactory().createSocket();
        }
    }
}
