/*
 * Start configuration holding custom backgrounds. UserHelper.getBackGround walks this list and
 * returns the first entry whose key matches, or null.
 */
package me.evtatia.iguitarenterprise.model;

import java.util.List;

/**
 * 启动时服务器下发的配置
 */
public class StartModel {
    private List<CustomBackground> backgrounds;

    public List<CustomBackground> getBackgrounds() {
        return backgrounds;
    }

    /**
     * 自定义背景, key 为 Cfg.KEY_BG_*
     */
    public static class CustomBackground {
        private String key;
        private String src;

        public String getKey() {
            return key;
        }

        public String getSrc() {
            return src;
        }
    }
}
