/*
 * Holder for the result of an image upload: a message plus a data part with one base URL and a
 * list holding one Res entry per file. Nothing is checked here, so every field may be null when it
 * was not set.
 */
package com.galbenex.cp_common.bean;

import java.util.List;

/**
 * The image upload answer: the base URL and, per file, whether it was stored and its name.
 */
public class ImageUploadBean {

    private String msg;
    /**
     * Null when not set, so read it with a null check before getting at the list.
     */
    private Data data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String base_url;
        /**
         * May be null or empty; each entry has its own is_success and msg.
         */
        private List<Res> res_list;

        public String getBase_url() {
            return base_url;
        }

        public void setBase_url(String base_url) {
            this.base_url = base_url;
        }

        public List<Res> getRes_list() {
            return res_list;
        }

        public void setRes_list(List<Res> res_list) {
            this.res_list = res_list;
        }
    }

    public static class Res {

        /**
         * A boolean field starts as false, so an entry where it was never set reads as not stored.
         */
        private boolean is_success;
        private String msg;
        private String file_name;

        /**
         * The getter name doubles the "is" of the field name; callers use isIs_success().
         */
        public boolean isIs_success() {
            return is_success;
        }

        public void setIs_success(boolean is_success) {
            this.is_success = is_success;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }
    }
}
