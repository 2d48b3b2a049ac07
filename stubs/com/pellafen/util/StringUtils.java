package com.pellafen.util;

// Stand-in for the feedback library's string helper.
public class StringUtils
{
    public static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }
}
