/* Stand-in of the Kwai open SDK's sign-in answer (not served here): carries the authorization code; the stand-in never signs in, so none is made. */
package com.kwai.auth.common;

public class InternalResponse {

    private final String mCode;

    public InternalResponse(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
