/*
 * Saves the current role's id, name and type, plus two boolean flags, in the "roleInfoSP"
 * preference file. Id and type are always stored as ints. The String setters parse their argument
 * with Integer.parseInt, so non-numeric input throws NumberFormatException before anything is
 * written. A missing id reads as 0 through getRoleInfo but as -1 through getRoleId. Both flags
 * read true until they are set to false.
 */
package com.galbenex.cp_common.sp;

import android.content.Context;

import com.galbenex.cp_common.bean.RoleBean;

public class RoleInfo {

    private static final String ROLE_INFO_SP_NAME = "roleInfoSP";  //角色信息

    private static final String ROLE_ID = "ROLE_ID";  //角色ID
    private static final String ROLE_NAME = "ROLE_NAME";  //角色名称
    private static final String ROLE_TYPE = "ROLE_TYPE";  //角色类型
    private static final String IS_FIRST_INSTALL = "IS_FIRST_INSTALL";
    private static final String IS_FRESH = "IS_FRESH";


    public static Context context;

    public static void updateRoleBean(RoleBean bean) {
        // A null bean is ignored, and the earlier role stays stored.
        if (bean == null) {
            return;
        }
        // ROLE_ID and ROLE_TYPE are stored as ints, which getRoleInfo and getRoleId cast to.
        SPUtil.setModePrivate(ROLE_INFO_SP_NAME, ROLE_ID, bean.getID());
        SPUtil.setModePrivate(ROLE_INFO_SP_NAME, ROLE_NAME, bean.getBrnadName());
        SPUtil.setModePrivate(ROLE_INFO_SP_NAME, ROLE_TYPE, bean.getType());
    }


    public static RoleBean getRoleInfo() {
        RoleBean bean = new RoleBean();
        // Missing values default to 0 here, not to the -1 that getRoleId uses. An empty store
        // therefore gives a bean with id 0 and type 0.
        bean.setID((int) SPUtil.get(ROLE_INFO_SP_NAME, ROLE_ID, 0));
        bean.setType((int) SPUtil.get(ROLE_INFO_SP_NAME, ROLE_TYPE, 0));
        bean.setBrnadName((String) SPUtil.get(ROLE_INFO_SP_NAME, ROLE_NAME, ""));

        return bean;
    }


    public static int getRoleId() {
        // Returns -1 when no id has been saved.
        return (int) SPUtil.get(ROLE_INFO_SP_NAME, ROLE_ID, -1);
    }

    /**
     * Stored as an int, which readers cast ROLE_ID to.
     */
    public static void setRoleId(String roleId) {
        // For example, "12" stores 12, while "abc" or null throws and leaves the old value in
        // place.
        SPUtil.setModePrivate(ROLE_INFO_SP_NAME, ROLE_ID, Integer.parseInt(roleId));
    }


    public static String getRoleName() {
        return (String) SPUtil.get(ROLE_INFO_SP_NAME, ROLE_NAME, "");
    }

    public static void setRoleName(String roleName) {
        SPUtil.setModePrivate(ROLE_INFO_SP_NAME, ROLE_NAME, roleName);
    }


    public static String getRoleType() {
        // String.valueOf turns the stored int into text, so a stored 3 returns "3". With nothing
        // stored, the "" default is returned unchanged.
        return String.valueOf(SPUtil.get(ROLE_INFO_SP_NAME, ROLE_TYPE, ""));
    }

    public static void setRoleType(String roleType) {
        // Parsed in the same way as setRoleId, so getRoleInfo can cast ROLE_TYPE to int.
        SPUtil.setModePrivate(ROLE_INFO_SP_NAME, ROLE_TYPE, Integer.parseInt(roleType));
    }


    public static void setFirstInstall(boolean firstInstall) {
        SPUtil.setModePrivate(ROLE_INFO_SP_NAME, IS_FIRST_INSTALL, firstInstall);
    }

    public static boolean getFirstInstall() {
        // Reads true until setFirstInstall(false) has been called once.
        return (boolean) SPUtil.get(ROLE_INFO_SP_NAME, IS_FIRST_INSTALL, true);
    }


    public static void setFresh(boolean fresh) {
        SPUtil.setModePrivate(ROLE_INFO_SP_NAME, IS_FRESH, fresh);
    }

    public static boolean getFresh() {
        // Like getFirstInstall, this defaults to true until it is set.
        return (boolean) SPUtil.get(ROLE_INFO_SP_NAME, IS_FRESH, true);
    }

}
