/*
 * Logs any object as JSON at info level, tagged with the class's simple name and prefixed by msg.
 * If serialization fails, a stack trace is printed and nothing is logged.
 */
package com.melsator.plantas.utils;

import android.util.Log;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

public final class ResponseUtils {

    private static final String TAG = ResponseUtils.class.getSimpleName();

    public static void showResponse(String msg, Object response){
        try {
            ObjectMapper mapper = new ObjectMapper();
            String json = mapper.writeValueAsString(response);
            Log.i(TAG, msg + json);
        }catch(IOException e){
            e.printStackTrace();
        }
    }
}
