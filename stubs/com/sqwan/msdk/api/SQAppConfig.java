/*
 * Stand-in for the 37 channel SDK's app config: game id, partner and refer from its settings.
 */
package com.sqwan.msdk.api;

public class SQAppConfig
{
    private final String mGameid;
    private final String mPartner;
    private final String mRefer;

    public SQAppConfig(String gameid, String partner, String refer)
    {
        mGameid = gameid;
        mPartner = partner;
        mRefer = refer;
    }

    public String getGameid()
    {
        return mGameid;
    }

    public String getPartner()
    {
        return mPartner;
    }

    public String getRefer()
    {
        return mRefer;
    }
}
