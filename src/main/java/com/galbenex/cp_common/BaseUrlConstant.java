/*
 * Holds API host strings for the test, development and production environments as public mutable
 * static fields. The two getters return only the production hosts and read the field's current
 * value at call time, so reassigning a field changes what they return.
 */
package com.galbenex.cp_common;

/**
 * API域名
 */

public class BaseUrlConstant {

    /*** 拍卖--测试*/
    public static String TEST_API_HOST_AUCTION = "http://api.example";
    /*** 直聘--测试*/
    public static String TEST_API_HOST_HR = "http://api.example";
    /*** 开发环境--拍卖*/
    public static String DEV_API_HOST_AUCTION = "http://api.example";
    /*** 开发环境--直聘*/
    public static String DEV_API_HOST_HR = "http://api.example";
    /*** 线上环境--拍卖*/
    public static String API_HOST_AUCTION = "http://api.example";
    /*** 线上环境--直聘*/
    public static String API_HOST_ZDL = "http://api.example";

    /*** 获取API Host 直聘*/
    public static String getAPI_HOST_ZDL() {
        return API_HOST_ZDL;
    }

    /*** 获取API Host 拍卖*/
    public static String getAPI_HOST_AUCTION() {
        return API_HOST_AUCTION;
    }
}
