/*
 * Callback contract for a USB album listing: one album entry at a time, the end of the listing,
 * and an empty name list after every retry.
 */
package com.bravetra.listener;

import com.bravetra.entity.AlbumBean;

public interface OnUsbRefreshListener {

    //加载到一个文件
    void onLoad(AlbumBean bean);

    //全部加载完成
    void onComplete();

    //获取不到文件名称
    void onThmNull();
}
