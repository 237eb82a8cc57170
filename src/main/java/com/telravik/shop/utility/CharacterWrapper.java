/*
 * Screens a text against a word list stored in the BroadCastLive.xml asset. doFilter calls
 * isTabooWord, which opens and streams the asset with a pull parser on every call. It compares the
 * whole text, ignoring case, with the text that follows each string start tag. On a match doFilter
 * returns a single asterisk in place of the text.
 */
package com.telravik.shop.utility;

import android.content.Context;

import com.ixririx.libs.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CharacterWrapper {

    public static String doFilter(Context context, String content) {
        try {
            if (!StringUtils.isEmpty(content) && isTabooWord(context, content)) {
                // The whole content is replaced, since only an exact whole-text match is detected,
                // not a word inside a longer text.
                content = "*";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    public static boolean isTabooWord(Context context, String content) throws IOException {
        final InputStream ins = context.getResources().getAssets().open("BroadCastLive.xml");
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(ins, "UTF-8");
            int evtType = xpp.getEventType();
            while (evtType != XmlPullParser.END_DOCUMENT) {
                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        if ("string".equals(xpp.getName())) {
                            xpp.next();
                            String word = xpp.getText();
                            // content is the receiver, so a null word from getText just fails to
                            // match.
                            if (content.equalsIgnoreCase(word)) {
                                ins.close();
                                return true;
                            }
                        }
                        break;
                }
                evtType = xpp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ins.close();
        return false;
    }
}
