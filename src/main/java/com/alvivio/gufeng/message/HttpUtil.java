/*
 * Sends GET and POST requests, each on a new thread, and passes the response body to a callback.
 * Both requests follow the same rule: GetResponseResult reads the body only on HTTP 200. Any other
 * status or any exception leaves the result as an empty string. The callback runs on the worker
 * thread, not the caller's, and it runs before the connection is disconnected.
 */
package com.alvivio.gufeng.message;

import com.alvivio.gufeng.message.processor.CommonCallBack;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    public static void Get(final String urlPath, final CommonCallBack callBack){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                HttpURLConnection conn = null;

                try{
                    URL url = new URL(urlPath);
                    conn = (HttpURLConnection) url.openConnection();

                    conn.setRequestMethod("GET");
                    conn.connect();

                    // A non-200 status skips reading, so the callback gets an empty string, which
                    // it cannot tell apart from an empty 200 body.
                    if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                        result = GetResponseResult(conn);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                finally {
                    // This sits in finally, so the callback fires once per request on success or
                    // failure; a null callback is allowed.
                    if(callBack != null){
                        callBack.onResult(result);
                    }
                    if(conn != null){
                        conn.disconnect();
                    }
                }
            }
        });
        thread.start();
    }

    public static void Post(final String urlPath, final String urlParams, final CommonCallBack callBack){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                HttpURLConnection conn = null;

                try{
                    URL url = new URL(urlPath);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    // output must be enabled before the connection is opened
                    conn.setDoOutput(true);
                    conn.connect();

                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    // writeBytes sends only the low eight bits of each char, so urlParams goes out
                    // byte for byte only when it is plain ASCII, e.g. an already encoded a=1&b=2.
                    out.writeBytes(urlParams);
                    out.flush();
                    out.close();

                    if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                        result = GetResponseResult(conn);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                finally {
                    if(callBack != null){
                        callBack.onResult(result);
                    }
                    if(conn != null){
                        conn.disconnect();
                    }
                }
            }
        });
        thread.start();
    }

    private static String GetResponseResult(HttpURLConnection conn) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String inputLine;
        StringBuffer response = new StringBuffer();
        // readLine drops line terminators, so a body made of the two lines a and b comes back as
        // ab.
        while ((inputLine = in.readLine()) != null) {
            response.append(inputLine);
        }
        in.close();
        return response.toString();
    }
}
