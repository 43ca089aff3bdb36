/*
 * Drives the photo side of the USB album under the PHOTO tag. It asks the device for picture
 * names, collects them as hex text, turns that text into Names pairs and requests each file by its
 * name bytes. Incoming chunks are routed by index: names go to mFilenameBuffer, and file content
 * goes to downloadSourceQueue or onReceiveThumbnailFileData depending on downloadFileType. If the
 * listing holds any .thm file, each thumbnail gets a source path made by swapping .thm for .jpg;
 * otherwise each .jpg stands for both halves.
 */
package com.bravetra.usb;

import com.valdelix.baselibrary.connect.manager.DataNoticeManager;
import com.valdelix.baselibrary.connect.usb.UsbWriteCommands;
import com.valdelix.baselibrary.listeners.OnUsbAlbumListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.AlbumTag;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册图片
 */
public class UsbAlbumPhoto extends UsbAlbum implements OnUsbAlbumListener {

    private static final String PICTURE_TAG = "picture";

    public UsbAlbumPhoto() {
        super();
        // Registration happens in the constructor, so every instance starts receiving album data
        // as soon as it is built; the tag check below drops data for other album types.
        DataNoticeManager.getInstance().addOnUsbAlbumListener(getTag(), this);
    }

    @Override
    public void onReceiveAlbumData(AlbumTag albumTag, byte[] data, int index) {
        if (getTag() != albumTag) {
            return;
        }
        //处理图片数据
        switch (index) {

            case 11:
                // Names are kept as hex text so that onFilenameSortOut can split on the hex
                // sequence 0d0a before decoding.
                String name = ObjectUtils.bytesToHexString(data);
                mFilenameBuffer.append(name);
                LogUtils.d("USB相册照片名称 = " + name);
                LogManager.getInstance().addLog("USB相册照片名称 = " + name);
                break;

            case 12:
                // A downloadFileType of 0 queues the chunk for the source-file download, and any
                // other value treats it as thumbnail data; a null queue drops the chunk silently.
                if (downloadFileType == 0) {
                    if (downloadSourceQueue != null) {
                        downloadSourceQueue.offer(data);
                    }
                } else {
                    onReceiveThumbnailFileData(data);
                }
                break;
        }
    }


    @Override
    public void onRequestRemoteFilename() {
        LogUtils.d("发送请求图片文件名称");
        UsbWriteCommands.readRemotePictures();
    }

    @Override
    public List<Names> onFilenameSortOut(String remoteFilename) {
        List<Names> names = new ArrayList<>();

        // Splitting on the hex text "0d0a" leaves each piece as one name, still in hex.
        String[] pairs = remoteFilename.split("0d0a");
        List<String> items = new ArrayList<>(pairs.length);
        Collections.addAll(items, pairs);

        //是否包含缩略图
        boolean isIncludeThumbnail = false;
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            String itemAscii = ObjectUtils.hexToString(item);
            // A name whose text does not contain "picture" anywhere gets "picture/" prepended in
            // both hex and text form, so the key and the path stay alike.
            if (!itemAscii.contains(PICTURE_TAG)) {
                String tag = ObjectUtils.bytesToHexString(("" + PICTURE_TAG + "/").getBytes());
                item = tag + item;
                itemAscii = "" + PICTURE_TAG + "/" + itemAscii;
            }
            // Entries are keyed by the hex form, so a repeated name collapses into one entry, and
            // the HashMap gives the result list no stable order.
            map.put(item, itemAscii);
            if (itemAscii.contains(".thm")) {
                isIncludeThumbnail = true;
            }
            LogUtils.i("照片缩略图", itemAscii, item);
        }


        LogManager.getInstance().addLog("远程相册照片类型 = " + isIncludeThumbnail);

        if (isIncludeThumbnail) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (!entry.getValue().contains(".thm")) {
                    continue;
                }
                //有缩略图-处理缩略图
                String ascii = entry.getKey();
                String filename = entry.getValue();
                //源文件名字
                String httpFilename = filename.replace(".thm", ".jpg");
                // The source bytes come from the built text path, whereas the thumbnail bytes are
                // decoded from the hex key.
                byte[] httpFilenameb = httpFilename.getBytes();

                //键
                byte[] key = ObjectUtils.hexStringToByte(ascii);

                String thmBaseNameExt = StringFileUtils.getFileNameFromPath(filename);
                String thmBaseName = StringFileUtils.getFileNameWithoutExtension(thmBaseNameExt);

                String srcBaseNameExt = StringFileUtils.getFileNameFromPath(httpFilename);
                String srcBaseName = StringFileUtils.getFileNameWithoutExtension(srcBaseNameExt);
                Names e = new Names(httpFilename, filename, httpFilenameb, key, thmBaseNameExt, thmBaseName, srcBaseNameExt, srcBaseName);
                names.add(e);
            }
        } else {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String ascii = entry.getKey();
                String filename = entry.getValue();
                // A substring match on ".jpg" or ".JPG" skips spellings such as ".Jpg", and the
                // checks above match only lower-case ".thm".
                if (!(filename.contains(".jpg") || filename.contains(".JPG"))) {
                    continue;
                }
                //无缩略图-处理源文件
                byte[] key = ObjectUtils.hexStringToByte(ascii);
                String thmBaseNameExt = StringFileUtils.getFileNameFromPath(filename);
                String thmBaseName = StringFileUtils.getFileNameWithoutExtension(thmBaseNameExt);

                String srcBaseNameExt = StringFileUtils.getFileNameFromPath(filename);
                String srcBaseName = StringFileUtils.getFileNameWithoutExtension(srcBaseNameExt);
                // Without thumbnails, the same path and key serve as both source and thumbnail.
                Names e = new Names(filename, filename, key, key, thmBaseNameExt, thmBaseName, srcBaseNameExt, srcBaseName);
                names.add(e);
            }
        }
        return names;
    }

    @Override
    protected void onRequestDownloadThm(Names name) {
        UsbWriteCommands.downloadRemotePictures(name.getThm_b());
    }

    @Override
    protected void onRequestDownloadSourceFile(Names name) {
        UsbWriteCommands.downloadRemotePictures(name.getSrc_b());
        LogUtils.d("发送下载名称", name.toString());
    }

    @Override
    protected AlbumTag getTag() {
        return AlbumTag.PHOTO;
    }

    @Override
    protected String getDirectoryName() {
        return PICTURE_TAG;
    }
}
