/* Stand-in of Agora RTC 4.x's UserInfo (Agora RTC is not served here): a channel member's uid and account. */
package io.agora.rtc2;

public class UserInfo {

    public int uid;
    public String userAccount;
}
