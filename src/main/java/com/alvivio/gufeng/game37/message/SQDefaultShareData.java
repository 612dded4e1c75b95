/*
 * Request fields for a default share: an image id and an invite code.
 */
package com.alvivio.gufeng.game37.message;

import com.alvivio.gufeng.message.data.MessageBase;

public class SQDefaultShareData extends MessageBase{
    public String imgId;
    public String inviteCode;
}
