/*
 * Models the two-level region file: each province record has its own id, code, level and pid plus
 * its list of cities, and each city has the same fields. Field names are the JSON keys, since
 * AppJsonFileReader.setListData parses with a plain Gson. Provinces and cities both carry a
 * selected flag with a setter, so a screen can mark picks in the parsed tree.
 */
package com.lornetor.rwmbusiness.data;

import java.util.List;

/**
 * The region tree of assets/chengshi.json: provinces (RECORDS) with their cities; selected is the
 * screens' own pick state, not read from the file.
 */
public class CityAreaData {

    /**
     * Must stay spelt RECORDS: default Gson matches JSON keys to field names exactly, so a rename
     * leaves the list null.
     */
    private List<RECORDSBean> RECORDS;

    public List<RECORDSBean> getRECORDS() {
        return RECORDS;
    }

    public static class RECORDSBean {

        private String id;
        private String area_name;
        private String code;
        private String level;
        private String pid;
        /**
         * Not in the file, so it starts false after parsing and changes only through setSelected.
         */
        private boolean selected;
        /**
         * Gson leaves this null for a province with no citys key, so loops over it need a null
         * check.
         */
        private List<CitysBean> citys;

        public String getId() {
            return id;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getCode() {
            return code;
        }

        public String getLevel() {
            return level;
        }

        public String getPid() {
            return pid;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<CitysBean> getCitys() {
            return citys;
        }

        /**
         * Unlike a province, a city has setters on every field, so one can also be built or
         * changed in code.
         */
        public static class CitysBean {

            private String id;
            private String area_name;
            private String code;
            private String level;
            private String pid;
            private boolean selected;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
