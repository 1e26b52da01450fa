/*
 * Splits an Alipay result string into key-value pairs with one regex and keeps them in a map.
 * parse rebuilds the map and close empties it.
 */
package com.branefen.jjyx.alipay;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析支付宝支付结果, 形如 resultStatus={9000};memo={...};result={...}
 */
public class AlipayResultParser {

    /**
     * A value ends at the first "}" that is followed by ";" or by the end of the string, so
     * "memo={a}b};x={1}" gives memo "a}b". DOTALL lets a value span lines.
     */
    private static final Pattern ENTRY = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;|$)", Pattern.DOTALL);

    private String rawResult;
    private Map<String, String> values = new HashMap<>();

    public AlipayResultParser(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        values.clear();
        // A null input leaves the map empty, so getResultStatus returns null.
        if (rawResult == null) {
            return;
        }
        Matcher matcher = ENTRY.matcher(rawResult);
        // If a key appears more than once, the last value wins.
        while (matcher.find()) {
            values.put(matcher.group(1), matcher.group(2));
        }
    }

    /**
     * 9000 为支付成功; 未解析或没有该项时为 null
     */
    public String getResultStatus() {
        return values.get("resultStatus");
    }

    public void close() {
        values.clear();
        rawResult = null;
    }
}
