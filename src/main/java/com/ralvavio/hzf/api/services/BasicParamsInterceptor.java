/*
 * OkHttp interceptor that adds preset headers, query parameters and body parameters to every
 * request passing through it. The Builder fills four collections once, and intercept reads them
 * for each request. Headers are added first to a copy of the request. Query parameters then
 * rebuild the URL on that same builder. Last, POST requests get the body parameters, either joined
 * to a form-encoded body or added as extra multipart parts. Other methods get only the headers and
 * query parameters.
 */
package com.ralvavio.hzf.api.services;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class BasicParamsInterceptor implements Interceptor {
    private static final String TAG = "BasicParamsInterceptor";
    /**
     * HashMaps, so parameters are added in no fixed order, and putting the same key twice keeps
     * only the last value.
     */
    Map<String, String> queryParamsMap = new HashMap<>();
    Map<String, String> paramsMap = new HashMap<>();
    Map<String, String> headerParamsMap = new HashMap<>();
    List<String> headerLinesList = new ArrayList<>();

    /**
     * Only the nested Builder creates instances.
     */
    private BasicParamsInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();

        Headers.Builder headersBuilder = originalRequest.headers().newBuilder();
        if (headerParamsMap.size() > 0) {
            Set<Map.Entry<String, String>> entries = headerParamsMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                // The add method appends rather than replaces, so a header already on the request
                // ends up with two values.
                headersBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        if (headerLinesList.size() > 0) {
            for (String line : headerLinesList) {
                headersBuilder.add(line);
            }
        }
        requestBuilder.headers(headersBuilder.build());
        // injectParamsIntoUrl builds from requestBuilder, so the request it returns already
        // carries the added headers.
        Request request = originalRequest;
        if (queryParamsMap.size() > 0) {
            request = injectParamsIntoUrl(request.url().newBuilder(), requestBuilder, queryParamsMap);
        }
        if (paramsMap.size() > 0) {
            // Only POST qualifies. For any other method, body parameters are skipped and the
            // request continues at the build below.
            if (canInjectIntoBody(request)) {
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    formBodyBuilder.add(entry.getKey(), entry.getValue());
                }
                if (!(request.body() instanceof MultipartBody)) {
                    FormBody formBody = formBodyBuilder.build();
                    String oldParamsStr = bodyToString(request.body());
                    // For example, an existing body "a=1" plus the param b=2 gives "a=1&b=2". A
                    // null body gives just "b=2", with no leading "&".
                    String newParamsStr = oldParamsStr + (oldParamsStr.length() > 0 ? "&" : "") + bodyToString(formBody);
                    // The new body is always sent as form-urlencoded, whatever the original
                    // content type was. requestBuilder still holds the rewritten URL, so the query
                    // parameters are kept.
                    return chain.proceed(requestBuilder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), newParamsStr)).build());
                } else {
                    // Multipart bodies keep all their parts and get the configured params appended
                    MultipartBody multipartBody = (MultipartBody) request.body();
                    // Keeps the original multipart type. Existing parts are copied in order, and
                    // the parameter parts go after them.
                    MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(multipartBody.type());
                    for (int i = 0; i < multipartBody.parts().size(); i++) {
                        multipartBuilder.addPart(multipartBody.part(i));
                    }
                    for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                        multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                    return chain.proceed(requestBuilder.post(multipartBuilder.build()).build());
                }
            }
        }
        request = requestBuilder.build();
        return chain.proceed(request);
    }

    private boolean canInjectIntoBody(Request request) {
        if (request == null) {
            return false;
        }
        if (!TextUtils.equals(request.method(), "POST")) {
            return false;
        }
        return true;
    }

    /**
     * Returns null for an empty map, but intercept only calls it with a non-empty one.
     */
    private Request injectParamsIntoUrl(HttpUrl.Builder httpUrlBuilder, Request.Builder requestBuilder, Map<String, String> paramsMap) {
        if (paramsMap.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = paramsMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }

            requestBuilder.url(httpUrlBuilder.build());
            return requestBuilder.build();
        }
        return null;
    }

    /**
     * Returns "" for a null body. On an IOException it returns a fixed text instead of throwing.
     */
    private static String bodyToString(final RequestBody body) {
        try {

            final Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
                return buffer.readUtf8();
            } else {
                return "";
            }
        } catch (final IOException e) {
            return "did not work";
        }
    }

    public static class Builder {
        BasicParamsInterceptor interceptor;

        public Builder() {
            interceptor = new BasicParamsInterceptor();
        }

        public Builder addParam(String key, String value) {
            interceptor.paramsMap.put(key, value);
            return this;
        }

        public Builder addParamsMap(Map<String, String> paramsMap) {
            interceptor.paramsMap.putAll(paramsMap);
            return this;
        }

        public Builder addHeaderParam(String key, String value) {
            interceptor.headerParamsMap.put(key, value);
            return this;
        }

        public Builder addHeaderParamsMap(Map<String, String> headerParamsMap) {
            interceptor.headerParamsMap.putAll(headerParamsMap);
            return this;
        }

        /**
         * The line must contain a colon: "X-Id: 7" is accepted, while "X-Id" throws.
         */
        public Builder addHeaderLine(String headerLine) {
            int index = headerLine.indexOf(":");
            if (index == -1) {
                throw new IllegalArgumentException("Unexpected header: " + headerLine);
            }
            interceptor.headerLinesList.add(headerLine);
            return this;
        }

        public Builder addHeaderLinesList(List<String> headerLinesList) {
            // Each line is checked as it is added, so lines before an invalid one stay in the
            // list.
            for (String headerLine : headerLinesList) {
                int index = headerLine.indexOf(":");
                if (index == -1) {
                    throw new IllegalArgumentException("Unexpected header: " + headerLine);
                }
                interceptor.headerLinesList.add(headerLine);
            }
            return this;
        }

        public Builder addQueryParam(String key, String value) {
            interceptor.queryParamsMap.put(key, value);
            return this;
        }

        public Builder addQueryParamsMap(Map<String, String> queryParamsMap) {
            interceptor.queryParamsMap.putAll(queryParamsMap);
            return this;
        }

        /**
         * Returns the same instance the builder keeps changing, so calls made after build still
         * affect it.
         */
        public BasicParamsInterceptor build() {
            return interceptor;
        }
    }
}
