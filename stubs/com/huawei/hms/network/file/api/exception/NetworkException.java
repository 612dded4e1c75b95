package com.huawei.hms.network.file.api.exception;

/**
 * Stand-in for Huawei's file download kit: why a download failed.
 */
public class NetworkException extends Exception
{
    public NetworkException(String message)
    {
        super(message);
    }
}
