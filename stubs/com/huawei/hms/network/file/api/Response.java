/*
 * Stand-in for Huawei's file download kit: the answer to a request, which it hands back.
 */
package com.huawei.hms.network.file.api;

public class Response<R, T, C>
{
    private final R mRequest;

    public Response(R request)
    {
        mRequest = request;
    }

    public R getRequest()
    {
        return mRequest;
    }
}
