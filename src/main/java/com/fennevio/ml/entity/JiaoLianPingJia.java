/*
 * One review of a coach: the reviewer's name and avatar, the text, a star rating and the creation
 * time, all read-only.
 */
package com.fennevio.ml.entity;

/**
 * 教练的一条评价（GetP_TechList）
 */
public class JiaoLianPingJia extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private String MemberName;//评价人
	private String HeadImg;//评价人头像
	private String Content;//评价内容
	/**
	 * An int, so a review whose rating was never set reads as 0, the bottom of the stated range.
	 */
	private int Star;//星级 0-10
	private String CreateTime;

	public String getMemberName() {
		return MemberName;
	}

	public String getHeadImg() {
		return HeadImg;
	}

	public String getContent() {
		return Content;
	}

	public int getStar() {
		return Star;
	}

	public String getCreateTime() {
		return CreateTime;
	}
}
