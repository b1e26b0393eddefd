/*
 * Replaces each <time>…</time> tag in message text with its enclosed epoch milliseconds, formatted
 * by TimeUtils.longTimeFormat2; null input yields an empty string.
 */
package com.fentaza.dmdemo.utils;

import com.fentaza.dm.utils.TimeUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MsgTimeUtils {
    public static String parseingTime(String content){
        if(content==null) content ="";
        Pattern pattern = Pattern.compile("<time>(.+?)</time>");
        Matcher matcher = pattern.matcher(content);
        StringBuffer sbr = new StringBuffer();
        while(matcher.find()){
            // The lazy ".+?" makes each tag end at its own closing tag; content that is not a
            // number throws NumberFormatException.
            matcher.appendReplacement(sbr, TimeUtils.longTimeFormat2.format(Long.parseLong(matcher.group(1))));
        }
        matcher.appendTail(sbr);
        return sbr.toString();
    }
}
