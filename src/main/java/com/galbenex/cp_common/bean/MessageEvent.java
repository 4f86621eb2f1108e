package com.galbenex.cp_common.bean;

/**
 * EventBus event with a result code (0 success, 1 failure, 2 cancelled) and its text.
 */
public class MessageEvent {

    private final int code;
    private final String msg;

    public MessageEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
