package com.dorlato.driver.utils;

import android.os.CountDownTimer;

/**
 * A CountDownTimer that carries the uuid and stage of the order request it waits for.
 */
public abstract class CountDownTimerWithOrder extends CountDownTimer {

    private String uuid;
    private int stage;

    public CountDownTimerWithOrder(String uuid, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }
}
