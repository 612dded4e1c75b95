/*
 * Static channel ids and keys; GAME_KEY is passed to SDK initialisation.
 */
package com.alvivio.gufeng.game37;

public class SQConstData {

    public static String GID = "YOUR_GAME_ID";
    public static String GAME_KEY = "YOUR_GAME_KEY";
    public static String PID = "1";
    public static String PAY_KEY = "YOUR_PAY_KEY";

}
