/*
 * Gates android.util.Log output behind one static threshold, LEVEL, shared by all callers. Each
 * method logs only when LEVEL is at or below that method's own level. VERBOSE (1) lets everything
 * through. NOTHING (6) lies above ERROR (5), so it silences every call except e(error, true). The
 * tag is DEBUG_TAG, which stays empty until setDebugTag sets it.
 */
package com.symetia.utils;

import android.util.Log;

public final class LogUtils {

    public static int VERBOSE   = 1;
    public static int NOTHING   = 6;

    /**
     * Starts at VERBOSE, so everything logs until a level is set.
     */
    private static int LEVEL = VERBOSE;
    private static int DEBUG = 2;
    private static int INFO  = 3;
    private static int WARN  = 4;
    private static int ERROR = 5;

    private static String DEBUG_TAG = "";


    public static void d(String message){
        // For example, with LEVEL at INFO (3), d and v are skipped (3 > 2 and 3 > 1), while i, w
        // and e log.
        if(LEVEL <= DEBUG ){
            Log.d(DEBUG_TAG, message);
        }
    }

    public static void e(String message){
        if(LEVEL <= ERROR ){
            Log.e(DEBUG_TAG, message);
        }
    }

    public static void d(CommonException error){
        if(LEVEL <= DEBUG ){
            String tag = DEBUG_TAG;
            String msg = error.getMessage();
            // With tag "SDK" and code 404, the tag becomes "SDK 404".
            tag+=" "+error.getCode();
            Log.d(tag, msg);
        }
    }

    public static void e(CommonException error){
        if(LEVEL <= ERROR ){
            String tag = DEBUG_TAG;
            String msg = error.getMessage();
            // The same inputs give the tag "SDK code:404".
            tag+=" code:"+error.getCode();
            Log.e(tag, msg);
        }
    }

    /**
     * When ignoreLevel is true, the message is logged whatever LEVEL is.
     */
    public static void e(CommonException error,boolean ignoreLevel){
        String tag = DEBUG_TAG;
        String msg = error.getMessage();
        // Here the code is appended with no separator, so "SDK" and 404 give "SDK404".
        tag+=error.getCode();
        if(ignoreLevel){
            Log.e(tag, msg);
        }else{
            if(LEVEL <= ERROR ){
                Log.e(tag, msg);
            }
        }
    }

    public static void i(String message){
        if(LEVEL <= INFO ){
            Log.i(DEBUG_TAG, message);
        }
    }

    /**
     * Sets the threshold and tag together and accepts any int, not only the named levels.
     */
    public static void setDebugTag(int level, String tag){
        LEVEL = level;
        DEBUG_TAG = tag;
    }

    /**
     * Only 1 enables output; every other value, including 2 to 5, sets NOTHING.
     */
    public static void setShowLevel(int level){
        // debug
        if(level == 1){
            LEVEL = VERBOSE;
        }

        // common
        else{
            LEVEL = NOTHING;
        }
    }

    public static void v(String message){
        if(LEVEL <= VERBOSE ){
            Log.v(DEBUG_TAG, message);
        }
    }

    public static void w(String message){
        if(LEVEL <= WARN ){
            Log.e(DEBUG_TAG, message);
        }
    }
}
