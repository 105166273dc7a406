/*
 * Parses an Alipay authorization result map. resultStatus is copied as is, and the result string
 * is split on '&' into key=value pairs, of which only result_code and auth_code are kept.
 */
package com.oblato.quanshanglianmeng.Base;

import java.util.Map;

/**
 * 支付宝授权结果，result 形如 success=true&result_code=200&auth_code=xxx
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * The map must hold a result entry. Each pair splits at its first '=', so a value may itself
     * contain '=', a pair with no '=' is skipped, and a repeated key keeps its last value.
     * Example: result_code="200" with removeBrackets true gives 200.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        for (String pair : rawResult.get("result").split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) {
                continue;
            }
            String key = pair.substring(0, i);
            String value = pair.substring(i + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    /**
     * Strips at most one leading and one trailing quote or brace, each end checked on its own, so
     * {abc" becomes abc.
     */
    private static String removeBrackets(String value) {
        if (value.startsWith("\"") || value.startsWith("{")) {
            value = value.substring(1);
        }
        if (value.endsWith("\"") || value.endsWith("}")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
