package com.lanretor.sunnatenikah.NewUser.Model;

/**
 * One photo of the profile slider.
 */
public class ImagesList {
    private String Uri;

    public ImagesList(String uri) {
        Uri = uri;
    }

    public String getUri() {
        return Uri;
    }
}
