/*
 * Helpers over the content table. getCount caches the row count from ContentDao, and getRandomItem
 * uses that count to fetch a random row. unescapeQuotes replaces each plain or curly quote that
 * follows two literal backslashes with the bare quote.
 */
package com.bradavia.android.weixin.util;

import com.bradavia.android.weixin.database.ContentDao;

import java.util.Random;

/**
 * 数据内容工具类
 */
public class ContentUtil {

	/**
	 * The value -1 means the count is not loaded yet. Once set, the count is never refreshed, so
	 * rows added later are not counted.
	 */
	private static int cachedCount=-1;
	/**
	 * 获取数据库条数
	 * @return 数据库条目数
	 */
	public static int getCount() {
		if (-1==cachedCount) {
			cachedCount=new ContentDao().getCount();
		}
		return cachedCount;
	}
	/**
	 * 替换\'或\\\'
	 * @param content
	 * @return
	 */
	public static String unescapeQuotes(String content) {
		// 单引号
		content=content.replaceAll("\\\\\\\\'", "\\'");
		// 起始单引号
		content=content.replaceAll("\\\\\\\\‘", "\\‘");
		// 结束单引号
		content=content.replaceAll("\\\\\\\\’", "\\’");
		// 起始双引号
		content=content.replaceAll("\\\\\\\\“", "\\“");
		// 结束双引号
		content=content.replaceAll("\\\\\\\\”", "\\”");
		return content;
	}
	
	/**
	 * 随机读取数据库
	 */
	public static String getRandomItem() {
		Random random=new Random();
		// 取得主数据库的条目数
		int count= ContentUtil.getCount();
		// Picks an index from 0 to count-1; for example, a count of 5 gives 0 to 4. A count of 0
		// makes nextInt throw IllegalArgumentException.
		int index=random.nextInt(count);
		return new ContentDao().getItem(index);
	}
	
}
