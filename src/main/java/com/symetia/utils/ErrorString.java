/*
 * Formats an API name, code and message into one line; for example, error("load", 7, "none") gives
 * "[load] code:7, message:none}".
 */
package com.symetia.utils;

public class ErrorString {

    public static  String error(String api,int code,String msg){
        return String.format("[%s] code:%d, message:%s}",api,code,msg);
    }
}
