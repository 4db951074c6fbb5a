/*
 * Immutable row model for the notification list: the four values are set only in the constructor
 * and read through getters.
 */
package com.lanretor.sunnatenikah.NotificationFragment.Model;

/**
 * One notification row: who sent it, its text, the sender's photo and name.
 */
public class NotifiRecyclerList {
    private String SenderId;
    private String Message;
    private String Images;
    private String Name;

    /**
     * Arguments come in field order: sender id, message, picture, name. Since all four are
     * strings, swapping two of them still compiles.
     */
    public NotifiRecyclerList(String senderId, String message, String images, String name) {
        SenderId = senderId;
        Message = message;
        Images = images;
        Name = name;
    }

    public String getSenderId() {
        return SenderId;
    }

    public String getMessage() {
        return Message;
    }

    public String getImages() {
        return Images;
    }

    public String getName() {
        return Name;
    }
}
