/*
 * Shows a grid of videos stored on a remote device and fills one static list of AlbumBean entries
 * that both this grid and RemoteShowVideoActivity's adapter repaint from. onViewCreated clears the
 * list, builds the grid, installs one of three loading paths and starts a refresh. The USB path
 * receives beans one at a time from UsbAlbumVideo. The Hisi path fetches file names and then
 * thumbnails through RemoteThmManager, and the default path downloads thumbnail pages through
 * VideoFtpClient. A refresh reloads page 1, load-more appends later pages until pageIndex reaches
 * PAGE_SUM, and static removeData and notifyDataSetChanged let other screens change the shared
 * list.
 */
package com.bravetra.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bravetra.R;
import com.bravetra.activity.RemoteShowVideoActivity;
import com.bravetra.adapter.RemoteVideoAdapter;
import com.bravetra.entity.AlbumBean;
import com.bravetra.entity.Setting;
import com.bravetra.ftp.BaseFtpClient;
import com.bravetra.ftp.VideoFtpClient;
import com.bravetra.listener.OnUsbRefreshListener;
import com.bravetra.usb.UsbAlbumManager;
import com.bravetra.usb.UsbAlbumVideo;
import com.bravetra.view.EmptyRecyclerView;
import com.bravetra.view.GridSpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.hisi.RemoteAlbumManager;
import com.valdelix.baselibrary.connect.hisi.RemoteThmManager;
import com.valdelix.baselibrary.listeners.OnRemoteThmListener;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 遥控器界面 -> 视频界面
 */
public class RemoteVideoFragment extends XsBaseFragment {

    private static final int PAGE_SIZE = 24;
    /**
     * Total page count, recomputed on each refresh from the reported video count; for example 50
     * videos give ceil(50 / 24.0) = 3 pages.
     */
    private static int PAGE_SUM;

    /**
     * Static, so it outlives any one fragment view and is shared with other screens through
     * getAlbumBeans and removeData.
     */
    private static final ArrayList<AlbumBean> ALBUM_BEANS = new ArrayList<>();

    /**
     * Static so the static notifyDataSetChanged can reach it. It is set in initView and cleared in
     * onDestroy, so every use checks for null first.
     */
    private static RemoteVideoAdapter adapter;

    private SmartRefreshLayout refreshLayout;

    /**
     * 1-based number of the last page requested. Each refresh resets it to 1 and each load-more
     * advances it.
     */
    private int pageIndex = 1;

