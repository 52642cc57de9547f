/*
 * Wraps the async HTTP client so that every instance sends fixed headers and every request runs
 * with its own HTTP context. The constructor attaches the stored login token, when one exists, and
 * a post_type header. Each get and post overload then delegates to the base class, whose request
 * path ends in the overridden sendRequest.
 */
package com.alrenix.leshifu.http;

import android.content.Context;
import android.text.TextUtils;

import com.alrenix.leshifu.application.LsfApplication;
import com.alrenix.leshifu.model.SifuModel;
import com.alrenix.leshifu.secretutil.MD5Utils;
import com.alrenix.leshifu.util.SPUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * The stored token is added when the client is built; a login hands its new token on with
 * addHeader under the same name.
 */
public class HttpAsynClient extends AsyncHttpClient {
    /**
     * Headers are fixed when the instance is built, because the token is read from storage only
     * here. A token saved afterwards reaches an existing client only through a later addHeader
     * call.
     */
    public HttpAsynClient(){
        addHeaderToken();
        addHeader("post_type","android");
    }

    @Override
    public RequestHandle get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        addKey(url,params);
        return super.get(url, params, responseHandler);
    }

    @Override
    public RequestHandle get(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        addKey(url,params);
        return super.get(context, url, params, responseHandler);
    }

    @Override
    public RequestHandle get(Context context, String url, Header[] headers, RequestParams params, ResponseHandlerInterface responseHandler) {
        addKey(url,params);
        return super.get(context, url, headers, params, responseHandler);
    }

    @Override
    public RequestHandle post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        addKey(url,params);
        // 15*1000 is 15000 ms. It is set on the client itself, so it stays in force for every
        // later request through this instance. The other post overloads leave the timeout as it
        // is.
        super.setResponseTimeout(15*1000);
        return super.post(url, params, responseHandler);
    }

    @Override
    public RequestHandle post(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        addKey(url,params);
        return super.post(context, url, params, responseHandler);
    }

    @Override
    public RequestHandle post(Context context, String url, Header[] headers, RequestParams params, String contentType, ResponseHandlerInterface responseHandler) {
        addKey(url,params);
        return super.post(context, url, headers, params, contentType, responseHandler);
    }

    @Override
    protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
        // One context per request over the client's shared one: requests running at the same time
        // (the two order lists load together) would otherwise read each other's connection from it
        // and fail with "Connection has been shut down".
        return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
    }

    private static void addKey(String url, RequestParams params){
    }
    private void addHeaderToken(){
        // The header is added only when a saved user record exists under "sifoInfo" and its token
        // is non-empty, so a client built while logged out sends no token header. The header name
        // is the MD5Utils encoding of "token", not the plain word.
        SifuModel user_info = SPUtils.getObj(LsfApplication.getInstance().getApplicationContext(), "sifoInfo", SifuModel.class);
        if (user_info!=null&&!TextUtils.isEmpty(user_info.getToken())){
            addHeader(MD5Utils.encode("token"),user_info.getToken());
        }
    }

}
