/*
 * Holds a result code, which starts at 0 for an error, and a message, and copies both into a
 * string map for the game side.
 */
package com.ralbeFen;

import java.util.HashMap;

/**
 * The result of a social call: 1 success, 2 cancelled, 0 error, with a message. The game side
 * reads any result through fillMap.
 */
public class SocialResult
{
    private int resultCode = 0;
    private String message = "";

    public void setResultCode(int code)
    {
        resultCode = code;
    }

    public void setMessage(String msg)
    {
        message = msg;
    }

    public void fillMap(HashMap<String,String> result)
    {
        // The code is written as a decimal string, so readers see "1", "2" or "0"; keys already in
        // the map are overwritten.
        result.put("resultCode", String.valueOf(resultCode));
        result.put("message", message);
    }
}
