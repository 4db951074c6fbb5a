/*
 * Holds one user's profile data as plain strings plus a list of image entries, with a getter and
 * setter for each of the six fields. Values are stored exactly as given, with no parsing or
 * checks, so Age stays a String.
 */
package com.lanretor.sunnatenikah.NewUser.Model;

import java.util.ArrayList;
import java.util.List;

public class RecycUsersList
{

    private String Name;
    private String Age;
    private List<String> Imagess;
    private String Fb_id;
    private String Swipe;
    private String Location;

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    /**
     * The constructor takes an ArrayList but the field is typed List, so setImages can later store
     * any List. The reference passed in is kept rather than copied, so later changes to that list
     * show through getImages.
     */
    public RecycUsersList(String name, String age, ArrayList<String> imagess, String fb_id, String swipe,String location) {
        Name = name;
        Age=age;
        Imagess=imagess;
        Fb_id=fb_id;
        Swipe=swipe;
        Location=location;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public List<String> getImages() {
        return Imagess;
    }

    public void setImages(List<String> images) {
        this.Imagess = images;
    }

    public String getFb_id() {
        return Fb_id;
    }

    public void setFb_id(String fb_id) {
        Fb_id = fb_id;
    }

    public String getSwipe() {
        return Swipe;
    }

    public void setSwipe(String swipe) {
        Swipe = swipe;
    }
}