    /**
     * Assigned only on the USB path; the other paths never touch it.
     */
    private UsbAlbumVideo mUsbAlbumVideo;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_remote_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The static list still holds entries from an earlier view, so it is emptied before the
        // new grid is built.
        ALBUM_BEANS.clear();
        initView(view);
        initListener();
        // Runs whichever refresh listener initListener installed, so initListener must come before
        // this call.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repaints on return so changes made to the shared list while the fragment was paused, for
        // example through removeData, are shown.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the static reference stops notifyDataSetChanged and notifyClick from repainting
        // an adapter whose view is gone.
        adapter = null;
        if (mUsbAlbumVideo != null) {
            mUsbAlbumVideo.setOnUsbRefreshListener(null);
        }
        //清除ftp目录下遥控器缩略图文件
        VideoFtpClient.deleteVideoTempPicture();
    }

    /*************************************************** 功能函数 **************************************************************************/

    private void initView(View view) {
        EmptyRecyclerView recyclerView = view.findViewById(R.id.content_rv);
        // The same span count feeds the layout manager and the spacing decoration, so the gaps
        // line up with the columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), Setting.spanCountRemote);
        recyclerView.setLayoutManager(gridLayoutManager);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(Setting.spanCountRemote, 20, false);
        recyclerView.addItemDecoration(itemDecoration);
        // The assignment also stores the new adapter in the static field.
        recyclerView.setAdapter(adapter = new RemoteVideoAdapter(getContext()));
        recyclerView.setEmptyView(view.findViewById(R.id.empty_view));
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Load-more starts off. A refresh turns it on only when the total is more than one page.
        refreshLayout.setEnableLoadMore(false);
    }

    private void initListener() {
        // The order of checks sets the priority: a USB connection wins over Hisi, and the FTP
        // client is the fallback.
        if (BaseApplication.getInstance().isUsbConnection()) {
            if (tabChangeListener != null) {
                // Tabs stay disabled while the USB listing runs. They are enabled again in
                // onComplete or onThmNull.
                tabChangeListener.setTabEnabled(false);
            }
            mUsbAlbumVideo = UsbAlbumManager.getInstance().getUsbAlbumVideo();
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout layout) {
                    if (tabChangeListener != null) {
                        tabChangeListener.setTabEnabled(false);
                    }
                    // The list is emptied and repainted before the request because the USB listing
                    // rebuilds it one bean at a time through onLoad.
                    ALBUM_BEANS.clear();
                    notifyDataSetChanged();
                    mUsbAlbumVideo.requestFilenameList();
                }
            });
            mUsbAlbumVideo.setOnUsbRefreshListener(new OnUsbRefreshListener() {
                @Override
                public void onLoad(AlbumBean bean) {
                    // Beans arrive unclickable. notifyClick makes all of them clickable only after
                    // the whole listing completes.
                    bean.setClick(false);
                    addData(bean);
                }

                @Override
                public void onComplete() {
                    notifyClick();
                    refreshLayout.finishRefresh();
                    if (tabChangeListener != null) {
                        tabChangeListener.setTabEnabled(true);
                    }
                }

                @Override
                public void onThmNull() {
                    refreshLayout.finishRefresh();
                    // Ends the current refresh and starts a new one, which runs onRefresh again
                    // and re-requests the whole USB list.
                    refreshLayout.autoRefresh();
                    if (tabChangeListener != null) {
                        tabChangeListener.setTabEnabled(true);
                    }
                }
            });
        } else if (PlayInfo.isHisi()) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout layout) {
                    LogUtils.i("下拉刷新");
                    RemoteAlbumManager.getInstance().getVideoNumber(new RemoteAlbumManager.OnQuantityListener() {
                        @Override
                        public void onSuccess(int number) {
                            // For example, 24 videos give PAGE_SUM 1 and load-more stays off
                            // because 24 is not above 24. With 25 videos PAGE_SUM is 2 and
                            // load-more is enabled.
                            PAGE_SUM = (int) Math.ceil(number / (PAGE_SIZE * 1.0));
                            LogUtils.i("总数量", number, PAGE_SUM);
                            if (number > 0) {
                                //从第一个下载
                                loadFileHisi();
                                if (number > PAGE_SIZE) {
                                    refreshLayout.setEnableLoadMore(true);
                                } else {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            } else {
                                //当前的总数为0，不能进行下拉刷新或者上拉加载
                                refreshLayout.finishRefresh();
                            }
                        }

                        @Override
                        public void onFail() {
                            LogUtils.i("获取数量失败");
                            //获取不到总数量时，结束刷新
                            refreshLayout.finishRefresh();
                        }
                    });
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout layout) {
                    loadMoreHisi();
                }
            });
        } else {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout layout) {
                    VideoFtpClient.getAllQuantity(new BaseFtpClient.OnQuantityListener() {
                        @Override
                        public void onSuccess(int number) {
                            LogUtils.i("总数量", number);
                            // Unlike the Hisi path, page 1 is requested here even when the count
                            // is 0.
                            PAGE_SUM = (int) Math.ceil(number / (PAGE_SIZE * 1.0));
                            //从第一个下载
                            loadFile();
                            if (number > PAGE_SIZE) {
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }

                        @Override
                        public void onFail() {
                            LogUtils.i("获取数量失败");
                            //获取不到总数量时，结束刷新
                            refreshLayout.finishRefresh();
                        }
                    });
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout layout) {
                    loadMore();
                }
            });
        }
    }

    /*************************Hisi*******************************/
    private void loadFileHisi() {
        // A refresh always restarts from page 1, so a later load-more continues from page 2.
        pageIndex = 1;
        RemoteAlbumManager.getInstance().getVideoFileList(pageIndex, PAGE_SIZE, new RemoteAlbumManager.OnFileNameListListener() {
            @Override
            public void onSuccess(List<String> list) {
                // The list is cleared only when the name list arrives, so a failed refresh keeps
                // the entries already shown.
                ALBUM_BEANS.clear();
                notifyDataSetChanged();
                // Beans are added later as each thumbnail arrives, so the refresh indicator ends
                // before the grid is full.
                cacheThm(list);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFail() {
                LogUtils.i("下载文件列表失败");
                refreshLayout.finishRefresh();
            }
        });
    }

    private void cacheThm(List<String> list) {
        // Hands this page's file names to RemoteThmManager, which reports each thumbnail's bytes
        // through the listener below.
        RemoteThmManager.getInstance().init(list);
        RemoteThmManager.getInstance().start();
        RemoteThmManager.getInstance().setOnRemotePicturesListener(new OnRemoteThmListener() {
            @Override
            public void onSuccess(String name, byte[] bytes) {
                LogUtils.d("saveFile", bytes.length);
                // An empty thumbnail adds no entry for that name.
                if (bytes.length == 0) {
                    return;
                }
                final int i = name.lastIndexOf("/");
                final int k = name.lastIndexOf(".");
                // Both names come from the part between the last slash and the last dot. For
                // example, "dir/clip.mp4" gives "clip.thm" and "clip.MP4", and the extension is
                // always written in capitals.
                final String thmName = name.substring(i + 1, k) + ".thm";
                final String MP4Name = name.substring(i + 1, k) + ".MP4";
                AlbumBean albumBean = new AlbumBean();
                albumBean.setFtpName(MP4Name);
                File file = new File(VideoFtpClient.getVideoThumDirectory(), thmName);
                // A thumbnail already on disk is kept and not rewritten, but the bean still points
                // at that file.
                if (!file.exists()) {
                    try (OutputStream outputStream = new FileOutputStream(file);
                         BufferedOutputStream stream = new BufferedOutputStream(outputStream)) {
                        stream.write(bytes);
                        stream.flush();
                    } catch (IOException e) {
                        LogUtils.e("保存文件异常 = " + e.getMessage());
                        e.printStackTrace();
                        file.delete();
                    }
                } else {
                    LogUtils.e("已经存在 跳过");
                }
                albumBean.setThumbnail(file);
                // The bean counts as downloaded only when a video of the same name already exists
                // in Setting.savePath.
                File mp4File = new File(Setting.savePath, MP4Name);
                if (mp4File.exists()) {
                    albumBean.setDownload(true);
                    albumBean.setFile(mp4File);
                } else {
                    albumBean.setDownload(false);
                }
                // addData repaints the adapters, so the bean is added on the main thread instead
                // of the thread that runs this callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        addData(albumBean);
                    }
                });
            }

            @Override
            public void onFail(String error) {
                LogUtils.e(error);
            }

            @Override
            public void onProgress(int pt) {

            }
        });
    }

    /**************************Hisi******************************/


    private void loadFile() {
        pageIndex = 1;
        VideoFtpClient.downloadThmByPage(pageIndex, PAGE_SIZE, new BaseFtpClient.OnDownloadThmListener() {
            @Override
            public void onSuccess(List<AlbumBean> list) {
                LogUtils.i("下载成功", list.size());
                ALBUM_BEANS.clear();
                notifyDataSetChanged();
                if (!ObjectUtils.isEmpty(list)) {
                    addData(list);
                }
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFail() {
                LogUtils.i("下载失败");
                refreshLayout.finishRefresh();
            }
        });
    }

    private void loadMore() {
        // Pre-increment, so the request is for the page after the last one loaded.
        VideoFtpClient.downloadThmByPage(++pageIndex, PAGE_SIZE, new BaseFtpClient.OnDownloadThmListener() {
            @Override
            public void onSuccess(List<AlbumBean> list) {
                LogUtils.i("下载成功", list.size());
                if (!ObjectUtils.isEmpty(list)) {
                    addData(list);
                }
                refreshLayout.finishLoadMore();
                // Load-more is turned off once the last page has arrived; with PAGE_SUM 3 this
                // happens after page 3.
                if (pageIndex == PAGE_SUM) {
                    //加载完成后，设置上拉加载为默认，禁止上拉加载
                    LogUtils.i("加载完了");
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFail() {
                LogUtils.i("下载失败");
                pageIndex--;
                refreshLayout.finishLoadMore();
            }
        });
    }


    private void loadMoreHisi() {
        // The page number is advanced before the request is sent.
        pageIndex++;
        RemoteAlbumManager.getInstance().getVideoFileList(pageIndex, PAGE_SIZE, new RemoteAlbumManager.OnFileNameListListener() {
            @Override
            public void onSuccess(List<String> list) {
                // Unlike a refresh, nothing is cleared here, and the new page's beans are appended
                // as their thumbnails arrive.
                if (!ObjectUtils.isEmpty(list)) {
                    cacheThm(list);
                }
                refreshLayout.finishLoadMore();
                if (pageIndex == PAGE_SUM) {
                    //加载完成后，设置上拉加载为默认，禁止上拉加载
                    LogUtils.i("加载完了");
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFail() {
                LogUtils.e("下载文件列表失败");
                pageIndex--;
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Appends a whole page and repaints both adapters once.
     */
    private void addData(List<AlbumBean> list) {
        ALBUM_BEANS.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends one bean and repaints both adapters, so a page delivered bean by bean repaints once
     * per bean.
     */
    private void addData(AlbumBean bean) {
        ALBUM_BEANS.add(bean);
        notifyDataSetChanged();
    }

    /**
     * Static so other screens can remove an entry. It removes the first entry equal to bean and
     * then repaints both adapters.
     */
    public static void removeData(AlbumBean bean) {
        ALBUM_BEANS.remove(bean);
        notifyDataSetChanged();
    }

    private void notifyClick() {
        // Marks every bean clickable and notifies each position on its own, while the adapter is
        // still attached.
        for (int i = 0; i < ALBUM_BEANS.size(); i++) {
            ALBUM_BEANS.get(i).setClick(true);
            if (adapter != null) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Repaints the fragment's grid and RemoteShowVideoActivity's adapter, each only if it
     * currently exists.
     */
    public static void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (RemoteShowVideoActivity.getAdapter() != null) {
            RemoteShowVideoActivity.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list and not a copy, so callers see every change and their own changes
     * reach both grids.
     */
    public static ArrayList<AlbumBean> getAlbumBeans() {
        return ALBUM_BEANS;
    }

}
