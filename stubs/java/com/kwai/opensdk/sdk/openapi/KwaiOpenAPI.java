/* Stand-in of the Kwai open SDK's KwaiOpenAPI (not served here; a cloud service): takes the configuration; nothing is ever shared to Kwai. */
package com.kwai.opensdk.sdk.openapi;

import android.content.Context;

import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;

public class KwaiOpenAPI implements IKwaiOpenAPI {

    public KwaiOpenAPI(Context context) {
    }

    @Override
    public void setOpenSdkConfig(OpenSdkConfig config) {
    }
}
