/*
 * Device states reported by the service as int codes. PaymentActivity compares incoming codes
 * against getCode(), for example 0 for READY and 30 for CONNECTING.
 */
package com.elnodex.smartskyposlib;

/**
 * States of device.
 */
public enum State {
    READY(0),
    STOPPED(1),
    ERROR(2),
    STARTUP(10),
    CARD_READING(20),
    PIN_CODE_ENTERING(23),
    USE_CHIP_READER(24),
    PRESENT_CARD_AGAIN(25),
    USE_OTHER_INTERFACE(26),
    CONNECTING(30),
    DATA_EXCHANGE(31);

    private final int code;

    State(int code){
        this.code = code;
    }

    public final int getCode(){
        return code;
    }
}
