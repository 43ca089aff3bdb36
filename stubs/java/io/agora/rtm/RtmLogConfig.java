/* Stand-in of Agora RTM's RtmLogConfig (Agora RTM is not served here): the SDK's log settings; the stand-in SDK writes no log of its own. */
package io.agora.rtm;

public class RtmLogConfig {
}
