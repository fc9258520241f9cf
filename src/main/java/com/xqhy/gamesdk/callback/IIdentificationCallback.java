package com.xqhy.gamesdk.callback;

/**
 * Set by the game: told the age status (1 minor, 2 adult) once real-name verification succeeds.
 */
public interface IIdentificationCallback {
    /**
     * Uses the same age codes as LoginBean.ageStatus.
     */
    void identificationSuccess(int ageStatus);
}
