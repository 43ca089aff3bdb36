/* Stand-in of Agora RTM's LinkStateEvent (Agora RTM is not served here): the client's sign-in link changed state. */
package io.agora.rtm;

/**
 * Holds the previous and current link states it was built with; the service type it reports is
 * always MESSAGE.
 */
public class LinkStateEvent {

    private final RtmConstants.RtmLinkState mPreviousState;
    private final RtmConstants.RtmLinkState mCurrentState;

    LinkStateEvent(RtmConstants.RtmLinkState previousState, RtmConstants.RtmLinkState currentState) {
        mPreviousState = previousState;
        mCurrentState = currentState;
    }

    public RtmConstants.RtmLinkState getCurrentState() {
        return mCurrentState;
    }

    public RtmConstants.RtmLinkState getPreviousState() {
        return mPreviousState;
    }

    public RtmConstants.RtmServiceType getServiceType() {
        return RtmConstants.RtmServiceType.MESSAGE;
    }

    @Override
    public String toString() {
        return "LinkStateEvent{" + mPreviousState + " -> " + mCurrentState + ", service=" + getServiceType() + "}";
    }
}
