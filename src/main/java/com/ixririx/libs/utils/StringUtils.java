/*
 * Static and instance string helpers for null-safe text, whitespace stripping, splitting and
 * EditText input filtering. The null helpers, getText and getString, turn null into an empty
 * string; getString also does this for the literal text "null". The instance methods are reached
 * through the eagerly created singleton.
 */
package com.ixririx.libs.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description:字符串处理类
 */
public class StringUtils {
    /**
     * 单例
     */
    private static StringUtils ourInstance = new StringUtils();
    public static StringUtils getInstance() {
        return ourInstance;
    }
    /**
     * 处理换行符转义成空格的方法
     */
    public static String newlineCharacterToSpace(String target){
        // Null or empty input is returned unchanged; otherwise every newline becomes one space, so
        // "a\nb" becomes "a b".
        if( target != null && !"".equals(target) ){
            Pattern p = Pattern.compile("\n");
            Matcher m = p.matcher(target);
            target = m.replaceAll(" ");
        }
        return target;
    }

    //去除空格
    public static String noBlank(String str){
        if( str != null && !"".equals(str) ){
            // Because \s* also matches the empty string, replaceAll removes every whitespace run;
            // for example, "a b\tc\n" becomes "abc".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            str = m.replaceAll("");
        }
        return str;
    }

    /**
     * Returns true if the string is null or 0-length.
     * @param str the string to be examined
     * @return true if str is null or zero length
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * 设置EditText不能输入空格
     */
    public static void setEditText(EditText editText){
        InputFilter filterEnNum = new InputFilter() {
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                // Only an insertion that is exactly one space is dropped. Returning null keeps the
                // typed text as is, so a pasted "a b" still passes through.
                if (source.equals( " " )){
                    return "";
                }
                return null;
            }
        };
        InputFilter[] filters = {filterEnNum};
        // setFilters replaces any filters the view already had, such as a max-length filter.
        editText.setFilters(filters);
    }

    public static String getText(String text) {
        if (text == null){
            return "";
        }
        return text;
    }

    public String match(String text,int num,String str){
        String result="";
        // str is a regular expression, not plain text. With "a-b-c", num 0 and "-", the parts are
        // [a, b, c] and "a" is returned; any non-zero num returns "b". With fewer than two parts
        // the result is "".
        String[] parts=text.split(str);
        if(parts.length>1){
            if(num==0){
                result=parts[0];
            }else{
                result=parts[1];
            }
        }
        return result;
    }

    public String getString(String text){
        // Guards against server values that arrive as the text "null" as well as a real null.
        if(text==null||text.equals("null")){
            return "";
        }
        return text;
    }
    public Map<String,String> getMap(Map<String,String> map){
        if(map==null){
            return new HashMap<>();
        }
        return map;
    }
}
