/*
 * Bridges Gson and org.json by round-tripping through JSON text, and installs lenient number
 * parsing for Integer and Double fields. ToIntegerDoubleType registers one NumberAdapter for each
 * boxed and primitive type, and each adapter reads the token as text, so quoted numbers, booleans
 * and nulls all go through the same BigDecimal parse.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.util;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson 与 org.json 之间的转换，以及数字字段的宽松解析
 */
public class GsonUtil {

    /**
     * 注册Integer、Double（含基本类型）的解析：接口中的数字可能以字符串返回（如"2.00"、"1"），
     * 空字符串或null时包装类型为null，基本类型为0
     */
    public static GsonBuilder ToIntegerDoubleType(GsonBuilder builder) {
        // Boxed types get nullable adapters so blank input stays null, while primitive ones fall
        // back to zero because a primitive field cannot hold null.
        builder.registerTypeAdapter(Integer.class, new NumberAdapter(false, true));
        builder.registerTypeAdapter(int.class, new NumberAdapter(false, false));
        builder.registerTypeAdapter(Double.class, new NumberAdapter(true, true));
        builder.registerTypeAdapter(double.class, new NumberAdapter(true, false));
        return builder;
    }

    public static JsonObject JSONToJson(JSONObject object) {
        // Converts by serializing to text and parsing it again, so the result is a separate object
        // from the source.
        return JsonParser.parseString(object.toString()).getAsJsonObject();
    }

    public static JSONArray JsonToJSON(JsonArray array) throws JSONException {
        return new JSONArray(array.toString());
    }

    private static class NumberAdapter extends TypeAdapter<Number> {
        private final boolean isDouble;
        private final boolean nullable;

        NumberAdapter(boolean isDouble, boolean nullable) {
            this.isDouble = isDouble;
            this.nullable = nullable;
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            String value;
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                value = "";
            } else if (in.peek() == JsonToken.BOOLEAN) {
                // Booleans become "1" or "0", so true read into an int field yields 1.
                value = in.nextBoolean() ? "1" : "0";
            } else {
                value = in.nextString().trim();
            }
            if (value.isEmpty()) {
                return nullable ? null : (isDouble ? (Number) 0.0 : (Number) 0);
            }
            BigDecimal number = new BigDecimal(value);
            // intValue drops the fraction, so "2.50" read into an int field gives 2, while a
            // double field gets 2.5.
            return isDouble ? (Number) number.doubleValue() : (Number) number.intValue();
        }
    }
}
