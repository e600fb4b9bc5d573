/*
 * Plugs one response converter into Retrofit. For every API method it hands the body, with the
 * type Retrofit derives from that method, to AesResponseBodyCbcConverter. All those converters
 * share the single Gson made in create().
 */
package com.ralvavio.hzf.api.services;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads every reply through AesResponseBodyCbcConverter. Requests need no converter: the form
 * fields are Strings.
 */
public final class AesConverterFactory extends Converter.Factory {
    private final Gson gson;

    private AesConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static AesConverterFactory create() {
        return new AesConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
            Retrofit retrofit) {
        // Never returns null, so Retrofit never asks a later converter factory. For an
        // Observable<ResponseData<String>> method, type is ResponseData<String>.
        return new AesResponseBodyCbcConverter<>(gson, type);
    }
}
