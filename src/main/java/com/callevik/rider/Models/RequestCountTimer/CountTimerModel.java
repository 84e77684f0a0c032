package com.callevik.rider.Models.RequestCountTimer;

/**
 * api/v1/booking/add reply (doGetcounttimer). No code reads a member.
 */
public class CountTimerModel {
}
