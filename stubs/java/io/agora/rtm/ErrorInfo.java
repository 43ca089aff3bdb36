/* Stand-in of Agora RTM's ErrorInfo (Agora RTM is not served here): which call failed and why. */
package io.agora.rtm;

public class ErrorInfo {

    private final String mOperation;
    private final String mReason;

    ErrorInfo(String operation, String reason) {
        mOperation = operation;
        mReason = reason;
    }

    @Override
    public String toString() {
        return "ErrorInfo{operation=" + mOperation + ", reason=" + mReason + "}";
    }
}
