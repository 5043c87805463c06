/*
 * Wraps the list of ranking categories, each of which is ordered by its sort value.
 */
package com.nornetia.borderlandsol.discover.model;

import com.quararex.dna.model.BaseData;
import com.quararex.dna.model.BaseModel;

import java.util.List;

public class RankingCategoryModel extends BaseModel {
    public List<BaseRankingCategory> ReturnObject;

    public static class BaseRankingCategory extends BaseData implements Comparable<BaseRankingCategory> {
        public int type;
        public String name;
        public int sort;

        /**
         * Orders ascending by sort: for example, 2 against 5 gives -3, so the first sorts earlier.
         * A null other compares as equal, and a difference beyond the int range wraps and flips
         * the sign.
         */
        @Override
        public int compareTo(BaseRankingCategory another) {
            int result = 0;
            if (another != null)
                result = this.sort - another.sort;
            return result;
        }
    }
}
