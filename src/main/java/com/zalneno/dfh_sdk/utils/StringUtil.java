package com.zalneno.dfh_sdk.utils;

import com.zalneno.dfh_sdk.StringDecryptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符与对象的工具类<br/>
 * <p>
 * Description<br/>
 * 该类提供了大量的工具类方法
 * </p>
 */
public class StringUtil {
    public static boolean isEmpty(Object obj) {
        if (null == obj || "".equals(obj.toString())) {
            return true;
        } else {
            return false;
        }
    }

    public static String nullTo(String str) {
        if (str == null) {
            return "";
        } else if (StringDecryptor.decrypt("HR0ZDQ==")
                .equalsIgnoreCase(str)) {
            return "";
        } else {
            return str;
        }
    }
    
    public static String nullTo(String str,String result) {
        if (str == null) {
            return result;
        } else if (StringDecryptor.decrypt("HR0ZDQ==")
                .equalsIgnoreCase(str)) {
            return result;
        } else {
            return str;
        }
    }

    public static int parseInt(String str) {
        int value = 0;
        try {
            if (isEmpty(str))
                return 0;
            value = Integer.parseInt(str);
        } catch (Exception ex) {
            value = 0;
        }
        return value;
    }

    public static BigDecimal parseDecimal(String value, int scale) {
        try {
            if (isEmpty(value))
                return BigDecimal.ZERO;
            BigDecimal decimal = new BigDecimal(value);
            return decimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
        } catch (Exception ex) {
            return BigDecimal.ZERO;
        }
    }

    public static Long parseLong(String value) {
        try {
            if (isEmpty(value))
                return Long.parseLong(StringDecryptor.decrypt("Qw=="));
            return Long.parseLong(value);
        } catch (Exception ex) {
            return Long.parseLong(StringDecryptor.decrypt("Qw=="));
        }
    }

    public static Boolean parseBoolean(String value) {
        try {
            if (isEmpty(value))
                return false;
            return Boolean.valueOf(value);
        } catch (Exception ex) {
            return false;
        }
    }

    public static String listToString(List lst) {
        if (lst == null || lst.isEmpty())
            return "";
        StringBuffer temp = new StringBuffer();
        for (int i = 0; i < lst.size() - 1; i++) {
            temp.append((String) lst.get(i));
            temp.append(StringDecryptor.decrypt("Xw=="));
        }
        temp.append((String) lst.get(lst.size() - 1));
        return temp.toString();
    }

    public static String readerToString(Reader reader) throws IOException {
        StringBuffer temp = new StringBuffer();
        char[] buf = new char[8192];
        int numRead;
        while ((numRead = reader.read(buf)) > 0) {
            temp.append(buf, 0, numRead);
        }
        return temp.toString();
    }

    public static String inputStreamToString(InputStream in) throws IOException {
        return readerToString(new InputStreamReader(in));
    }

    public static String addLeftZero(String inputStr, long maxLength) {
        String result = "";
        if (inputStr == null) {
            return "";
        }
        int strLength = inputStr.trim().length();
        for (int i = 0; i < maxLength - strLength; i++) {
            result += StringDecryptor.decrypt("Qw==");
        }
        result += inputStr;
        return result;
    }

    public static boolean containsWhitespace(String str) {
        if (str == null || str.length() == 0)
            return false;
        int strLen = str.length();
        for (int i = 0; i < strLen; i++) {
            if (Character.isWhitespace(str.charAt(i)))
                return true;
        }
        return false;
    }

    public static String trimWhitespace(String str) {
        if (str == null || str.length() == 0)
            return str;
        StringBuffer buf = new StringBuffer(str);
        while (buf.length() > 0
                && Character.isWhitespace(buf.charAt(0))) {
            buf.deleteCharAt(0);
        }
        while ((buf.length() > 0)
                && Character.isWhitespace(buf.charAt(buf.length() - 1))) {
            buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
    }

    public static String trimAllWhitespace(String str) {
        if (str == null || str.length() == 0)
            return str;
        StringBuffer buf = new StringBuffer(str);
        int index = 0;
        while (buf.length() > index) {
            if (Character.isWhitespace(buf.charAt(index))) {
                buf.deleteCharAt(index);
            } else {
                index++;
            }
        }
        return buf.toString();
    }

    public static int countOccurrencesOf(String str, String sub) {
        if (str == null || sub == null || str.length() == 0 || sub.length() == 0) {
            return 0;
        }
        int count = 0;
        int pos = 0;
        int idx = 0;
        while ((idx = str.indexOf(sub, pos)) != -1) {
            ++count;
            pos = idx + sub.length();
        }
        return count;
    }

    public static boolean isEmpty(String str) {
        return (str == null || "".equals(str.trim()));
    }

    /**
     * 用预设的正则表达式校验字符串
     */
    public static boolean isNumeric(String str) {
        if (isEmpty(str))
            return false;
        Pattern pattern = Pattern.compile(StringDecryptor
                .decrypt("KFhYWDNT"));
        return pattern.matcher(str).matches();
    }

    public static String addString(String strObject) {
        int intCounter = 0;
        StringBuffer strBuffer = new StringBuffer();
        Long longValue = 0L;
        String strReturn = "";
        int strLength = strObject.trim().length();
        if (strLength > 4) {
            String strHead = strObject.substring(0, strObject.length() - 4);
            String strLast = strObject.substring(strHead.length(), strObject
                    .length());
            longValue = Long.parseLong(strLast) + 1;
            int oldLength = strLast.length();
            strReturn = new Long(longValue).toString();
            int stream = oldLength - strReturn.length();
            for (intCounter = 0; intCounter < stream; intCounter++) {
                strReturn = StringDecryptor.decrypt("Qw==")
                        + strReturn;
            }
            strBuffer.append(strHead);
            strBuffer.append(strReturn);
            strReturn = strBuffer.toString();
        } else {
            longValue = Long.parseLong(strObject) + 1;
            int intLength = strObject.length();
            strReturn = new Long(longValue).toString();
            if (strReturn.length() < intLength) {
                int stream = intLength - strReturn.length();
                for (intCounter = 0; intCounter < stream; intCounter++) {
                    strReturn = StringDecryptor.decrypt("Qw==")
                            + strReturn;
                }
            }
        }
        return strReturn;
    }

    /**
     * 判断字符数组里面是否包含特定字符(忽略大小写)
     * 
     * @param array
     *            数组
     * @param match
     *            需被匹配字符
     * @return true:如包含 false不包含
     */
    public static boolean isContain(String[] array, String match) {
        if (array == null)
            return false;
        boolean match_flag = false;
        for (int i = 0; i < array.length; i++) {
            if (match.equalsIgnoreCase(array[i])) {
                match_flag = true;
                break;
            } else
                continue;
        }
        return match_flag;
    }

}
