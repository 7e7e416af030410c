/*
 * Gson fills this holder with the anti-addiction answer: a status and a type, two messages for the
 * player, and two times.
 */
package com.telrotia.smallgamesdk.model;

/**
 * The anti-addiction answer for the account; times are in seconds.
 */
public class MinorInfo {
    /**
     * Fields left out of the JSON stay 0 or null.
     */
    private int status;
    private int type;
    private String not_game_msg;
    private String game_end_msg;
    private int endTime;
    private int nextTime;

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getNot_game_msg() {
        return not_game_msg;
    }

    public String getGame_end_msg() {
        return game_end_msg;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getNextTime() {
        return nextTime;
    }
}
