/*
 * Builds the download address of a tutorial video for the current aircraft from three parts. The
 * base folder is picked by SJBaseApplication.DRONE_TYPE, and SJBaseApplication.PRODUCTS_TYPE can
 * replace it with another folder. The file name is either a per-drone-type special name or the
 * VideoType key. The app language adds "_zh" or "_en" before ".mp4". All lookup tables are filled
 * once in static blocks and only read afterwards, so every call uses the global drone type,
 * product type and language as they are at that moment.
 */
package com.valdelix.macrochip.sj.gps.pro.model;

import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.ProductsType;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.AppUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoUrls {

    // 视频类型枚举
    public enum VideoType {
        /**
         * Each constant holds the key used as the default file name stem and a short Chinese
         * label; getVideoUrl puts only the key into the URL.
         */
        PUBLICITY("publicity", "宣传"),
        UNBOXING("unboxing", "开箱"),
        REMOTE_CONTROL("remote_control", "遥控"),
        FIRST_FLIGHT("first_flight", "首飞"),
        AERIAL_PHOTOGRAPHY("aerial_photography", "航拍"),
        MULTIMEDIA_EDITING("multimedia_editing", "多媒体"),
        FINDING_AIRCRAFT("finding_the_aircraft", "找飞机");

        private final String key;
        private final String desc;

        VideoType(String key, String desc) {
            this.key = key;
            this.desc = desc;
        }

        public String getKey() {
            return key;
        }

        public String getDesc() {
            return desc;
        }
    }

    // 基础路径
    private static final String BASE_PATH = "https://repo.example/owner/sj_video/-/raw/main/";

    // 无人机类型对应的基础路径
    private static final Map<Integer, String> DRONE_BASE_PATHS = new HashMap<>();

    static {
        // 初始化所有无人机类型的基础路径
        DRONE_BASE_PATHS.put(3, BASE_PATH + "f7_4k_pro/");
        // Drone types 2 and 6 map to the same folder, and type 2's entry is also what getBasePath
        // returns for any type missing from this map.
        DRONE_BASE_PATHS.put(1, BASE_PATH + "f11_4k_pro/");
        DRONE_BASE_PATHS.put(2, BASE_PATH + "f11s_4k_pro/");
        DRONE_BASE_PATHS.put(6, BASE_PATH + "f11s_4k_pro/");
        DRONE_BASE_PATHS.put(5, BASE_PATH + "f7s_4k_pro/");
        DRONE_BASE_PATHS.put(10, BASE_PATH + "f22_4k_pro/");
        DRONE_BASE_PATHS.put(9, BASE_PATH + "f22s_4k_pro/");
    }

    /**
     * 特殊产品视频路径映射
     */
    private static final Map<ProductsType, String> SPECIAL_PRODUCT_PATHS;

    static {
        // Keyed by product rather than drone type; a hit here replaces the drone folder entirely,
        // while the file name is still chosen by drone type.
        SPECIAL_PRODUCT_PATHS = new HashMap<>();
        SPECIAL_PRODUCT_PATHS.put(ProductsType.F22_S2_PRO_add, BASE_PATH + "F22_S2_PRO_add/");
        SPECIAL_PRODUCT_PATHS.put(ProductsType.F22_S3_PRO, BASE_PATH + "F22_S3_PRO/");
        SPECIAL_PRODUCT_PATHS.put(ProductsType.F11s_4K_PRO_add, BASE_PATH + "F11s_4K_PRO_add/");
    }

    // 特殊机型的视频名称映射
    private static final Map<Integer, Map<VideoType, String>> SPECIAL_VIDEO_NAMES_ZH;
    /**
     * The language picks which of the two maps is read and the drone type picks the inner map. The
     * Chinese map holds only type 9 and the English map only type 10. A missing drone type, or a
     * VideoType missing from its inner map, falls back to the VideoType key.
     */
    private static final Map<Integer, Map<VideoType, String>> SPECIAL_VIDEO_NAMES_EN;
    static {
        SPECIAL_VIDEO_NAMES_ZH = new HashMap<>();
        SPECIAL_VIDEO_NAMES_EN = new HashMap<>();
// F22S 机型的中文文件名映射
        Map<VideoType, String> f22sZhNames = new HashMap<>();
        f22sZhNames.put(VideoType.PUBLICITY, "xuanchuan");
        f22sZhNames.put(VideoType.UNBOXING, "kaixiang");
        f22sZhNames.put(VideoType.REMOTE_CONTROL, "yaokong");
        f22sZhNames.put(VideoType.FIRST_FLIGHT, "shouci");
        f22sZhNames.put(VideoType.AERIAL_PHOTOGRAPHY, "hangpai");
        f22sZhNames.put(VideoType.MULTIMEDIA_EDITING, "duomeiti");
        f22sZhNames.put(VideoType.FINDING_AIRCRAFT, "zhaohui");
        SPECIAL_VIDEO_NAMES_ZH.put(9, f22sZhNames);
// F22 机型的英文文件名映射
        Map<VideoType, String> f22sEnNames = new HashMap<>();
        f22sEnNames.put(VideoType.PUBLICITY, "xuanchuan");
        f22sEnNames.put(VideoType.UNBOXING, "kaixiang");
        f22sEnNames.put(VideoType.REMOTE_CONTROL, "yaokong");
        f22sEnNames.put(VideoType.FIRST_FLIGHT, "shouci");
        f22sEnNames.put(VideoType.AERIAL_PHOTOGRAPHY, "hangpai");
        f22sEnNames.put(VideoType.MULTIMEDIA_EDITING, "duomeiti");
        f22sEnNames.put(VideoType.FINDING_AIRCRAFT, "zhaohui");
        SPECIAL_VIDEO_NAMES_EN.put(10, f22sEnNames);
    }

    /**
     * 获取视频URL
     * @param type 视频类型
     * @return 完整的视频URL
     */
    public static String getVideoUrl(VideoType type) {
        // Read once, so the suffix and the choice of name map always agree.
        boolean chinese = AppUtils.isChinese();
        String language = chinese ? "_zh" : "_en";
        String videoName;
        // Example: drone type 3, English, no special product, PUBLICITY. There are no special
        // names for type 3, so the result is the type-3 folder followed by "publicity_en.mp4".
        String basePath = getBasePath();

        // 处理特殊产品类型的路径
        if (SJBaseApplication.PRODUCTS_TYPE != null && SPECIAL_PRODUCT_PATHS.containsKey(SJBaseApplication.PRODUCTS_TYPE)) {
            // Applied after the drone folder is resolved, so it wins whenever PRODUCTS_TYPE is one
            // of the three mapped products.
            basePath = SPECIAL_PRODUCT_PATHS.get(SJBaseApplication.PRODUCTS_TYPE);
        }

        Map<VideoType, String> videoNames = chinese ? SPECIAL_VIDEO_NAMES_ZH.get(SJBaseApplication.DRONE_TYPE) : SPECIAL_VIDEO_NAMES_EN.get(SJBaseApplication.DRONE_TYPE);
        if (videoNames != null && videoNames.containsKey(type)) {
            // 获取特殊名称
            videoName = videoNames.get(type);
            // Special names get the same language suffix and extension as the default names.
            return basePath + videoName + language + ".mp4";
        } else {
            // 默认命名规则
            String url = basePath + type.getKey() + language + ".mp4";
            // Only the default-naming branch writes the URL to the display log; special-name URLs
            // are returned without logging.
            LogManager.getInstance().addDisplayLog("打开视频：" + url);
            return url;
        }
    }

    /**
     * 获取基础路径
     * @return 基础路径
     */
    private static String getBasePath() {
        // Any drone type absent from the map gets type 2's folder, so this method never returns
        // null.
        return DRONE_BASE_PATHS.getOrDefault(SJBaseApplication.DRONE_TYPE, DRONE_BASE_PATHS.get(2));
    }

    // 便捷方法
    public static String getPublicity() {
        // Each shortcut forwards one fixed VideoType to getVideoUrl, so its result follows the
        // current drone type, product type and language.
        return getVideoUrl(VideoType.PUBLICITY);
    }

    public static String getUnboxing() {
        return getVideoUrl(VideoType.UNBOXING);
    }

    public static String getRemoteControl() {
        return getVideoUrl(VideoType.REMOTE_CONTROL);
    }

    public static String getFirstFlight() {
        return getVideoUrl(VideoType.FIRST_FLIGHT);
    }

    public static String getAerialPhotography() {
        return getVideoUrl(VideoType.AERIAL_PHOTOGRAPHY);
    }

    public static String getMultimediaEditing() {
        return getVideoUrl(VideoType.MULTIMEDIA_EDITING);
    }

    public static String getFindingAircraft() {
        return getVideoUrl(VideoType.FINDING_AIRCRAFT);
    }

    // 获取所有视频类型
    public static List<VideoType> getAllVideoTypes() {
        // Fixed-size list over a fresh values() array, in declaration order.
        return Arrays.asList(VideoType.values());
    }
}
