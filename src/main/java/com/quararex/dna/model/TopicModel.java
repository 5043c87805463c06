/*
 * An answer holding a list of topics, each with the count of articles that carry it.
 */
package com.quararex.dna.model;

import java.util.List;

/**
 * The #topics# and how many articles mention each.
 */
public class TopicModel extends BaseModel {
	public List<BaseTopic> ReturnObject;

	public static class BaseTopic {
		public String Topic;
		public int ArticleCount;
	}
}
