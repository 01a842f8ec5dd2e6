/*
 * Plain holder of seventeen public fields, five longs, four strings and eight assortment strings
 * in numbered pairs, with no methods, so unset fields read as 0 or null.
 */
package com.drasarex.wallpaper.hdwallpaper;

public class Config {

    public long shreyash;
    public String venugopala;
    public String grips;
    public long avoids;
    public String improve;
    public long unnat;
    public String prop;
    public long dump;
    public long receivers;

    public String assortment11;
    public String assortment12;
    public String assortment21;
    public String assortment22;
    public String assortment31;
    public String assortment32;
    public String assortment41;
    public String assortment42;

}
