/*
 * Unit tests for the request and response layer shared by the API classes. BasicParamsInterceptor
 * runs inside a real OkHttpClient whose last interceptor captures the rewritten request and
 * answers 200, so nothing goes over the network. Replies are built by encrypting the data field
 * with AesCBC and binding through AesConverterFactory, which the tests expect to decrypt data
 * before mapping. A final test checks that a request object's encrypt() yields AES text of its
 * JSON.
 */
package com.ralvavio.hzf.api.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.ralvavio.hzf.api.request.LoginData;
import com.ralvavio.hzf.api.response.Area;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class RequestCoreTest {
    /**
     * One interceptor serves all tests: a body param, a query param, a header param and a raw
     * header line; each test checks the part it needs.
     */
    private final BasicParamsInterceptor params = new BasicParamsInterceptor.Builder().addParam("type", "android")
            .addQueryParam("q", "1").addHeaderParam("h", "v").addHeaderLine("X-A: b").build();
    /**
     * Set by the capturing interceptor in send(); it holds the request after params rewrote it.
     */
    private Request sent;

    @Test
    public void postBodiesGetTheParams() throws Exception {
        Request out = send(new FormBody.Builder().add("data", "x").build());
        // The configured param is appended after the body's own field.
        assertEquals("data=x&type=android", text(out.body()));
        assertEquals("application/x-www-form-urlencoded;charset=UTF-8", out.body().contentType().toString());
        // Multipart bodies of any size keep their parts and get the configured params.
        for (int n = 1; n <= 4; n++) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < n; i++) mb.addFormDataPart("p" + i, "v");
            MultipartBody body = (MultipartBody) send(mb.build()).body();
            // n parts in, n + 1 out: one extra part for the type param, e.g. n = 3 gives 4.
            assertEquals(n + 1, body.parts().size());
            // The last original part keeps its name and value; Content-Length 1 is the one-byte
            // value.
            assertTrue(text(body).contains("name=\"p" + (n - 1) + "\"\r\nContent-Length: 1\r\n\r\nv\r\n"));
            // Content-Length 7 is the length of "android".
            assertTrue(text(body).contains("name=\"type\"\r\nContent-Length: 7\r\n\r\nandroid\r\n"));
        }
    }

    @Test
    public void getKeepsItsBodyAndGetsHeadersAndQuery() throws Exception {
        // A null body makes send() issue a GET.
        Request out = send(null);
        assertEquals("GET", out.method());
        assertNull(out.body());
        assertEquals("1", out.url().queryParameter("q"));
        assertEquals("v", out.header("h"));
        assertEquals("b", out.header("X-A"));
        // A header line without a colon is rejected as soon as it is added to the builder, not at
        // send time.
        assertThrows(IllegalArgumentException.class, () -> new BasicParamsInterceptor.Builder().addHeaderLine("X-A b"));
    }

    @Test
    public void repliesBindWithTheirDataDecrypted() throws Exception {
        // The converter is expected to find the JSON inside the HTML wrapper.
        ResponseData<Area> area = bind(new TypeToken<ResponseData<Area>>() {},
                "<html><body>" + reply("{\"name\":\"广东省\",\"city\":[{\"name\":\"深圳市\"}]}") + "</body></html>");
        assertEquals("深圳市", area.data.city.get(0).name);
        ListResponseData<Area.City> list = bind(new TypeToken<ListResponseData<Area.City>>() {}, reply("[{\"name\":\"a\"},{\"name\":\"b\"}]"));
        assertEquals("b", list.data.get(1).name);
        String url = "http://127.0.0.1/files/a b.jpg";
        // A plain string in data, even a URL with a space, comes back unchanged after decryption.
        assertEquals(url, this.<ResponseData<String>>bind(new TypeToken<ResponseData<String>>() {}, reply(url)).data);
        // A reply with no data field still binds and keeps its msg.
        BaseRespData plain = bind(new TypeToken<BaseRespData>() {}, "{\"success\":false,\"msg\":\"错误\"}");
        assertEquals("错误", plain.msg);
    }

    @Test
    public void encryptGivesTheRequestJsonEncrypted() {
        String load = new LoginData("13800138000", "secret1").encrypt();
        assertEquals("{\"mobile\":\"13800138000\",\"password\":\"secret1\"}", AesCBC.getInstance().decrypt(load));
    }

    private Request send(RequestBody body) throws Exception {
        Request req = new Request.Builder().url("http://127.0.0.1/api/x").method(body == null ? "GET" : "POST", body).build();
        // The second interceptor ends the chain: it records the request as params rewrote it and
        // returns an empty 200, so nothing leaves the process.
        new OkHttpClient.Builder().addInterceptor(params).addInterceptor(chain -> new Response.Builder()
                .request(sent = chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK").build())
                .build().newCall(req).execute();
        return sent;
    }

    private static String text(RequestBody body) throws Exception {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }

    private static String reply(String data) {
        // Strips any whitespace from the cipher text so it sits inside one JSON string literal.
        return "{\"success\":true,\"data\":\"" + AesCBC.getInstance().encrypt(data).replaceAll("\\s+", "") + "\"}";
    }

    @SuppressWarnings("unchecked")
    private <T> T bind(TypeToken<?> type, String body) throws Exception {
        // The converter is built for the token's full generic type, so nested types such as
        // ResponseData<Area> bind; the Retrofit argument is null.
        return (T) AesConverterFactory.create().responseBodyConverter(type.getType(), new Annotation[0], null)
                .convert(ResponseBody.create(MediaType.parse("application/json"), body));
    }
}
