/*
 * Holds the token string and a nested User carrying a mobile string, each read and written through
 * plain accessors with no checks, so any field reads as null until it is set.
 */
package com.galbenex.cp_common.bean;

/**
 * The login answer: the session token and the user.
 */
public class LoginBean {

    private String token;
    private User user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Static, so a User can be created and filled without any LoginBean.
     */
    public static class User {

        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
