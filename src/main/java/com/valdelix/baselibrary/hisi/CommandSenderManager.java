/*
 * Keeps a command retransmitted over UDP until a response for its command byte arrives or a retry
 * limit is reached. sendCommand records a ResendTask in taskMap under the command byte, replacing
 * any earlier task for that byte, writes the packet once through BaseApplication, then schedules
 * the task at a fixed rate on a single-threaded scheduler. onCommandResponse or
 * onCommandResponseWithoutFilter removes and cancels that entry, while a task cancels its own
 * schedule once the strategy's retry limit is hit. One shared instance owns the scheduler and the
 * map; after destroy the same instance is still returned by getInstance, but sendCommand refuses
 * all work.
 */
package com.valdelix.baselibrary.hisi;

import android.util.Log;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.log.LogManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 使用单线程 ScheduledExecutorService 管理重发任务
 */

public class CommandSenderManager {

    // ========== 日志开关与TAG ==========
    private static final String TAG = "CommandSenderManager"; // 日志标签
    /**
     * Static and false by default, so printLog stays silent until setLogEnabled(true) is called;
     * it gates every message of the instance and of its tasks.
     */
    private static boolean isLogEnabled; // 日志开关

    // 日志输出接口（核心：所有日志通过此接口走）
    private void printLog(int priority, String message) {
        if (!isLogEnabled) return; // 关闭时不处理

        // Maps the android.util.Log priority to a Log method; VERBOSE and any unknown priority are
        // written at info level.
        switch (priority) {
            case Log.DEBUG:
                Log.d(TAG, message);
                break;
            case Log.VERBOSE:
                Log.i(TAG, message);
                break;
            case Log.INFO:
                Log.i(TAG, message);
                break;
            case Log.WARN:
                Log.w(TAG, message);
                break;
            case Log.ERROR:
                Log.e(TAG, message);
                break;
            default:
                Log.i(TAG, message);
                break;
        }
    }


    // ========== 单例核心实现 ==========
    private static volatile CommandSenderManager instance; // 单例实例（volatile保证线程安全）
    /**
     * Fixed for the lifetime of the singleton: the strategy passed by the first getInstance call
     * is the one used, later ones are ignored.
     */
    private final ResendStrategy resendStrategy; // 重发策略（存储外部传入的策略）
    /**
     * One worker thread, so the runs of all ResendTasks for every command type execute one after
     * another, never in parallel.
     */
    private final ScheduledExecutorService executor; // 复用线程池
    private volatile boolean isDestroyed = false; // 标记实例是否已销毁（防止销毁后仍工作）
    /**
     * Keyed by command byte, so there is at most one live task per type and sendCommand cancels
     * and replaces the previous one; a task that hits its retry limit stops its schedule but its
     * entry stays until the next send or response for that byte removes it.
     */
    private final Map<Byte, ResendTask> taskMap = new ConcurrentHashMap<>(); //map中只保留最后一次的任务

    /**
     * 私有构造方法（禁止外部通过new创建，强制走单例获取）
     * @param resendStrategy 重发策略实例
     */
    private CommandSenderManager(ResendStrategy resendStrategy) {
        this.resendStrategy = resendStrategy;
        // 初始化单线程池（复用1个线程，避免创建过多线程）
        this.executor = Executors.newScheduledThreadPool(1);
        printLog(Log.DEBUG, "CommandSenderManager初始化完成，重发策略：最大次数=" +
                resendStrategy.getMaxRetries() + "，间隔(ms)=" + resendStrategy.getInterval());
    }

    /**
     * Logs the change with Log.d directly instead of printLog, so the toggle itself is logged even
     * when logging is being turned off.
     */
    public static void setLogEnabled(boolean enabled) {
        isLogEnabled = enabled;
        Log.d(TAG, "日志开关已设置为：" + (enabled ? "开启" : "关闭"));
    }

