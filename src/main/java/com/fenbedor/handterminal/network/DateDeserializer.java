/*
 * Turns a service date string into a Date by taking the signed millisecond count that follows the
 * prefix.
 */
package com.fenbedor.handterminal.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the service's dates, written as "/Date(milliseconds since 1970)/".
 */
public class DateDeserializer implements JsonDeserializer<Date> {
    /**
     * find needs only the prefix and the digits, so a trailing offset is ignored:
     * "/Date(1500000000000+0300)/" yields 1500000000000 ms.
     */
    private static final Pattern SERVICE_DATE = Pattern.compile("/Date\\((-?\\d+)");

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Matcher matcher = SERVICE_DATE.matcher(json.getAsString());
        if (!matcher.find())
            throw new JsonParseException("Not a service date: " + json.getAsString());
        // A digit run too long for a long makes parseLong throw NumberFormatException.
        return new Date(Long.parseLong(matcher.group(1)));
    }
}
