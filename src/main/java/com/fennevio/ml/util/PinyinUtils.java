/*
 * Both public methods run the same per-character conversion in toPinyin. The output is lowercase
 * and without tones, using the first reading of each Chinese character, either in full or as its
 * first letter only.
 */
package com.fennevio.ml.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写）：全拼和首字母，用于城市排序和搜索
 */
public class PinyinUtils {

	/** 全拼，如"郑州市"→"zhengzhoushi" */
	public static String chineseToPinYinF(String chinese) {
		return toPinyin(chinese, false);
	}

	/** 首字母，如"郑州市"→"zzs" */
	public static String chineseToPinYinS(String chinese) {
		return toPinyin(chinese, true);
	}

	private static String toPinyin(String chinese, boolean initials) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		for (char c : chinese.toCharArray()) {
			String[] pinyin = null;
			try {
				// pinyin4j returns null for characters that are not Chinese, and the check below
				// also covers an empty array.
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (pinyin == null || pinyin.length == 0) {
				// Non-Chinese characters pass through lowercased, so "A城" gives "ac" as initials.
				sb.append(Character.toLowerCase(c));
			} else {
				// For a character with several readings, only the first reading is used.
				sb.append(initials ? pinyin[0].substring(0, 1) : pinyin[0]);
			}
		}
		return sb.toString();
	}
}
