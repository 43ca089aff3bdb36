/*
 * Where photos end up (ConfigureInfo.IMAGE_SAVE_TYPE): LOCAL_ONLY, only the picture the phone
 * saves from the video; LOCAL_REMOTE, that picture while the camera also keeps its own photo on
 * its card; LOCAL_REMOTE_ORIGINAL, as LOCAL_REMOTE, and the original image the camera sends back
 * over USB is saved on the phone too (RemoteImageManager).
 */
package com.valdelix.baselibrary.connect.image;

public class RemoteImageHelper {

    public enum SaveType {
        LOCAL_ONLY,
        LOCAL_REMOTE,
        LOCAL_REMOTE_ORIGINAL
    }
}
