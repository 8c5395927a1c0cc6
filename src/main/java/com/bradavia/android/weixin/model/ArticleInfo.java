package com.bradavia.android.weixin.model;

/**
 * 
 * 文章实体类
 * 
 */
public class ArticleInfo {

	/**
	 * Plain data holder. Category and source have setters but no getters, so they can be written
	 * here but not read back.
	 */
	private String title;// 文章标题
	private String date;// 发布日期
	private String summary;// 摘要
	private String url;// 文章路径
	private String imageUrl;// 封面图片路径
	private String author;// 作者
	private String category;//分类
	private String source;//来源

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getSummary() {
		return summary;
	}

	public String getUrl() {
		return url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getAuthor() {
		return author;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
