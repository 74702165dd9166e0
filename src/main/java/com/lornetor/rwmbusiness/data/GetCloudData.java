/*
 * Parsed getCloud answer for one plan: switch state, budget, page, target regions and the weekly
 * hours when the plan is off. Every class in the tree implements Serializable because the whole
 * object is passed between screens, and a nested class added without it would make that transfer
 * fail.
 */
package com.lornetor.rwmbusiness.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One plan's settings from getCloud; passed whole to DemoActivity under "schedule".
 */
public class GetCloudData implements Serializable {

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

    /**
     * tengyun 1 = promotion on, anything else off; cloudsPage "1" home page, "2" detail page.
     */
    public static class DataBean implements Serializable {
        private String plan_id;
        /**
         * An int, so a missing key reads as 0, which counts as promotion off.
         */
        private int tengyun;
        /**
         * budget stays text as the server sent it; nothing here parses it.
         */
        private String budget;
        private String cloudsPage;
        /**
         * Each region is a name and code pair; the list is null when the key is absent.
         */
        private ArrayList<RegionBean> region;
        private ArrayList<ScheduleBean> schedule;

        public String getPlan_id() {
            return plan_id;
        }

        public int getTengyun() {
            return tengyun;
        }

        public String getBudget() {
            return budget;
        }

        public String getCloudsPage() {
            return cloudsPage;
        }

        public ArrayList<RegionBean> getRegion() {
            return region;
        }

        public ArrayList<ScheduleBean> getSchedule() {
            return schedule;
        }

        public static class RegionBean implements Serializable {
            private String area_name;
            private String code;

            public String getArea_name() {
                return area_name;
            }

            public String getCode() {
                return code;
            }
        }

        /**
         * Hours [startHour, endHour) of weekDay 1..7 when the plan is NOT promoted.
         */
        public static class ScheduleBean implements Serializable {
            /**
             * endHour is exclusive: startHour 9, endHour 12, weekDay 1 covers hours 9, 10 and 11
             * of day 1.
             */
            private int startHour;
            private int endHour;
            private int weekDay;

            public int getStartHour() {
                return startHour;
            }

            public int getEndHour() {
                return endHour;
            }

            public int getWeekDay() {
                return weekDay;
            }
        }
    }
}
