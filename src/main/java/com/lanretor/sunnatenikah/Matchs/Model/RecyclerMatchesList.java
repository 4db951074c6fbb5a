/*
 * Holds one match row's image source, name, city and Myfbid as strings. RecyclerMatchesAdapter
 * reads these fields when it binds a row. The constructor and the plain setters store values
 * unchanged.
 */
package com.lanretor.sunnatenikah.Matchs.Model;

public class RecyclerMatchesList {
    private String Imagess;
    private String Name;
    private String City;
    private String Myfbid;

    /**
     * The arguments come in the order image, name, city, Myfbid. Each one is stored as given, null
     * included.
     */
    public RecyclerMatchesList(String imagess, String name, String city, String myfbid) {
        Imagess = imagess;
        Name = name;
        City = city;
        Myfbid = myfbid;
    }


    public String getImagess() {
        return Imagess;
    }

    public void setImagess(String imagess) {
        Imagess = imagess;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getMyfbid() {
        return Myfbid;
    }

    public void setMyfbid(String myfbid) {
        Myfbid = myfbid;
    }
}
