/* Stand-in of the Kwai open SDK's IKwaiOpenAPI (not served here): the open-API handle the app configures. */
package com.kwai.opensdk.sdk.openapi;

import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;

public interface IKwaiOpenAPI {

    void setOpenSdkConfig(OpenSdkConfig config);
}
