/*
 * Recognises the channel name "uc"; testChannel is true only for that exact string, false for
 * null.
 */
package com.taldario.androidegret;

public class PlatformName {
    public static final String CHANNEL_UC = "uc";

    public static final boolean testChannel(String name){
        if(name == null || CHANNEL_UC == null){
            return false;
        }


        return name.equals(CHANNEL_UC);
    }
}
