/*
 * Turns a Retrofit response body into an object of the requested type by reading the whole body as
 * text, trimming any markup around a JSON object, and handing the result to Gson. When the JSON
 * has a non-empty "data" string, that string is decrypted with AesCBC. The decrypted text is then
 * parsed as an object, array or plain string and put back under "data" before Gson maps it. If any
 * step throws a JSONException, the text from before that step goes to Gson unchanged.
 */
package com.ralvavio.hzf.api.services;

import com.blankj.utilcode.utils.StringUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Converter;

final class AesResponseBodyCbcConverter<T> implements Converter<ResponseBody, T> {
    public static final String TAG = "OkHttp";

    private final Gson gson;
    private final Type type;

    AesResponseBodyCbcConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        Reader reader;

        String readerStr = IOUtils.toString(value.charStream());
        // The body can be closed right after reading because everything below works on the
        // buffered string.
        value.close();
        // Keeps only the text from the first "{" to the last "}". For example, "<p>{"a":1}</p>"
        // becomes "{"a":1}". Text without a "{" is left for the parse below to reject.
        if (readerStr.contains("<") && readerStr.contains(">") && readerStr.contains("{")) {
            readerStr = readerStr.substring(readerStr.indexOf("{"), readerStr.lastIndexOf("}") + 1);//截取
        }
        // Default input for Gson, used when there is no "data" key or parsing fails.
        reader = new StringReader(readerStr);

        try {
            JSONObject jsonObject = new JSONObject(readerStr);
            if (jsonObject.has("data")) {
                String data = jsonObject.optString("data");
                if (StringUtils.isEmpty(data)) {
                    reader = new StringReader(jsonObject.toString());
                    //直接读到gson中
                    return gson.fromJson(reader, type);
                }
                data = AesCBC.getInstance().decrypt(data);
                jsonObject.remove("data");
                // The first token decides the shape: "{" gives an object, "[" an array, and
                // anything else stays a plain string.
                Object json = new JSONTokener(data).nextValue();
                if (json instanceof JSONObject) {
                    jsonObject.put("data", new JSONObject(data));
                } else if (json instanceof JSONArray) {
                    jsonObject.put("data", new JSONArray(data));
                } else {
                    jsonObject.put("data", data);
                }
                // The reader is replaced only after the new "data" value is in place. If the
                // decrypted text fails to parse, Gson still reads the original text.
                reader = new StringReader(jsonObject.toString());
                Logger.json(jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return gson.fromJson(reader, type);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
            }

        }
    }
}
