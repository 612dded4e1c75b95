/*
 * Stand-in for Huawei's file download kit: why a download failed.
 */
package com.huawei.hms.network.file.api.exception;

public class NetworkException extends Exception
{
    public NetworkException(String message)
    {
        super(message);
    }
}
