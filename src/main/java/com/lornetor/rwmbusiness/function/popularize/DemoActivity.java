/*
 * Shows a grid of 24 hour cells for each of seven days, lets the user toggle cells, and sends the
 * resulting time ranges to the server. initViews builds one Student list and adapter per day, then
 * setData unselects the cells covered by the incoming schedule's half-open hour ranges. getData
 * turns a day's runs of unselected cells back into Tdata ranges in that day's tdataList; it runs
 * again after each cell toggle and each select-all press, so those lists follow the grid. On
 * confirm, getArraytime serializes all seven lists to JSON and setExpandTimeRequest posts it with
 * plan_id and uid.
 */
package com.lornetor.rwmbusiness.function.popularize;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseActivity;
import com.lornetor.rwmbusiness.data.GetCloudData;
import com.lornetor.rwmbusiness.data.StatusInfoBean;
import com.lornetor.rwmbusiness.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DemoActivity extends BaseActivity {


    Toolbar toolbar;
    /**
     * Column of hour labels shown beside the seven day columns; no click handler is set on it.
     */
    private ListView timeListView;
    /**
     * Day columns 1 to 7, each backed by the matching weekStudents list and weekAdapter; each
     * one's click handler toggles a single cell.
     */
    private ListView weekListView1;
    private ListView weekListView2;
    private ListView weekListView3;
    private ListView weekListView4;
    private ListView weekListView5;
    private ListView weekListView6;
    private ListView weekListView7;
    /**
     * Hour labels "01" to "24", zero padded below 10.
     */
    private List<String> timeLabels;
    /**
     * One list per day, each holding 24 cells at indexes 0 to 23; a cell's selected flag is the
     * state that setData, getData and the click handlers read and write.
     */
    private List<Student> weekStudents1;
    private List<Student> weekStudents2;
    private List<Student> weekStudents3;
    private List<Student> weekStudents4;
    private List<Student> weekStudents5;
    private List<Student> weekStudents6;
    private List<Student> weekStudents7;
    private MyAdapterTime timeAdapter;
    private MyAdapter weekAdapter1;
    private MyAdapter weekAdapter2;
    private MyAdapter weekAdapter3;
    private MyAdapter weekAdapter4;
    private MyAdapter weekAdapter5;
    private MyAdapter weekAdapter6;
    private MyAdapter weekAdapter7;

    /**
     * Jump flag that getData and configBg use with their local y: when it is true, the next loop
     * pass moves i to y and so skips the cells of the run just measured. Both methods read and
     * write this one field and neither clears it on entry, so its value carries over from
     * whichever of them ran last.
     */
    boolean pendingSkip;

    /**
     * Per-day unselected ranges that getData rebuilds; getArraytime reads them in day order 1 to
     * 7.
     */
    List<Tdata> tdataList1 = new ArrayList<Tdata>();
    List<Tdata> tdataList2 = new ArrayList<Tdata>();
    List<Tdata> tdataList3 = new ArrayList<Tdata>();
    List<Tdata> tdataList4 = new ArrayList<Tdata>();
    List<Tdata> tdataList5 = new ArrayList<Tdata>();
    List<Tdata> tdataList6 = new ArrayList<Tdata>();
    List<Tdata> tdataList7 = new ArrayList<Tdata>();

    private String sid;
    private int campaignId;

    /**
     * Read from the "schedule" intent extra; its data supplies both the initial schedule and
     * plan_id.
     */
    GetCloudData cloudData;

    /**
     * Entries carrying weekDay, startHour and endHour, which setData applies to the grid.
     */
    ArrayList<GetCloudData.DataBean.ScheduleBean> schedule;
    /**
     * Sent back unchanged as the plan_id request parameter.
     */
    String plan_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_popularize;
    }


    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();

        // getSerializableExtra returns null when the intent has no "schedule" extra, and the next
        // line then throws a NullPointerException.
        cloudData = (GetCloudData) getIntent().getSerializableExtra("schedule");
        schedule = cloudData.getData().getSchedule();

        // An empty schedule starts chectState at 1, so the first all_checked press takes the clear
        // branch. A non-empty schedule leaves it at 0, so the first press selects all.
        if (schedule != null) {
            if (schedule.size() == 0) {
                chectState++;
            }
        }

        plan_id = cloudData.getData().getPlan_id();

        setTitle("分时段推广");
        // The confirm button sends whatever the grid holds at the moment of the press.
        setRightText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpandTimeRequest();
            }
        });

        // Alternates between selecting each cell when chectState is 0 and clearing each cell
        // otherwise. It then rebuilds all seven tdata lists so the next submit matches the grid;
        // allChecked has already redrawn the columns.
        findViewById(R.id.all_checked).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chectState == 0) {
                    chectState++;
                    allChecked(true);
                } else {
                    chectState = 0;
                    allChecked(false);
                }
                getData(weekStudents1, 1);
                getData(weekStudents2, 2);
                getData(weekStudents3, 3);
                getData(weekStudents4, 4);
                getData(weekStudents5, 5);
                getData(weekStudents6, 6);
                getData(weekStudents7, 7);
            }
        });
        timeListView = (ListView) findViewById(R.id.listview0);
        weekListView1 = (ListView) findViewById(R.id.listview1);
        weekListView2 = (ListView) findViewById(R.id.listview2);
        weekListView3 = (ListView) findViewById(R.id.listview3);
        weekListView4 = (ListView) findViewById(R.id.listview4);
        weekListView5 = (ListView) findViewById(R.id.listview5);
        weekListView6 = (ListView) findViewById(R.id.listview6);
        weekListView7 = (ListView) findViewById(R.id.listview7);

        // 准备时间数据
        timeLabels = new ArrayList<>();
        weekStudents1 = new ArrayList<>();
        weekStudents2 = new ArrayList<>();
        weekStudents3 = new ArrayList<>();
        weekStudents4 = new ArrayList<>();
        weekStudents5 = new ArrayList<>();
        weekStudents6 = new ArrayList<>();
        weekStudents7 = new ArrayList<>();
        int i;
        // Runs i from 1 to 24, giving 24 labels; for example i=5 gives "05" and i=12 gives "12".
        for (i = 1; i < 25; i++) {
            if (i < 10) {
                timeLabels.add("0" + i);
            } else {
                timeLabels.add("" + i);
            }
        }
        // 准备适配器数据
        for (i = 1; i < 25; i++) {
            // Each day gets 24 new cells named "1" to "24". Their starting selected flag is
            // whatever Student starts with, and setData later clears the scheduled hours.
            Student stu = new Student();
            stu.setName("" + i);
            weekStudents1.add(stu);
        }
        // Day 7 is filled before days 2 to 6; the order has no effect because each list is
        // separate.
        for (i = 1; i < 25; i++) {
            Student stu = new Student();
            stu.setName("" + i);
            weekStudents7.add(stu);
        }
        for (i = 1; i < 25; i++) {
            Student stu = new Student();
            stu.setName("" + i);
            weekStudents2.add(stu);
        }
        for (i = 1; i < 25; i++) {
            Student stu = new Student();
            stu.setName("" + i);
            weekStudents3.add(stu);
        }
        for (i = 1; i < 25; i++) {
            Student stu = new Student();
            stu.setName("" + i);
            weekStudents4.add(stu);
        }
        for (i = 1; i < 25; i++) {
            Student stu = new Student();
            stu.setName("" + i);
            weekStudents5.add(stu);
        }
        for (i = 1; i < 25; i++) {
            Student stu = new Student();
            stu.setName("" + i);
            weekStudents6.add(stu);
        }

        // Each adapter is given the day list that later changes mutate in place; after those
        // changes the code calls notifyDataSetChanged on that adapter to redraw the column.
        timeAdapter = new MyAdapterTime(timeLabels, this);
        weekAdapter1 = new MyAdapter(weekStudents1, this);
        weekAdapter2 = new MyAdapter(weekStudents2, this);
        weekAdapter3 = new MyAdapter(weekStudents3, this);
        weekAdapter4 = new MyAdapter(weekStudents4, this);
        weekAdapter5 = new MyAdapter(weekStudents5, this);
        weekAdapter6 = new MyAdapter(weekStudents6, this);
        weekAdapter7 = new MyAdapter(weekStudents7, this);


        timeListView.setAdapter(timeAdapter);
        weekListView1.setAdapter(weekAdapter1);
        weekListView2.setAdapter(weekAdapter2);
        weekListView3.setAdapter(weekAdapter3);
        weekListView4.setAdapter(weekAdapter4);
        weekListView5.setAdapter(weekAdapter5);
        weekListView6.setAdapter(weekAdapter6);
        weekListView7.setAdapter(weekAdapter7);
        // A click flips the clicked cell's selected flag, recomputes only that day's ranges and
        // redraws only that column. Days 2 to 7 below follow the same pattern.
        weekListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                weekStudents1.get(position).setSelected(!weekStudents1.get(position).isSelected());
                getData(weekStudents1, 1);
                weekAdapter1.notifyDataSetChanged();

            }
        });
        weekListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                weekStudents2.get(position).setSelected(!weekStudents2.get(position).isSelected());
                getData(weekStudents2, 2);
                weekAdapter2.notifyDataSetChanged();
            }
        });
        weekListView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                weekStudents3.get(position).setSelected(!weekStudents3.get(position).isSelected());
                getData(weekStudents3, 3);
                weekAdapter3.notifyDataSetChanged();
            }
        });
        weekListView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                weekStudents4.get(position).setSelected(!weekStudents4.get(position).isSelected());
                getData(weekStudents4, 4);
                weekAdapter4.notifyDataSetChanged();
            }
        });
        weekListView5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                weekStudents5.get(position).setSelected(!weekStudents5.get(position).isSelected());
                getData(weekStudents5, 5);
                weekAdapter5.notifyDataSetChanged();
            }
        });
        weekListView6.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                weekStudents6.get(position).setSelected(!weekStudents6.get(position).isSelected());
                getData(weekStudents6, 6);
                weekAdapter6.notifyDataSetChanged();
            }
        });
        weekListView7.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                weekStudents7.get(position).setSelected(!weekStudents7.get(position).isSelected());
                getData(weekStudents7, 7);
                weekAdapter7.notifyDataSetChanged();
            }
        });
        // Runs last because it writes into the day lists and notifies the adapters created above.
        setData();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Select-all toggle state: at 0 the next all_checked press selects all; any other value makes
     * it clear all and reset to 0. It defaults to 0 and initViews raises it to 1 when the schedule
     * is empty.
     */
    int chectState;

    @Override
    protected void initData() {

    }

    /**
     * Sets the selected flag of each cell in all seven day lists to flag and redraws each column.
     * It does not touch the tdata lists, so a caller must run getData afterwards, as the
     * all_checked handler does.
     */
    public void allChecked(boolean flag) {
        for (int i = 0; i < weekStudents1.size(); i++) {
            weekStudents1.get(i).setSelected(flag);
        }
        for (int i = 0; i < weekStudents2.size(); i++) {
            weekStudents2.get(i).setSelected(flag);
        }
        for (int i = 0; i < weekStudents3.size(); i++) {
            weekStudents3.get(i).setSelected(flag);
        }
        for (int i = 0; i < weekStudents4.size(); i++) {
            weekStudents4.get(i).setSelected(flag);
        }
        for (int i = 0; i < weekStudents5.size(); i++) {
            weekStudents5.get(i).setSelected(flag);
        }
        for (int i = 0; i < weekStudents6.size(); i++) {
            weekStudents6.get(i).setSelected(flag);
        }
        for (int i = 0; i < weekStudents7.size(); i++) {
            weekStudents7.get(i).setSelected(flag);
        }
        weekAdapter1.notifyDataSetChanged();
        weekAdapter2.notifyDataSetChanged();
        weekAdapter3.notifyDataSetChanged();
        weekAdapter4.notifyDataSetChanged();
        weekAdapter5.notifyDataSetChanged();
        weekAdapter6.notifyDataSetChanged();
        weekAdapter7.notifyDataSetChanged();
    }

    /**
     * Marks the whole list as one run: type 1 for the first cell, 3 for the last and 2 for each
     * cell between. An empty list makes get(0) throw. With a single cell, the second call
     * overwrites the first, which leaves type 3.
     */
    public List<Student> initStudentType(List<Student> stuList) {
        stuList.get(0).setType(1);
        stuList.get(stuList.size() - 1).setType(3);
        for (int j = 1; j < stuList.size() - 1; j++) {
            stuList.get(j).setType(2);
        }
        return stuList;
    }

    /**
     * Gives each cell a type from its run of selected cells: an unselected cell or a lone selected
     * cell gets 0, and a run gets 1 on its first cell, 3 on its last and 2 on any cells between.
     * After a run is measured, the pendingSkip jump moves i to y so the run's cells are not typed
     * again.
     */
    public List<Student> configBg(List<Student> stuList) {
        int y = 0;
        for (int i = 0; i < stuList.size(); i++) {
            if (pendingSkip) {
                i = y;
                // Stops once the jump target is the last cell of a run that reaches the end, so
                // that cell is not revisited; an unselected last cell still gets type 0.
                if (y == stuList.size() - 1 && stuList.get(y).isSelected()) {
                    break;
                }
            }
            if (stuList.get(i).isSelected()) {
                int num = 0;
                // Counts the selected cells after i into num until the first unselected one and
                // puts that cell's index in y; if the run reaches the end, y becomes the last
                // index instead.
                for (int k = i + 1; k < stuList.size(); k++) {
                    if (!stuList.get(k).isSelected()) {
                        y = k;
                        pendingSkip = true;
                        break ;


                    } else {
                        num++;
                        if (k == stuList.size() - 1) {
                            y = k;
                            pendingSkip = true;
                        }
                    }
                }
                // Example: cells 2, 3 and 4 selected and cell 5 unselected. From i=2 the inner
                // loop reaches num=2 and stops at k=5 with y=5, so cell 2 gets 1, cell 3 gets 2
                // and cell 4 gets 3, and the next pass jumps to i=5.
                if (num == 0) {
                    stuList.get(i).setType(0);
                } else if (num == 1) {
                    stuList.get(i).setType(1);
                    stuList.get(i + 1).setType(3);
                } else {
                    stuList.get(i).setType(1);
                    stuList.get(i + num).setType(3);
                    for (int j = i + 1; j < i + num; j++) {
                        stuList.get(j).setType(2);
                    }
                }
            } else {
                // An unselected cell clears pendingSkip, so the next pass steps on to i+1.
                stuList.get(i).setType(0);
                pendingSkip = false;
            }
        }
        return stuList;
    }

    /**
     * One unselected range for one day, all stored as strings: from is the first cell index, to is
     * the index just past the range, and week is the day number 1 to 7.
     */
    class Tdata {
        String from;
        String to;
        String week;
    }

    /**
     * Joins the seven tdata lists, day 1 first, into one JSON array of objects with startHour,
     * endHour and weekDay string values. A day with no ranges adds nothing, so a fully selected
     * grid yields "[]". Returns null if building the JSON throws; setExpandTimeRequest then sends
     * no request.
     */
    public String getArraytime() {

        String parm = null;
        try {
            JSONArray itemArray = new org.json.JSONArray();
            for (int i = 0; i < tdataList1.size(); i++) {
                JSONObject jb = new JSONObject();
                jb.put("startHour", tdataList1.get(i).from);
                jb.put("endHour", tdataList1.get(i).to);
                jb.put("weekDay", tdataList1.get(i).week);
                itemArray.put(jb);
            }
            for (int i = 0; i < tdataList2.size(); i++) {
                JSONObject jb = new JSONObject();
                jb.put("startHour", tdataList2.get(i).from);
                jb.put("endHour", tdataList2.get(i).to);
                jb.put("weekDay", tdataList2.get(i).week);
                itemArray.put(jb);
            }
            for (int i = 0; i < tdataList3.size(); i++) {
                JSONObject jb = new JSONObject();
                jb.put("startHour", tdataList3.get(i).from);
                jb.put("endHour", tdataList3.get(i).to);
                jb.put("weekDay", tdataList3.get(i).week);
                itemArray.put(jb);
            }
            for (int i = 0; i < tdataList4.size(); i++) {
                JSONObject jb = new JSONObject();
                jb.put("startHour", tdataList4.get(i).from);
                jb.put("endHour", tdataList4.get(i).to);
                jb.put("weekDay", tdataList4.get(i).week);
                itemArray.put(jb);
            }
            for (int i = 0; i < tdataList5.size(); i++) {
                JSONObject jb = new JSONObject();
                jb.put("startHour", tdataList5.get(i).from);
                jb.put("endHour", tdataList5.get(i).to);
                jb.put("weekDay", tdataList5.get(i).week);
                itemArray.put(jb);
            }
            for (int i = 0; i < tdataList6.size(); i++) {
                JSONObject jb = new JSONObject();
                jb.put("startHour", tdataList6.get(i).from);
                jb.put("endHour", tdataList6.get(i).to);
                jb.put("weekDay", tdataList6.get(i).week);
                itemArray.put(jb);
            }
            for (int i = 0; i < tdataList7.size(); i++) {
                JSONObject jb = new JSONObject();
                jb.put("startHour", tdataList7.get(i).from);
                jb.put("endHour", tdataList7.get(i).to);
                jb.put("weekDay", tdataList7.get(i).week);
                itemArray.put(jb);
            }
            parm = itemArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(e.getMessage());
        }
        return parm;
    }

    /**
     * Rebuilds one day's tdata list from the runs of unselected cells in stuList and returns
     * stuList itself. Week must be 1 to 7; any other value leaves all seven lists unchanged.
     */
    public List<Student> getData(List<Student> stuList, int week) {
        // Clearing first means the list holds only the ranges found in this pass, so repeated
        // calls do not pile up entries.
        switch (week) {
            case 1:
                tdataList1.clear();
                break;
            case 2:
                tdataList2.clear();
                break;
            case 3:
                tdataList3.clear();
                break;
            case 4:
                tdataList4.clear();
                break;
            case 5:
                tdataList5.clear();
                break;
            case 6:
                tdataList6.clear();
                break;
            case 7:
                tdataList7.clear();
                break;
        }
        int y = 0;
        for (int i = 0; i < stuList.size(); i++) {
            // After a run, jumps to y, the first selected cell after it. When y is the last index
            // the loop stops: either the run reached the end and is already recorded, or the one
            // cell left is selected and would add no range.
            if (pendingSkip) {
                i = y;
                if (y == stuList.size() - 1) {
                    break;
                }
            }
            if (!stuList.get(i).isSelected()) {
                int num = 0;
                // Counts the further unselected cells into num and stores in y the index of the
                // first selected cell, or the last index if the run reaches the end.
                for (int k = i + 1; k < stuList.size(); k++) {
                    if (stuList.get(k).isSelected()) {
                        y = k;
                        pendingSkip = true;
                        break ;
                    } else {
                        num++;
                        if (k == stuList.size() - 1) {
                            y = k;
                            pendingSkip = true;
                        }
                    }
                }
                // The range is half-open. Cells 3, 4 and 5 unselected with cell 6 selected give
                // num=2, so from is "3" and to is "6". A run from 20 to the end gives num=3, so
                // from is "20" and to is "24".
                Tdata tdata = new Tdata();
                tdata.from = "" + i;
                tdata.to = "" + (i + num + 1);
                tdata.week = "" + week;
                switch (week) {
                    case 1:
                        tdataList1.add(tdata);
                        break;
                    case 2:
                        tdataList2.add(tdata);
                        break;
                    case 3:
                        tdataList3.add(tdata);
                        break;
                    case 4:
                        tdataList4.add(tdata);
                        break;
                    case 5:
                        tdataList5.add(tdata);
                        break;
                    case 6:
                        tdataList6.add(tdata);
                        break;
                    case 7:
                        tdataList7.add(tdata);
                        break;
                }
            } else {
                // A selected cell produces no range and clears pendingSkip, so the next cell is
                // visited in turn.
                pendingSkip = false;
            }
        }
        return stuList;
    }

    /**
     * Applies the loaded schedule by unselecting, for each entry, cells startHour up to but not
     * including endHour of its weekDay. For example, start 8 and end 12 on day 3 clear cells 8 to
     * 11 of weekStudents3. startHour below 0 or endHour above 24 makes get throw
     * IndexOutOfBoundsException; an endHour not above startHour changes nothing, and weekDay
     * values outside 1 to 7 are ignored.
     */
    private void setData() {
        for (int i = 0; i < schedule.size(); i++) {
            int end = schedule.get(i).getEndHour();
            int start = schedule.get(i).getStartHour();

            for (int j = start; j < end; j++) {
                switch (schedule.get(i).getWeekDay()) {
                    case 1:
                        weekStudents1.get(j).setSelected(false);
                        break;
                    case 2:
                        weekStudents2.get(j).setSelected(false);
                        break;
                    case 3:
                        weekStudents3.get(j).setSelected(false);
                        break;
                    case 4:
                        weekStudents4.get(j).setSelected(false);
                        break;
                    case 5:
                        weekStudents5.get(j).setSelected(false);
                        break;
                    case 6:
                        weekStudents6.get(j).setSelected(false);
                        break;
                    case 7:
                        weekStudents7.get(j).setSelected(false);
                        break;
                }
            }
        }
        // Builds the seven tdata lists from the grid as loaded, so they match it before the user
        // changes anything.
        getData(weekStudents1, 1);
        weekAdapter1.notifyDataSetChanged();
        getData(weekStudents2, 2);
        weekAdapter2.notifyDataSetChanged();
        getData(weekStudents3, 3);
        weekAdapter3.notifyDataSetChanged();
        getData(weekStudents4, 4);
        weekAdapter4.notifyDataSetChanged();
        getData(weekStudents5, 5);
        weekAdapter5.notifyDataSetChanged();
        getData(weekStudents6, 6);
        weekAdapter6.notifyDataSetChanged();
        getData(weekStudents7, 7);
        weekAdapter7.notifyDataSetChanged();
    }

    /**
     * Shows a progress dialog, then posts schedule, plan_id and uid to HttpService.setExpandTime.
     * A response with status 100 sets result code 909 and finishes the screen, and any non-null
     * response shows its info text as a toast. This method dismisses the dialog only for a null
     * response, a network error, or when getArraytime returned null.
     */
    private void setExpandTimeRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        String arraytime = getArraytime();
        if (arraytime != null) {
            params.put("schedule", arraytime);
            params.put("plan_id", plan_id);
            params.put("uid", getUid());
            post(true, HttpService.setExpandTime, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {

                @Override
                public void onSuccess(StatusInfoBean bean) {
                    if (bean != null) {
                        if (bean.getStatus() == 100) {
                            // On success, the caller receives result code 909 with an empty
                            // Intent.
                            setResult(909, new Intent());
                            finish();
                        }
                        showToast(bean.getInfo());
                    } else {
                        dismissDialog();
                    }
                }

                @Override
                public void onError(int errCode, Exception e) {
                    dismissDialog();
                }

                @Override
                public void onAfter(Object result) {

                }

                @Override
                public void onStart() {
                }
            });
        } else {
            dismissDialog();
        }
    }
}
