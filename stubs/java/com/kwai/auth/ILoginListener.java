/* Stand-in of the Kwai open SDK's sign-in listener (not served here): the outcomes of a login request. */
package com.kwai.auth;

import com.kwai.auth.common.InternalResponse;

public interface ILoginListener {

    void onSuccess(InternalResponse response);

    void onFailed(String errorMsg, int errorCode, String errorToast);

    void onCancel();
}
