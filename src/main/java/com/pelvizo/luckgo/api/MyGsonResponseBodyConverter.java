/*
 * Checks the server's status code before converting a response body. The JSON is first read into
 * MyFailedData, and only a code of 10000 lets the adapter parse the same text into the target
 * type.
 */
package com.pelvizo.luckgo.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final int SUCCESS_CODE = 10000;
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    MyGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body stream can be read only once, so it is buffered into a string for the two
        // parses.
        String response = value.string();
        try {
            MyFailedData myFailedData = gson.fromJson(response, MyFailedData.class);
            // For example, {"code":11005,"msg":"..."} throws ApiException(11005, ...). A body with
            // no code field leaves code at 0, so it throws too.
            if (SUCCESS_CODE != myFailedData.code) {
                throw new ApiException(myFailedData.code, myFailedData.msg);
            }
            return adapter.read(gson.newJsonReader(new StringReader(response)));
        } finally {
            value.close();
        }
    }

    public class MyFailedData {
        public int code;
        public String msg;
    }

}
