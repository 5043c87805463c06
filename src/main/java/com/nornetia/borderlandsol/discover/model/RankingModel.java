/*
 * Describes a ranking response whose ReturnObject holds display flags, a server message, the
 * user's place, a header with the column labels, and the row list. Each BaseTableEntry carries a
 * place, an icon, five content texts, a value and extension numbers. RankingAdapter draws the
 * place, value, content1 to content5 and icon, and uses int4 to open a profile, so changing those
 * fields changes what a row shows.
 */
package com.nornetia.borderlandsol.discover.model;

import com.quararex.dna.model.BaseData;
import com.quararex.dna.model.BaseModel;

import java.util.ArrayList;

public class RankingModel extends BaseModel {
	public HeaderBaseRanking ReturnObject;

	public static class HeaderBaseRanking extends BaseData {
		public boolean IsShow; // 是否显示此列表
		public boolean IsShowLabel; // 是否显示隐藏表头
		public boolean IsDetail; // 查看详情
		public String Message; // 服务器消息
		public String MyPlace; // 用户名次
		public BaseTableHeader table_label; // 标题头对象
		public ArrayList<RankingModel.BaseTableEntry> table_list; // 当前列表内容
	}

	public static class BaseTableHeader extends BaseData {
		public String place_label; // 名次显示文字
		public String content_label; // 第一列自定义文字
		public String value_label; // 第二列自定义文字
	}

	public static class BaseTableEntry extends BaseData {
		public String id;
		public int place; // 名次
		public String icon;
		public String content1; // 第一列自定义内容
		public String content2; // 第一列自定义变量
		public String content3; // 第一列自定义名称
		public String content4; // 第一列自定义区名
		public String content5; // 小区名称
		public String value; // 第二列自定义内容
		public int int1; // 整型扩展
		public int int2; // 整型扩展
		public long int3;// 长整型扩展
		public int int4; // user_id
	}
}
