/*
 * Pairs one android Log tag with one priority level, so callers can check loggability and print
 * without repeating either.
 */
package com.evvetec.android;

import android.util.Log;

class TagLogger {
    private final String tag;
    private final int level;
    
    TagLogger(String pTag, int pLevel) {
        tag = pTag;
        level = pLevel;
    }
    
    final void println(String s) {
        Log.println(level, tag, s);
    }
    
    final boolean isEnabled() {
        return Log.isLoggable(tag, level);
    }
}
