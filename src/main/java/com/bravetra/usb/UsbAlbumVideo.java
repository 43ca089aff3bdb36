/*
 * Drives the video side of the USB album like the photo side, but under the VIDEO tag and with
 * indexes 14 and 15. Its listing always pairs by thumbnail. Every .thm entry first becomes a Names
 * record, and each .mp4 entry is then attached to the records whose thumbnail base name equals its
 * base name. Downloads send the stored thm or src bytes with the video download command.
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
 * 相册视频
 */
public class UsbAlbumVideo extends UsbAlbum implements OnUsbAlbumListener {

    private static final String VIDEO_TAG = "video";

    public UsbAlbumVideo() {
        super();
        DataNoticeManager.getInstance().addOnUsbAlbumListener(getTag(), this);
    }

    @Override
    public void onReceiveAlbumData(AlbumTag albumTag, byte[] data, int index) {
        if (getTag() != albumTag) {
            return;
        }
        //处理视频数据
        switch (index) {
            // Index 14 carries name text, hex-encoded and appended to mFilenameBuffer; index 15
            // carries file content.
            case 14:
                String name = ObjectUtils.bytesToHexString(data);
                mFilenameBuffer.append(name);
                LogUtils.d("USB相册视频名称 = " + name);
                LogManager.getInstance().addLog("USB相册视频名称 = " + name);
                break;
            case 15:
                // A downloadFileType of 0 routes the chunk to the source queue, dropping it when
                // that queue is null; other values go to thumbnail handling.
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
    protected void onRequestRemoteFilename() {
        LogUtils.d("发送请求视频文件名称");
        UsbWriteCommands.readRemoteVideo();
    }

    @Override
    protected List<Names> onFilenameSortOut(String remoteFilename) {
        List<Names> names = new ArrayList<>();
        String[] pairs = remoteFilename.split("0d0a");
        List<String> items = new ArrayList<>(pairs.length);
        Collections.addAll(items, pairs);
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            String itemAscii = ObjectUtils.hexToString(item);
            // An entry lacking "video" anywhere gets "video/" prepended in hex and text alike, so
            // the key still decodes to the stored path.
            if (!itemAscii.contains(VIDEO_TAG)) {
                String tag = ObjectUtils.bytesToHexString(("" + VIDEO_TAG + "/").getBytes());
                item = tag + item;
                itemAscii = "" + VIDEO_TAG + "/" + itemAscii;
            }
            map.put(item, itemAscii);
            LogUtils.i("视频缩略图", itemAscii, item);
        }

        //处理缩略图
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String ascii = entry.getKey();
            String filename = entry.getValue();
            if (!filename.contains(".thm")) {
                continue;
            }
            //键
            byte[] key = ObjectUtils.hexStringToByte(ascii);

            String thmBaseNameExt = StringFileUtils.getFileNameFromPath(filename);
            String thmBaseName = StringFileUtils.getFileNameWithoutExtension(thmBaseNameExt);

            Names e = new Names("", filename, null, key, thmBaseNameExt, thmBaseName, "", "");
            names.add(e);
        }

        //按基础名把源文件匹配到缩略图
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String ascii = entry.getKey();
            String filename = entry.getValue();
            // The check is case-sensitive, so ".mp4" and ".MP4" match and ".Mp4" does not; an mp4
            // with no thumbnail produces no record.
            if (!(filename.contains(".mp4") || filename.contains(".MP4"))) {
                continue;
            }
            String srcBaseNameExt = StringFileUtils.getFileNameFromPath(filename);
            String srcBaseName = StringFileUtils.getFileNameWithoutExtension(srcBaseNameExt);
            for (int i = 0; i < names.size(); i++) {
                // Matching is by exact base name, so "V001" attaches to "video/V001.thm" only;
                // when several mp4 files match one thumbnail, the last one iterated wins.
                String thmBaseName = StringFileUtils.getFileNameWithoutExtension(
                        StringFileUtils.getFileNameFromPath(names.get(i).getThm()));
                if (thmBaseName.equals(srcBaseName)) {
                    byte[] src = ObjectUtils.hexStringToByte(ascii);
                    names.get(i).setSrc(filename);
                    names.get(i).setSrc_b(src);
                    names.get(i).setSrcBaseNameExt(srcBaseNameExt);
                    names.get(i).setSrcBaseName(srcBaseName);
                }
            }
        }
        return names;
    }

    @Override
    protected void onRequestDownloadThm(Names name) {
        UsbWriteCommands.downloadRemoteVideo(name.getThm_b());
    }

    @Override
    protected void onRequestDownloadSourceFile(Names name) {
        // src_b stays null for a thumbnail that never got an mp4, and that null is passed on
        // unchanged.
        UsbWriteCommands.downloadRemoteVideo(name.getSrc_b());
        LogUtils.d("发送下载名称", name.toString());
    }

    @Override
    protected AlbumTag getTag() {
        return AlbumTag.VIDEO;
    }

    @Override
    protected String getDirectoryName() {
        return VIDEO_TAG;
    }
}
