/* Stand-in of Agora RTM's ResultCallback (Agora RTM is not served here): the answer to one asynchronous RtmClient call. */
package io.agora.rtm;

public interface ResultCallback<T> {

    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
