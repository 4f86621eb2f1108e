/*
 * Shared compile-time constants used across the app: integer request and flag codes, and string
 * key names. Every member is public static final, so any class can read them without an instance.
 */
package com.galbenex.cp_base.data;

public class Constant {
    public final static String BUNDLE = "bundle";
    /**
     * These int codes are compile-time constants, so Java copies their values into each class that
     * uses them; changing one means recompiling every user.
     */
    public final static int REP_CART_FLAG = 0x0B;
    public final static int SDK_PAY_FLAG = 0x01;
    public final static int READ_EXTERNAL_STORAGE = 0x044B;
    /**微信的appId和appSecret*/
    public final static String WECHAT_APPID = "WECHAT_APP_ID_PLACEHOLDER";
    public final static String WECHAT_SECRET = "WECHAT_SECRET_PLACEHOLDER";
    /**腾讯的appId和appSecret*/
    public final static String TENGXUN_APPID = "TENCENT_APP_ID_PLACEHOLDER";
    public final static String TENGXUN_SECRET = "TENCENT_SECRET_PLACEHOLDER";

    //    1024
    public static final int REQUEST_CODE_PICK_FILE = 0x0400;

    /**
     * Most key strings equal their constant's name; BUNDLE, SEARCHCONDITION and GROUP_LAUNCH_ID
     * are lowercase, so code reading a value back should use the same constant rather than retype
     * the literal.
     */
    public final static String GOOD_RESOURCE = "GOOD_RESOURCE";
    public final static String USER_AVATER = "USER_AVATER";
    public final static String USER_NICKNAME = "USER_NICKNAME";
    public final static String PRIVIDER_ID = "PRIVIDER_ID";
    public final static String USER_INVISIT_CODE = "USER_INVISIT_CODE";
    public final static String MODEL_ACTIVITY_ID = "MODEL_ACTIVITY_ID";
    public static final String SEARCHCONDITION = "searchcondition";

    public final static String PICTURES = "PICTURES";
    public final static String PICTURES_POSITION = "PICTURES_POSITION";
    public final static String GOOD_ID = "GOOD_ID";
    public final static String GOOD_SPU_ID = "GOOD_SPU_ID";
    public final static String TIME_SLOT_ID = "TIME_SLOT_ID";
    public final static String TEMITE_TIME = "TEMITE_TIME";
    public static final String GROUP_LAUNCH_ID = "group_launch_id";
}
