package com.drasarex.wallpaper.hdwallpaper;

/**
 * Plain holder pairing a long with a flights value; yadu may be null.
 */
public class lagan {
    public long rajendra;
    public flights yadu;
}
