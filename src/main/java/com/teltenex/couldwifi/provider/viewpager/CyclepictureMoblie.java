package com.teltenex.couldwifi.provider.viewpager;

/**
 * A carousel picture of the home page. HomeFragment only keeps a list of them; the banner is fed
 * the picture URLs directly.
 */
public class CyclepictureMoblie {
}
