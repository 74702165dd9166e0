/*
 * Parsed getKeywordDetails answer wrapping one keyword's row, two int match settings and its list
 * of creatives.
 */
package com.lornetor.rwmbusiness.data;

import java.util.ArrayList;

/**
 * getKeywordDetails: the keyword as the list gives it, its match codes (as SetMatchPatternActivity
 * reads them) and its creatives.
 */
public class KeywordDetailData {

    private int status;
    private String info;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reuses KeywordListData.DataBean, so the item JSON must have the same shape as a row of
         * the keyword list.
         */
        private KeywordListData.DataBean item;
        /**
         * Ints, so a missing key reads as 0, which a reader cannot tell apart from a 0 the server
         * sent.
         */
        private int matchType;
        private int phraseType;
        private ArrayList<CreativesBean> creatives;

        public KeywordListData.DataBean getItem() {
            return item;
        }

        public int getMatchType() {
            return matchType;
        }

        public int getPhraseType() {
            return phraseType;
        }

        public ArrayList<CreativesBean> getCreatives() {
            return creatives;
        }
    }

    /**
     * id has no setter while title and content do, so a creative's text can be edited in place but
     * it stays tied to the same id.
     */
    public static class CreativesBean {
        private String id;
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
