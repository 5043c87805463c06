/*
 * Response listing topics, each with Topic text, a LastMention string and a TopicCount.
 */
package com.quararex.dna.model;

import java.util.ArrayList;

public class Topic extends BaseModel {
	public ArrayList<BaseTopic> ReturnObject;

	public static class BaseTopic {
		public String Topic;
		public String LastMention;
		public int TopicCount;
	}
}
