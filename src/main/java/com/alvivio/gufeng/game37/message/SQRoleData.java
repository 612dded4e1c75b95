/*
 * Role info for the create, login and upgrade reports, held in a string map.
 */
package com.alvivio.gufeng.game37.message;

import com.alvivio.gufeng.message.data.MessageBase;

import java.util.HashMap;
import java.util.Map;

public class SQRoleData extends MessageBase{
    /**
     * A new instance maps all eleven keys to empty strings.
     */
    public  Map<String, String> value = new HashMap<String, String>(){{
        put("serverId", "");
        put("serverName", "");
        put("serverTime", "");
        put("roleId", "");
        put("roleName", "");
        put("roleLevel", "");
        put("balance", "");
        put("partyName", "");
        put("vipLevel", "");
        put("roleCTime", "");
        put("roleLevelMTime", "");
    }};
}
