/*
 * Static string helpers for list membership, array-to-list conversion, blank filtering, digit
 * checks and a character-wise ordering used for sorting.
 */
package com.fentaza.dm.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于处理与展示有关的字符串转换工具
 *
 */
public class StringUtils {
	public static final String NA_MSG = "---";

	/**
	 * 判断某字符串是否存在于字符串数组中
	 *
	 * @param s
	 *            待检查的字符串
	 * @param sourceStrArray
	 *            字符串数组
	 * @return 是否包含
	 */
	public static boolean isHasStrInArray(String s, ArrayList<String> sourceStrArray) {
		if (sourceStrArray == null || sourceStrArray.size() == 0) {
			return false;
		}
		// Relies on ArrayList.contains, which uses equals, so matching is case-sensitive and a
		// null s matches a null element.
		return sourceStrArray.contains(s);
	}
	/**
	 * 将字符数组转换为集合
	 *
	 * @param strArr
	 * @return
	 */
	public static List<String> convertStringArrToList(String[] strArr) {
		List<String> returnList = new ArrayList<String>();
		if (strArr != null && strArr.length > 0) {
			for (String arr : strArr) {
				returnList.add(arr);
			}
		}
		return returnList;
	}
	/**
	 * 过滤字符串数组中的空字符串
	 *
	 * @param strArr
	 * @return
	 */
	public static ArrayList<String> removeNullStrInStrArr(String[] strArr) {
		ArrayList<String> newStrArr = new ArrayList<String>();
		if (strArr != null && strArr.length > 0) {
			int len = strArr.length;
			for (int i = 0; i < len; i++) {
				// Drops null and empty entries but keeps whitespace-only ones such as " ".
				if (!(strArr[i] == null || "".equals(strArr[i]))) {
					newStrArr.add(strArr[i]);
				}
			}
		}
		return newStrArr;
	}

	/**
	 * 检查字符串是否由数字组成
	 *
	 * @return 为真，由数字组成
	 */
	public static boolean isDigit(String str) {
		if (str == null || str.isEmpty())
			return false;
		// Only the ASCII digits 0-9 match, so a sign, decimal point or space makes the result
		// false.
		return str.matches("[0-9]*");
	}

	/**
	 * Orders strings by descending character. The first differing position decides, so
	 * sortPro("a","b") is 1 and "b" sorts first. When one string is a prefix of the other, the
	 * longer one sorts first: sortPro("ab","abc") is 1.
	 */
	public static int sortPro(String o1, String o2){

		char[] c1 = o1.toCharArray();
		char[] c2 = o2.toCharArray();
		int num=-1;
		if(c1.length < c2.length){
			num = c1.length;
		}else{
			num = c2.length;
		}
		int a = 0;
		for(int i = 0 ; i < num; i ++){
			if(sortA(c1[i],c2[i]) != a){
				return sortA(c1[i],c2[i]);
			}
		}
		return Integer.compare(c2.length, c1.length);
	}

	/**
	 * Returns 1 when c2 is greater, which reverses natural order.
	 */
	private static int sortA(char c1,char c2){
		if(c2>c1){
			return 1;
		}else if(c2==c1){
			return 0;
		}else{
			return -1;
		}
	}
}