    /**
     * Builds a new DefaultResendStrategy on every call, but it only takes effect if no instance
     * exists yet; otherwise it just feeds the log line.
     */
    public static CommandSenderManager getInstance() {
        return getInstance(new DefaultResendStrategy()); // 内部传入默认策略
    }

    /**
     * 获取全局单例实例（线程安全的双重检查锁）
     * @param resendStrategy 重发策略（必须传入，后续调用会被忽略，以首次传入为准）
     * @return 全局唯一的CommandSenderManager实例
     */
    public static CommandSenderManager getInstance(ResendStrategy resendStrategy) {
        // 双重检查锁：减少同步块的竞争，优化性能
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance and its own scheduler thread.
            synchronized (CommandSenderManager.class) {
                if (instance == null) {
                    instance = new CommandSenderManager(resendStrategy);
                    instance.printLog(Log.DEBUG, "首次创建CommandSenderManager实例");
                }
            }
        }
        CommandSenderManager manager = instance;
        // Logs the class of the strategy passed in this call, which can differ from the strategy
        // the instance actually uses.
        manager.printLog(Log.DEBUG, "获取CommandSenderManager实例，策略类型：" + resendStrategy.getClass().getSimpleName());
        return manager;
    }

    public void sendCommand(byte[] data, byte type) {
        // %02X on a byte gives two hex digits, treating it as unsigned: type 0x26 logs as 0x26 and
        // (byte)0xF0 as 0xF0.
        String typeStr = String.format("0x%02X", type); // 指令类型转十六进制（便于定位）
        int dataLength = data != null ? data.length : 0; // 避免data为null时输出异常
        printLog(Log.DEBUG, "开始处理指令发送，指令类型：" + typeStr + "，指令长度：" + dataLength);

        // 1. 校验实例状态和参数（提前拦截异常场景）
        if (isDestroyed || executor.isShutdown()) {
            // Nothing is written in this case, not even the first immediate send.
            printLog(Log.WARN, "管理器已销毁/线程池关闭，拒绝发送：" + typeStr);
            return;
        }
        // 2. 取消之前的重复任务
        cancelTask(type);

        // 3. 立即发送一次指令
        if (data == null || data.length <= 0) {
            // 数据为空时直接返回，避免空指针异常
            printLog(Log.ERROR, "指令数据为空，跳过发送，指令类型：" + typeStr);
            // Reached after the previous task for this type was already cancelled, so an empty
            // packet still clears any pending resend of that type.
            return;
        }
        // The first transmission runs synchronously on the caller's thread; only the retries run
        // on the scheduler thread.
        ResendTask task = new ResendTask(data, type); // 复用外部传入的data指令
        taskMap.put(type, task);
        BaseApplication.getInstance().writeUDPCmd(data);
        printLog(Log.DEBUG, "指令已立即发送，指令类型：" + typeStr);

        // 4. 启动重发定时任务
        // With the default strategy the first resend comes 500 ms after this send and then every
        // 500 ms.
        try {
            // 提交定时任务到线程池（固定频率重发）
            ScheduledFuture<?> future = executor.scheduleAtFixedRate(
                    task,
                    resendStrategy.getInterval(), // 首次执行延迟（和间隔一致）
                    resendStrategy.getInterval(), // 重发间隔（ms）
                    TimeUnit.MILLISECONDS
            );
            // Until this runs, the task's cancel() has no future to stop and only logs.
            task.setFuture(future); // 绑定Future，用于后续取消
            // Stored before the immediate send; if a response already removed it, the schedule
            // is stopped here.
            if (taskMap.get(type) != task) {
                task.cancel();
            }
            printLog(Log.DEBUG, "重发任务已启动，指令类型：" + typeStr + "，重发间隔：" +
                    resendStrategy.getInterval() + "ms");
        } catch (Exception e) {
            // 定时任务提交失败（如线程池已关闭）
            printLog(Log.ERROR, "重发任务提交失败：" + typeStr);
            if (taskMap.get(type) == task) {
                taskMap.remove(type);
            }
            // A rejection from the scheduler ends up here; the immediate send has already gone out
            // and no retries follow.
            LogManager.getInstance().addExceptionLog(e);
        }

    }

    /**
     * Cancels the pending resend for this type without checking the map first; cancelTask itself
     * logs when no task is found.
     */
    public void onCommandResponseWithoutFilter(byte type){
        String typeStr = String.format("0x%02X", type); // 指令类型转十六进制（便于定位）
        // 1. 打印指令响应日志
        printLog(Log.DEBUG, "收到指令响应，准备取消重发任务，指令类型：" + typeStr);

        // 取消对应类型的重发任务
        cancelTask(type);
    }

    /**
     * 接收程序收到指令后，调用此方法，停止重发任务
     * @param type 指令类型
     */
    public void onCommandResponse(byte type) {
        String typeStr = String.format("0x%02X", type); // 指令类型转十六进制（便于定位）

        // Extra responses for a type whose task was already removed end here with only a debug
        // line.
        if(!taskMap.containsKey(type)){
            printLog(Log.DEBUG, "重复收到指令响应，任务已取消，无需处理，指令类型：" + typeStr);
            return;
        }

        // 1. 打印指令响应日志
        printLog(Log.DEBUG, "收到指令响应，准备取消重发任务，指令类型：" + typeStr);

        // 取消对应类型的重发任务
        cancelTask(type);
    }

    /**
     * 取消指定类型的重发任务
     * @param type 指令类型
     */
    private void cancelTask(byte type) {
        // 前置判断：实例已销毁则直接返回
        if (isDestroyed) {
            // After destroy the map has been cleared and the executor shut down, so there is
            // nothing left to cancel.
            return;
        }
        String typeStr = String.format("0x%02X", type); // 指令类型转十六进制

        // 2. 移除并取消指定类型的任务
        ResendTask task = taskMap.remove(type);
        // remove returns null when no task exists for this byte, as on the first sendCommand of a
        // type.
        if (task != null) {
            task.cancel(); // 取消定时任务
            printLog(Log.DEBUG, "重发任务已取消，指令类型：" + typeStr);
        }else{
            printLog(Log.DEBUG, "未找到该类型的重发任务，无需取消，指令类型：" + typeStr);
        }
    }

    /**
     * 销毁重发管理器，释放所有资源（内存、线程池、定时任务）
     */
    public void destroy() {
        printLog(Log.DEBUG, "开始释放CommandSenderManager资源");
        // 1. 标记实例已销毁（阻止后续操作）
        if (isDestroyed) return;
        // Set before the tasks are cancelled so that concurrent sendCommand calls return early; a
        // second destroy call stops at the check above.
        isDestroyed = true;

        // 2. 取消所有待执行的重发任务（防止销毁后仍有任务执行）
        for (ResendTask task : taskMap.values()) {
            task.cancel();
        }
        taskMap.clear();

        // 3. 关闭线程池（释放线程资源）
        executor.shutdown(); // 平滑关闭（不接收新任务）
        // Waits at most one second for a running ResendTask to finish, then forces shutdown with
        // interrupts.
        try {
            // 等待线程池关闭（超时1秒，避免阻塞）
            if (!executor.awaitTermination(1, TimeUnit.SECONDS)) {
                executor.shutdownNow(); // 强制关闭（中断正在执行的任务）
                printLog(Log.WARN, "线程池强制关闭，可能有未完成的任务");
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
            printLog(Log.ERROR, "线程池关闭被中断：" + e.getMessage());
        }

        // 4. 清空任务表（释放强引用）
        taskMap.clear();

        printLog(Log.DEBUG, "CommandSenderManager资源释放完成，任务表已清空，线程池已关闭");
    }

    /**
     * 内部类：重发任务实现（持有外部类引用，用于访问重发策略和日志）
     */
    private class ResendTask implements Runnable {
        private final byte[] data; // 待重发的指令数据
        private final byte commandType; // 指令类型
        /**
         * Counts scheduled runs only; the immediate send in sendCommand is not included.
         */
        private final AtomicInteger retryCount = new AtomicInteger(0); // 原子计数器（线程安全，避免重复计数）
        private volatile ScheduledFuture<?> future; // 定时任务的Future（用于取消任务）

        /**
         * 构造方法
         * @param data 待重发的指令数据
         * @param commandType 指令类型（用于定位任务）
         */
        public ResendTask(byte[] data, byte commandType) {
            this.data = data;
            this.commandType = commandType;
            printLog(Log.DEBUG, "创建重发任务，指令类型：" + String.format("0x%02X", commandType));
        }

        /**
         * 绑定Future对象（用于后续取消任务）
         * @param future ScheduledFuture实例
         */
        public void setFuture(ScheduledFuture<?> future) {
            this.future = future;
        }

        /**
         * 重发任务核心逻辑（定时执行）
         */
        @Override
        public void run() {
            // Counting starts at 1 on the first scheduled run.
            int currentRetry = retryCount.incrementAndGet(); // 原子方式递增重发次数
            String typeStr = String.format("0x%02X", commandType);
            printLog(Log.DEBUG, "执行重发任务，指令类型：" + typeStr +
                    "，当前重发次数：" + currentRetry + "，最大允许次数：" + resendStrategy.getMaxRetries());

            // 超过最大重发次数，取消任务
            if (currentRetry >= resendStrategy.getMaxRetries()) {
                // With maxRetries 5 and 500 ms, runs 1 to 4 at 500, 1000, 1500 and 2000 ms resend,
                // and run 5 at 2500 ms cancels without sending, so the packet goes out five times
                // counting the immediate send.
                printLog(Log.WARN, "重发次数已达上限，取消任务，指令类型：" + typeStr +
                        "，已重发次数：" + currentRetry);
                // Stops the fixed-rate schedule through the bound future; the taskMap entry is not
                // removed here.
                cancel(); // 取消当前任务
                return; // 结束执行
            }

            // 校验待重发数据（避免null或空数据导致异常）
            if (data == null || data.length <= 0) {
                printLog(Log.ERROR, "重发指令数据为空，取消任务，指令类型：" + typeStr);
                cancel();
                return;
            }

            // 执行重发
            BaseApplication.getInstance().writeUDPCmd(data);
            printLog(Log.DEBUG, "指令重发成功，指令类型：" + typeStr + "，重发次数：" + currentRetry);
        }

        /**
         * 取消当前定时任务
         */
        public void cancel() {
            String typeStr = String.format("0x%02X", commandType);
            // 校验Future是否有效（避免null或已取消的任务重复操作）
            if (future != null && !future.isCancelled()) {
                // The argument true interrupts the worker if this task is running; called from
                // run, it cancels the schedule of the task being executed.
                boolean cancelSuccess = future.cancel(true); // true = 中断正在执行的任务
                printLog(Log.DEBUG, "尝试取消定时任务，指令类型：" + typeStr +
                        "，取消结果：" + cancelSuccess);
            } else {
                // Also reached when setFuture has not been called yet.
                printLog(Log.DEBUG, "定时任务无需取消（已取消/未初始化），指令类型：" + typeStr);
            }
        }
    }

    // ========== 默认重发策略（外部可自定义） ==========
    /**
     * 默认重发策略实现
     */
    public static class DefaultResendStrategy implements ResendStrategy {
        @Override
        public int getMaxRetries() {
            // Compared with >= against the 1-based run count, so 5 means four resends after the
            // immediate send.
            return 5; // 默认最大重发5次
        }

        @Override
        public long getInterval() {
            // Used both as the initial delay and as the period, in milliseconds.
            return 500; // 默认重发间隔500ms
        }
    }

    /**
     * 重发策略
     */
    public interface ResendStrategy {
        /**
         * Read again on every ResendTask run and compared with >= against the run count.
         */
        int getMaxRetries();
        /**
         * Read in milliseconds when sendCommand schedules a task, as both first delay and
         * fixed-rate period; a later change does not affect an already scheduled task.
         */
        long getInterval();
    }

}
