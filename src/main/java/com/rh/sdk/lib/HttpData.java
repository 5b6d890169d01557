package com.rh.sdk.lib;

/**
 * Holds the result of an HTTP call as a response code plus detail and JSON body strings, with
 * plain getters and setters and a toString that prints all three fields.
 */
public class HttpData {
    public int responseCode;
    public String detail;
    public String jsonStr;

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public String getDetail() {
        return detail;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "HttpData{" +
                "responseCode=" + responseCode +
                ", detail='" + detail + '\'' +
                ", jsonStr='" + jsonStr + '\'' +
                '}';
    }
}
