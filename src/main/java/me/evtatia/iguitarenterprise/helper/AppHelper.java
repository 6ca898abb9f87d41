/*
 * Works out which of two app builds is running by comparing the application's package name with
 * the two package constants in Cfg, then picks per-build values from that. Every getter except
 * getShareHerf branches on isZJAN, so any package other than the ZJAN one gets the children name,
 * icons and cache root.
 */
package me.evtatia.iguitarenterprise.helper;

import me.evtatia.iguitarenterprise.EvtaTiaEnterpriseApplication;
import me.evtatia.iguitarenterprise.R;
import me.evtatia.iguitarenterprise.setting.Cfg;

public class AppHelper {

    public static final boolean isChildrenMusician() {
        return Cfg.APP_CHILDREN_MUISCIAN.equals(EvtaTiaEnterpriseApplication
                .getInstance().getPackageName());
    }

    public static final boolean isZJAN() {
        return Cfg.APP_ZJAN.equals(EvtaTiaEnterpriseApplication
                .getInstance().getPackageName());
    }

    /**
     * 判断是否需要离线输入机构码
     */
    public static final boolean needOrganizationCodeOffLine() {
        return isZJAN();
    }

    public static final String getOrganizationCode() {
        // Other builds get an empty string rather than null, so callers can use the result without
        // a null check.
        return isZJAN() ? Cfg.ZJAN_ORG_CODE : "";
    }

    public static final String getAppName() {
        return EvtaTiaEnterpriseApplication.getInstance().getResources().getString(isZJAN() ? R.string.app_name_zjan : R.string.app_name_children);
    }

    public static final int getLogoIcon() {
        return isZJAN() ? R.mipmap.icon_logo_ukelele : R.mipmap.icon_logo_children;
    }

    public static final int getAppIcon() {
        return isZJAN() ? R.mipmap.ic_launcher_zjan : R.mipmap.ic_launcher_children;
    }

    public static final String getShareHerf() {
        return "http://musicapp.example";
    }

    /**
     * 不同的应用使用不同的cache路径
     */
    public static final String getCachFileRoot(){
        // Returns a bare folder name with no trailing slash, unlike Cfg.LocalPathHome.
        return isZJAN()?"evtatia_zjan":"evtatia_children";
    }

}
