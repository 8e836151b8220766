package com.youbale.stepcounter.bean;

/**
 * Stand-in for the step counter library's event (com.youbale.stepcounter, no public artifact):
 * today's step count.
 */
public class StepEvent {

    private final int todayStepNum;

    public StepEvent(int todayStepNum) {
        this.todayStepNum = todayStepNum;
    }

    public int getTodayStepNum() {
        return todayStepNum;
    }
}
