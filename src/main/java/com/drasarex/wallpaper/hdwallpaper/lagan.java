package com.drasarex.wallpaper.hdwallpaper;

/**
 * Plain holder pairing a long with a Config value; yadu may be null.
 */
public class lagan {
    public long rajendra;
    public Config yadu;
}
