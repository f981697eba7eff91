/*
 * Converts each character of a name to lowercase pinyin without tones through pinyin4j and joins
 * the pieces. A character with no reading, such as a Latin letter or a digit, is appended
 * unchanged. One shared instance holds the output format, which is set once in the private
 * constructor.
 */
package com.brisalia.views;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Turns a platform's name into its pinyin, for the A–Z index; other characters are kept. */
public class PlatformManager {
    private static final PlatformManager instance = new PlatformManager();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PlatformManager() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static PlatformManager getInstance() {
        return instance;
    }

    public String getSelling(String chinese) {
        StringBuilder pinyin = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // Wrapped as unchecked so that callers need not handle it.
                throw new IllegalStateException(e);
            }
            // A character with several readings contributes only its first; a null or empty array
            // keeps the character itself.
            pinyin.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
        }
        return pinyin.toString();
    }
}
