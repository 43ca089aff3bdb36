/*
 * Filters and localizes drone status messages before they are shown. control takes messages that
 * begin with a two-digit status code, and controlOld takes older full-text messages in Chinese or
 * English. Both return the text to display, or an empty string when the message should be hidden.
 * Repeated warnings are throttled by per-code flags: a flag is cleared when its message is shown
 * and set back to true by a one-shot java.util.Timer after a fixed delay, and both methods use the
 * same flags. The isLanding, isStopping and isFlying flags make landing and stop notices appear
 * once, and playAudio gates every SoundPoolUtils sound.
 */
package com.sj.baselibrary.utils;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.utils.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TipControlUtils {

    // 是否播放音频
    private boolean playAudio = true;

    /**
     * Set by the first landing message; cleared by cancel-landing (25), 26 and 27 codes, so the
     * landing notice shows again only after one of those.
     */
    private boolean isLanding = false;
    /**
     * Set by the first 29 code received while not flying; after that, further 29 codes on the
     * ground fall through and come back unchanged.
     */
    private boolean isStopping = false;
    /**
     * Read once when the object is built, so a later locale change does not switch the returned
     * language.
     */
    private final boolean isChinese = AppUtils.isChinese();

    /**
     * Updated from outside through setFlying; decides whether a 29 code becomes a landing or a
     * stop notice.
     */
    private boolean isFlying = false;

    /**
     * Each showXX flag is true while its code may be shown. Delays before it is restored range
     * from 7 s for 00 to 60 s for 08.
     */
    private boolean show08 = true;
    private boolean show00 = true;
    private boolean show03 = true;
    private boolean show22 = true;
    private boolean show12 = true;
    private boolean show31 = true;
    private boolean show36 = true;
    private boolean show39 = true;
    private boolean show05 = true;
    private boolean show30 = true;

    public String control(String fullCode) {
        String target = fullCode;
        // Example: a 29 code while flying and not yet landing returns the landing text once. A
        // second 29 while still landing skips this block, matches no later prefix and comes back
        // as the raw code.
        boolean down = fullCode.startsWith("29");
        if (down) {
            if (isFlying) {
                if (!isLanding) {
                    isLanding = true;
                    target = isChinese ? "29降落" : "29landing";
                    if (playAudio) {
                        SoundPoolUtils.play(R.raw.hint_down);
                    }
                    return target;
                }
            } else {
                if (!isStopping) {
                    isStopping = true;
                    // On the ground only the first 29 code is turned into the stop notice, and no
                    // sound is played for it.
                    target = isChinese ? "99" + "停止" : "99Stop";
                    return target;
                }
            }
        }
        // The first matching prefix returns. Example: "08..." at t=0 plays the low-voltage sound
        // and returns the (Chinese-localized) text; any 08 before t=60 s returns "", and after
        // that the Timer restores show08.
        boolean show = fullCode.startsWith("08");

        if (show) {
            // 不显示提示
            if (!show08) {
                return "";
            }
            show08 = false;
            if (playAudio) {
                SoundPoolUtils.play(R.raw.hint_drone_low_voltage);
            }
            if (isChinese) {
                target = "08无人机电压低";
            }
            // 60s 后才能再显示提示
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    show08 = true;
                }
            }, 60000L);
            return target;
        }

        show = fullCode.startsWith("00");
        if (show) {
            // 不显示提示
            if (!show00) {
                return "";
            }
            show00 = false;
            if (isChinese) {
                target = "00指南针受到干扰,移动无人机或者校准指南针";
            } else {
                target = "00compass interfered, move drone or calibrate compass";
            }
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    show00 = true;
                }
            }, 7000L);
            return target;
        }

        show = fullCode.startsWith("03");
        if (show) {
            // 不显示提示
            if (!show03) {
                return "";
            }
            // 03 and the codes below it (22, 12, 31, 36, 39, 05) keep the incoming text unchanged;
            // they add only throttling and, for 03 and 36, a sound.
            show03 = false;
            if (playAudio) {
                SoundPoolUtils.play(R.raw.hint_compass_fault_alert);
            }
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    show03 = true;
                }
            }, 13000L);
            return target;
        }

        show = fullCode.startsWith("22");
        if (show) {
            // 不显示提示
            if (!show22) {
                return "";
            }
            show22 = false;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    show22 = true;
                }
            }, 18000L);
            return target;
        }

        show = fullCode.startsWith("12");
        if (show) {
            // 不显示提示
            if (!show12) {
                return "";
            }
            show12 = false;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    show12 = true;
                }
            }, 20000L);
            return target;
        }

        show = fullCode.startsWith("31");
        if (show) {
            // 不显示提示
            if (!show31) {
                return "";
            }
            show31 = false;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    show31 = true;
                }
            }, 20000L);
            return target;
        }

        show = fullCode.startsWith("36");
        if (show) {
            // 不显示提示
            if (!show36) {
                return "";
            }
            show36 = false;
            if (playAudio) {
                SoundPoolUtils.play(R.raw.hint_distance_limited);
            }
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    show36 = true;
                }
            }, 20000L);
            return target;
        }

        show = fullCode.startsWith("39");
        if (show) {
            // 不显示提示
            if (!show39) {
                return "";
            }
            show39 = false;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    show39 = true;
                }
            }, 10000L);
            return target;
        }

        show = fullCode.startsWith("05");
        if (show) {
            // 不显示提示
            if (!show05) {
                return "";
            }
            show05 = false;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    show05 = true;
                }
            }, 10000L);
            return target;
        }

        // 取消降落
        boolean cancel = fullCode.startsWith("25");
        if (cancel) {
            isLanding = false;
            // Only Chinese gets a replacement text; in English the incoming message is returned as
            // received.
            target = isChinese ? "25取消降落" : target;
            if (playAudio) {
                SoundPoolUtils.play(R.raw.hint_cancel_down);
            }
            // 返航
        } else if (fullCode.startsWith("30")) {
            // 不显示提示
            if (!show30) {
                return "";
            }
            // 30 is throttled for 10 s like the warnings above, but when shown it still passes
            // through the shared return at the end.
            show30 = false;
            target = isChinese ? "30返航" : "30Return home";
            if (playAudio) {
                SoundPoolUtils.play(R.raw.hint_return_home);
            }
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    show30 = true;
                }
            }, 10000L);

        } else if (fullCode.startsWith("33")) {

        } else if (fullCode.startsWith("26")) {
            // 26 only clears the landing state, so the next 29 while flying shows the landing
            // notice again.
            isLanding = false;
        } else if (fullCode.startsWith("27")) {
            // 降落途中，起飞
            isLanding = false;
            if (playAudio) {
                SoundPoolUtils.play(R.raw.hint_fly);
            }
            // 取消返航
        } else if (fullCode.startsWith("34")) {
            if (playAudio) {
                SoundPoolUtils.play(R.raw.hint_stop_return_home);
            }
            // 切换到姿态模式
        } else if (fullCode.startsWith("10")) {
            if (playAudio) {
                SoundPoolUtils.play(R.raw.hint_attitude_mode);
            }
            // 切换到GPS模式
        } else if (fullCode.startsWith("11")) {
            if (playAudio) {
                SoundPoolUtils.play(R.raw.hint_gps_mode);
            }
            // 到达高度限制
        } else if (fullCode.startsWith("35")) {
            if (playAudio) {
                SoundPoolUtils.play(R.raw.hint_height_limited);
            }
        }

        // Codes that match no branch, such as a 29 already handled, are returned exactly as
        // received.
        return target;
    }

    /**
     * Same flow as control, but it matches whole messages by their Chinese or English opening
     * words instead of numeric codes. Because it uses the same show flags, a low-voltage message
     * through either method hides the other's for 60 s. Down messages ignore isFlying here, and a
     * repeated down message returns "" instead of the raw text.
     */
    public String controlOld(String fullCode) {
        String target = fullCode;
        boolean down = fullCode.startsWith("下降") || fullCode.startsWith("Down");
        if (down) {
            if (!isLanding) {
                isLanding = true;
                target = isChinese ? "降落" : "landing";
                if (playAudio) {
                    SoundPoolUtils.play(R.raw.hint_down);
                }
            } else {
                return "";
            }
        }
        boolean show = fullCode.startsWith("四轴电压低") || fullCode.startsWith("Drone low voltage");
        if (show) {
            // 不显示提示
            if (!show08) {
                return "";
            }
            show08 = false;
            if (playAudio) {
                SoundPoolUtils.play(R.raw.hint_drone_low_voltage);
            }
            if (isChinese) {
                target = "无人机电压低";
            }
            // 60s 后才能再显示提示
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    show08 = true;
                }
            }, 60000L);
            return target;
        }

        show = fullCode.startsWith("指南针受到干扰") || fullCode.startsWith("Compass is interfered");
        if (show) {
            // 不显示提示
            if (!show00) {
                return "";
            }
            show00 = false;
            if (isChinese) {
                target = "指南针受到干扰,移动无人机或者校准指南针";
            } else {
                target = "compass interfered, move drone or calibrate compass";
            }
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    show00 = true;
                }
            }, 7000L);
            return target;
        }

        show = fullCode.startsWith("指南针故障") || fullCode.startsWith("Compass failure");
        if (show) {
            // 不显示提示
            if (!show03) {
                return "";
            }
            show03 = false;
            if (playAudio) {
                SoundPoolUtils.play(R.raw.hint_compass_fault_alert);
            }
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    show03 = true;
                }
            }, 13000L);
            return target;
        }

        show = fullCode.startsWith("22");
        if (show) {
            // 不显示提示
            if (!show22) {
                return "";
            }
            show22 = false;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    show22 = true;
                }
            }, 18000L);
            return target;
        }

        show = fullCode.startsWith("12");
        if (show) {
            // 不显示提示
            if (!show12) {
                return "";
            }
            show12 = false;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    show12 = true;
                }
            }, 20000L);
            return target;
        }

        show = fullCode.startsWith("没有遥控器信号") || fullCode.startsWith("Remote control connection fails");
        if (show) {
            // 不显示提示
            if (!show31) {
                return "";
            }
            show31 = false;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    show31 = true;
                }
            }, 20000L);
            return target;
        }

        show = fullCode.startsWith("到达距离限制") || fullCode.startsWith("Distance limited");
        if (show) {
            // 不显示提示
            if (!show36) {
                return "";
            }
            show36 = false;
            if (playAudio) {
                SoundPoolUtils.play(R.raw.hint_distance_limited);
            }
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    show36 = true;
                }
            }, 20000L);
            return target;
        }

        show = fullCode.startsWith("39");
        if (show) {
            // 不显示提示
            if (!show39) {
                return "";
            }
            show39 = false;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    show39 = true;
                }
            }, 10000L);
            return target;
        }

        show = fullCode.startsWith("05");
        if (show) {
            // 不显示提示
            if (!show05) {
                return "";
            }
            show05 = false;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    show05 = true;
                }
            }, 10000L);
            return target;
        }

        // 取消降落
        boolean cancel = fullCode.startsWith("取消下降") || fullCode.startsWith("Cancle descend");
        if (cancel) {
            isLanding = false;
            // As in control, only Chinese replaces the text; the English message passes through as
            // received.
            target = isChinese ? "取消降落" : target;
            if (playAudio) {
                SoundPoolUtils.play(R.raw.hint_cancel_down);
            }
            // 返航
        } else if (fullCode.startsWith("返回起飞点") || fullCode.startsWith("Return home")) {
            // 不显示提示
            if (!show30) {
                return "";
            }
            show30 = false;
            target = isChinese ? "返航" : "Return home";
            if (playAudio) {
                SoundPoolUtils.play(R.raw.hint_return_home);
            }
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    show30 = true;
                }
            }, 10000L);

        } else if (fullCode.startsWith("遥控器电压低") || fullCode.startsWith("Remote control low voltage")) {

        } else if (fullCode.startsWith("26")) {
            isLanding = false;
        } else if (fullCode.startsWith("飞行") || fullCode.startsWith("Fly")) {
            if (playAudio) {
                SoundPoolUtils.play(R.raw.hint_fly);
            }
            // 取消返航
        } else if (fullCode.startsWith("停止返航") || fullCode.startsWith("Stop return home")) {
            if (playAudio) {
                SoundPoolUtils.play(R.raw.hint_stop_return_home);
            }
            // 切换到姿态模式
        } else if (fullCode.startsWith("姿态模式") || fullCode.startsWith("Attitude mode")) {
            if (playAudio) {
                SoundPoolUtils.play(R.raw.hint_attitude_mode);
            }
            // 切换到GPS模式
        } else if (fullCode.startsWith("GPS模式") || fullCode.startsWith("GPS mode")) {
            if (playAudio) {
                SoundPoolUtils.play(R.raw.hint_gps_mode);
            }
            // 到达高度限制
        } else if (fullCode.startsWith("到达高度限制") || fullCode.startsWith("Height limited")) {
            if (playAudio) {
                SoundPoolUtils.play(R.raw.hint_height_limited);
            }
        }
        return target;
    }

    /**
     * Affects sounds only; the returned text and the throttling work the same with audio off.
     */
    public void setPlayAudio(boolean playAudio) {
        this.playAudio = playAudio;
    }

    /**
     * control reads this on every 29 code, so it has to reflect the current flight state before
     * messages arrive.
     */
    public void setFlying(boolean flying) {
        isFlying = flying;
    }
}
