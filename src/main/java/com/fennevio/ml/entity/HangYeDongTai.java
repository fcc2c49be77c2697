/*
 * One industry-news item. Every field, the distance and the coordinates included, is a String with
 * a getter only, unlike JiaXiaoInMap, which keeps its coordinates as doubles.
 */
package com.fennevio.ml.entity;

/**
 * 行业动态：标题、描述、图片、详情页，公示还有距离（公里）和经纬度
 */
public class HangYeDongTai extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private String Title;
	private String Desc;
	private String Picture;
	private String DetailUrl;
	/**
	 * Distance kept as text, so the caller parses it or shows it as is.
	 */
	private String JuLi;
	/** 经度 */
	private String Jd;
	/** 纬度 */
	private String Wd;

	public String getTitle() {
		return Title;
	}

	public String getDesc() {
		return Desc;
	}

	public String getPicture() {
		return Picture;
	}

	public String getDetailUrl() {
		return DetailUrl;
	}

	public String getJuLi() {
		return JuLi;
	}

	public String getJd() {
		return Jd;
	}

	public String getWd() {
		return Wd;
	}
}
