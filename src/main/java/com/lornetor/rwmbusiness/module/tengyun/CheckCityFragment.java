/*
 * Lets the user choose the promotion areas for a plan from a two-level list of provinces and their
 * cities, then saves them. The arguments carry the area codes chosen so far and the plan id.
 * DataThread reads and parses the JSON file off the main thread, and dataHandler passes the result
 * back to the main thread. There allCategoriesRequest matches the codes to records, sets their
 * selected flags and builds the expandable list plus a header list of chosen entries. The tree in
 * data and the flat list in sampleEntities are kept in step by syncSelection after each group or
 * child click, and by the header's delete button. Saving posts the chosen codes as a comma-joined
 * string; on status 100 it returns the names and codes to the calling activity.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseFragment;
import com.lornetor.rwmbusiness.data.CityAreaData;
import com.lornetor.rwmbusiness.data.ProvinceCityData;
import com.lornetor.rwmbusiness.data.StatusInfoBean;
import com.lornetor.rwmbusiness.function.AppJsonFileReader;
import com.lornetor.rwmbusiness.function.popularize.MyListView;
import com.lornetor.rwmbusiness.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckCityFragment extends BaseFragment {
    private MyAdapter adapter;
    private ExpandableListView exListView;
    String plan_id;

    private Context context;
    Toolbar mToolbar;
    private MyListView listview;
    /**
     * Flat list of the chosen provinces or cities shown in the header list, in the order they are
     * saved; syncSelection replaces this object, so the header adapter must be handed the new list
     * each time.
     */
    private List<ProvinceCityData> sampleEntities = new ArrayList<>();
    CommonAdapter headerAdapter;
    /**
     * Province records, each holding its cities; their selected flags drive every checkbox. This
     * empty list is replaced by the parsed records when dataHandler runs.
     */
    List<CityAreaData.RECORDSBean> data = new ArrayList<>();
    /**
     * Area codes passed in the "id" argument, compared as strings against province and city codes.
     */
    ArrayList<String> areas;
    CityAreaData cityAreaData;

    /**
     * Name of the JSON asset parsed by DataThread into cityAreaData.
     */
    private static final String fileName = "chengshi.json";
    /**
     * Stores the codes under "id" and the plan id under "plan_id"; findView reads them back under
     * the same keys.
     */
    public static CheckCityFragment newInstance(ArrayList<String> id, String plan_id) {
        CheckCityFragment fragment = new CheckCityFragment();
        Bundle args = new Bundle();
        args.putString("plan_id", plan_id);
        args.putStringArrayList("id", id);


        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created while the fragment is constructed on the main thread, so handleMessage runs there
     * and may touch views once DataThread has finished parsing.
     */
    Handler dataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The screen was left while the file was read.
            if (getActivity() == null) {
                return;
            }
            // cityAreaData was set by DataThread just before it sent the message.
            data = cityAreaData.getRECORDS();
            allCategoriesRequest();
        }
    };

    /**
     * For each incoming code, scans the provinces: a province whose code matches adds a province
     * entry; otherwise that province's cities are searched. The first match adds one entry and
     * moves on to the next code, and a code matching nothing adds none. The second pass sets flags
     * by id: a chosen province selects itself and all its cities, while a chosen city selects only
     * itself. Example: codes for province P and for city C under province Q give two entries, with
     * P fully selected and only C checked under Q.
     */
    private void allCategoriesRequest() {

        for (int i = 0; i < areas.size(); i++) {

            for (int j = 0; j < data.size(); j++) {
                if (data.get(j).getCode().equals("" + areas.get(i))) {
                    CityAreaData.RECORDSBean province = data.get(j);
                    ProvinceCityData entry = new ProvinceCityData();
                    entry.setId(province.getId());
                    entry.setArea_name(province.getArea_name());
                    entry.setCode(province.getCode());
                    entry.setLevel(province.getLevel());
                    entry.setPid(province.getPid());
                    sampleEntities.add(entry);
                    break;
                } else {
                    boolean isFound = false;
                    for (int k = 0; k < data.get(j).getCitys().size(); k++) {
                        if (data.get(j).getCitys().get(k).getCode().equals("" + areas.get(i))) {
                            CityAreaData.RECORDSBean.CitysBean city = data.get(j).getCitys().get(k);
                            ProvinceCityData entry = new ProvinceCityData();
                            entry.setId(city.getId());
                            entry.setArea_name(city.getArea_name());
                            entry.setCode(city.getCode());
                            entry.setLevel(city.getLevel());
                            entry.setPid(city.getPid());
                            sampleEntities.add(entry);
                            isFound = true;
                            break;
                        }
                    }
                    // Stops the province scan once a city matched, so each code adds at most one
                    // entry.
                    if (isFound == true) {
                        break;
                    }
                }
            }
        }
        // Matches by id rather than by code, using the entries just built.
        for (int i = 0; i < sampleEntities.size(); i++) {
            for (int j = 0; j < data.size(); j++) {
                if (sampleEntities.get(i).getId().equals(data.get(j).getId())) {
                    data.get(j).setSelected(true);
                    for (int k = 0; k < data.get(j).getCitys().size(); k++) {
                        data.get(j).getCitys().get(k).setSelected(true);
                    }
                } else {
                    for (int k = 0; k < data.get(j).getCitys().size(); k++) {
                        if (sampleEntities.get(i).getId().equals(data.get(j).getCitys().get(k).getId())) {
                            data.get(j).getCitys().get(k).setSelected(true);
                        }
                    }

                }
            }

        }
        // Views are built only now, so the adapter never sees the empty placeholder list.
        initDatas();
    }

    private void initDatas() {
        adapter = new MyAdapter();
        // The header is added before setAdapter, as older ListView versions require.
        addHeadView();
        exListView.setAdapter(adapter);
        // Expands each province that is selected or has at least one selected city, so the initial
        // choices are visible.
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).isSelected()) {
                for (int j = 0; j < data.get(i).getCitys().size(); j++) {
                    if (data.get(i).getCitys().get(j).isSelected()) {
                        exListView.expandGroup(i);
                        break;
                    }
                }
            } else {
                exListView.expandGroup(i);
            }

        }
    }

    /**
     * Inflates the header holding a list bound to sampleEntities; each row shows an area name and
     * a delete button.
     */
    private void addHeadView() {
        //添加头布局
        final View headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_checkcity_header, null);
        listview = (MyListView) headView.findViewById(R.id.listview);
        exListView.addHeaderView(headView);
        listview.setAdapter(headerAdapter = new CommonAdapter<ProvinceCityData>(getActivity(), sampleEntities, R.layout.item_checkcity_list) {
            @Override
            public void convert(final ViewHolder helper, ProvinceCityData item) {
                // A blank name leaves whatever text the recycled row already had.
                final TextView content = (TextView) helper.getView(R.id.id_text);
                if (!TextUtils.isEmpty(item.getArea_name())) {
                    content.setText(item.getArea_name());
                }
                TextView id_delete = (TextView) helper.getView(R.id.id_delete);
                id_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Finds the entry by the row's position, then clears the flags that
                            // match its id. A matching province is cleared together with all its
                            // cities; otherwise only a matching city is cleared. Any exception is
                            // printed and the click does nothing more.
                            ProvinceCityData removed = sampleEntities.get(helper.getPosition());
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getId().equals(removed.getId())) {
                                    data.get(i).setSelected(false);
                                    for (int j = 0; j < data.get(i).getCitys().size(); j++) {
                                        data.get(i).getCitys().get(j).setSelected(false);
                                    }
                                } else {
                                    for (int j = 0; j < data.get(i).getCitys().size(); j++) {
                                        if (data.get(i).getCitys().get(j).getId().equals(removed.getId())) {
                                            data.get(i).getCitys().get(j).setSelected(false);
                                        }
                                    }
                                }
                            }
                            // Removes by index, so the entry leaves the header list only after the
                            // flags above are cleared.
                            sampleEntities.remove(helper.getPosition());
                            notifyDataSetChanged();
                            // Also refreshes the expandable list so its checkboxes drop the
                            // removed selection.
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }


        });
    }

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(mToolbar, false)
                //设置状态栏字体颜色
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state tied to this fragment.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void findView(View view) {
        areas = getArguments().getStringArrayList("id");
        plan_id = getArguments().getString("plan_id");
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        setTitle("修改推广区域");
        // The right-hand "保存" button saves the current header list through setMyCateRequest.
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMyCateRequest();
            }
        });
        exListView = (ExpandableListView) view.findViewById(R.id.exlistview);
        context = getActivity();

        setListener();


        // Parsing runs on its own thread; the rest of the setup continues in dataHandler.
        new DataThread().start();
    }

    class DataThread extends Thread {
        @Override
        public void run() {
            // context, taken on the main thread: the fragment may be detached by now.
            String jsonStr = AppJsonFileReader.getJson(context, CheckCityFragment.fileName);
            cityAreaData = AppJsonFileReader.setListData(jsonStr, CityAreaData.class);
            dataHandler.sendMessage(dataHandler.obtainMessage());
        }
    }

    @Override
    protected void initListener() {
        // Shows the content page right away, so the empty list is visible while the file is
        // parsed.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_check_city, null);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResumeButFirst() {
        super.onResumeButFirst();

    }

    private void setListener() {
        /**
         * Group的展开监听器
         */
        exListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
        // Returning false leaves the default expand or collapse on group clicks in place.
        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });

        //child的点击监听器
        exListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Toggles the clicked city. The province is then marked selected only when every
                // city in it is selected. Example: with 3 cities, 2 already checked, checking the
                // third gives num 3 == 3, so the province becomes selected; unchecking any one of
                // them clears it. A province with no cities counts 0 == 0 and is marked selected.
                CityAreaData.RECORDSBean.CitysBean city = data.get(groupPosition).getCitys().get(childPosition);
                boolean isChecked = city.isSelected();
                if (!isChecked) {
                    city.setSelected(true);
                } else {
                    city.setSelected(false);
                }


                int num = 0;
                for (int i = 0; i < data.get(groupPosition).getCitys().size(); i++) {
                    if (data.get(groupPosition).getCitys().get(i).isSelected()) {
                        num++;
                    }
                }
                if (num == data.get(groupPosition).getCitys().size()) {
                    data.get(groupPosition).setSelected(true);
                } else {
                    data.get(groupPosition).setSelected(false);
                }
                adapter.notifyDataSetChanged();

                // Rebuilds this province's header entries from the new flags.
                syncSelection(data.get(groupPosition));


                // Not consuming the click keeps the list's default handling.
                return false;
            }
        });


    }

    /**
     * Rebuilds the header entries for one province after its flags change. It drops every entry
     * that belongs to the province: the province itself (level "1" with the same id), or its
     * cities (level "2" with pid equal to the province id). It then adds either one province entry
     * or one entry per selected city. After that it applies the 9999999 rule, resets which groups
     * are expanded, and pushes the list to the header adapter.
     */
    private void syncSelection(CityAreaData.RECORDSBean recordsBean) {

        // Removes the first entry belonging to the province; the filter below also drops any
        // others.
        for (int i = 0; i < sampleEntities.size(); i++) {
            if (sampleEntities.get(i).getLevel().equals("2") && sampleEntities.get(i).getPid().equals(recordsBean.getId())) {
                sampleEntities.remove(i);
                break;
            } else if (sampleEntities.get(i).getLevel().equals("1") && sampleEntities.get(i).getId().equals(recordsBean.getId())) {
                sampleEntities.remove(i);
                break;
            }
        }

        List<ProvinceCityData> provinceCityDataList = new ArrayList<>();
        for (int i = 0; i < sampleEntities.size(); i++) {
            if (sampleEntities.get(i).getLevel().equals("2") && sampleEntities.get(i).getPid().equals(recordsBean.getId())) {

            } else if (sampleEntities.get(i).getLevel().equals("1") && sampleEntities.get(i).getId().equals(recordsBean.getId())) {

            } else {
                provinceCityDataList.add(sampleEntities.get(i));
            }
        }
        // sampleEntities now points to a new list, which is why headerAdapter.setData is called at
        // the end.
        sampleEntities = provinceCityDataList;
        // A fully selected province is stored as one level-"1" entry instead of one entry per
        // city. Example: all 3 cities checked gives a single province entry.
        if (recordsBean.isSelected()) {

            ProvinceCityData provinceCityData = new ProvinceCityData();
            provinceCityData.setArea_name(recordsBean.getArea_name());
            provinceCityData.setCode(recordsBean.getCode());
            provinceCityData.setId(recordsBean.getId());
            provinceCityData.setLevel(recordsBean.getLevel());
            provinceCityData.setPid(recordsBean.getPid());
            sampleEntities.add(provinceCityData);
        } else {

            for (int i = 0; i < recordsBean.getCitys().size(); i++) {

                if (recordsBean.getCitys().get(i).isSelected()) {
                    CityAreaData.RECORDSBean.CitysBean citysBean = recordsBean.getCitys().get(i);
                    ProvinceCityData provinceCityData = new ProvinceCityData();
                    provinceCityData.setArea_name(citysBean.getArea_name());
                    provinceCityData.setCode(citysBean.getCode());
                    provinceCityData.setId(citysBean.getId());
                    provinceCityData.setLevel(citysBean.getLevel());
                    provinceCityData.setPid(citysBean.getPid());
                    sampleEntities.add(provinceCityData);
                }

            }
        }

        // 选中代码为 9999999 的区域时清除其他所有选择，否则取消该区域的选择
        if (recordsBean.isSelected()&&recordsBean.getCode().equals("9999999"))
        {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelected()&&!data.get(i).getCode().equals("9999999"))
                {
                    data.get(i).setSelected(false);
                }
                for (int j = 0; j < data.get(i).getCitys().size(); j++) {
                    if (data.get(i).getCitys().get(j).isSelected()&&!data.get(i).getCitys().get(j).getCode().equals("9999999"))
                    {
                        data.get(i).getCitys().get(j).setSelected(false);
                    }
                }
            }
            // The header is left holding just this province, so only its code would be saved.
            sampleEntities.clear();
            ProvinceCityData provinceCityData = new ProvinceCityData();
            provinceCityData.setArea_name(recordsBean.getArea_name());
            provinceCityData.setCode(recordsBean.getCode());
            provinceCityData.setId(recordsBean.getId());
            provinceCityData.setLevel(recordsBean.getLevel());
            provinceCityData.setPid(recordsBean.getPid());
            sampleEntities.add(provinceCityData);
        }
        else {
            // In any other case, province flags with code 9999999 are cleared in each group
            // scanned. Only the first city found with that code is cleared, and the scan stops
            // after that group. The first header entry with that code is removed.
            int cleared=0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelected()&&data.get(i).getCode().equals("9999999"))
                {
                    data.get(i).setSelected(false);
                }
                for (int j = 0; j < data.get(i).getCitys().size(); j++) {
                    if (data.get(i).getCitys().get(j).isSelected()&&data.get(i).getCitys().get(j).getCode().equals("9999999"))
                    {
                        data.get(i).getCitys().get(j).setSelected(false);
                        cleared++;
                        break;
                    }
                }
                if (cleared!=0)
                {
                    break;
                }
            }
            for (int i = 0; i < sampleEntities.size(); i++) {
                if (sampleEntities.get(i).getCode().equals("9999999"))
                {
                    sampleEntities.remove(i);
                    break;
                }

            }
        }
        // Same rule as initDatas: selected provinces, or those with a selected city, are expanded.
        // Unlike initDatas, every other group is collapsed.
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).isSelected()) {
                int expanded=0;
                for (int j = 0; j < data.get(i).getCitys().size(); j++) {
                    if (data.get(i).getCitys().get(j).isSelected()) {
                        exListView.expandGroup(i);
                        expanded++;
                        break;
                    }
                }
                if (expanded==0)
                {
                    exListView.collapseGroup(i);
                }
            } else {
                exListView.expandGroup(i);
            }

        }
        // Hands the rebuilt list to the header adapter, then redraws the checkboxes.
        headerAdapter.setData(sampleEntities);
        adapter.notifyDataSetChanged();
    }


    /**
     * One holder type serves both row kinds; group rows fill only the group fields and child rows
     * only the child fields.
     */
    private static class ViewHolderA {
        TextView groupText;
        CheckBox groupBox;
        TextView childText;
        CheckBox childBox;
    }


    /**
     * 定义数据适配器
     */
    private class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return data.get(groupPosition).getCitys().get(childPosition);
        }

        /**
         * Ids are simply positions within the group.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {

            return childPosition;
        }

        /**
         * Reuses the row through its tagged holder and sets the name and checkbox from the city's
         * selected flag. The flag itself is toggled in onChildClick.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolderA holder;
            if (convertView == null) {
                holder = new ViewHolderA();
                convertView = View.inflate(context, R.layout.listview_item, null);
                holder.childText = (TextView) convertView.findViewById(R.id.id_text);
                holder.childBox = (CheckBox) convertView.findViewById(R.id.id_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderA) convertView.getTag();
            }
            holder.childText.setText(data.get(groupPosition).getCitys
                    ().get(childPosition).getArea_name());
            boolean isChecked = data.get(groupPosition).getCitys
                    ().get(childPosition).isSelected();

            if (!isChecked) {
                holder.childBox.setChecked(false);
            } else {
                holder.childBox.setChecked(true);
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            return data.get(groupPosition).getCitys().size();
        }

        @Override
        public Object getGroup(int groupPosition) {

            return data.get(groupPosition);
        }

        @Override
        public int getGroupCount() {

            return data.size();
        }

        @Override
        public long getGroupId(int groupPosition) {

            return groupPosition;
        }

        /**
         * Binds the province name and checkbox and installs a new click listener on each bind. The
         * listener captures the position, isExpanded and isCheckd as they were at bind time.
         */
        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            final ViewHolderA holder;
            if (convertView == null) {
                holder = new ViewHolderA();
                convertView = View.inflate(context, R.layout.group_item, null);
                holder.groupText = (TextView) convertView.findViewById(R.id.id_group_text);
                holder.groupBox = (CheckBox) convertView.findViewById(R.id.id_group_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderA) convertView.getTag();
            }
            holder.groupText.setText(data.get(groupPosition).getArea_name());

            boolean isCheckd = data.get(groupPosition).isSelected();
            if (!isCheckd) {
                holder.groupBox.setChecked(false);
            } else {
                holder.groupBox.setChecked(true);

            }

            //组checkBox的监听器：切换整组及其城市的选中状态
            holder.groupBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox groupCb = (CheckBox) v.findViewById(R.id.id_group_checkbox);
                    // Toggles expansion first; selecting then expands again, and syncSelection
                    // finally sets expansion from the selection. So a selected province ends up
                    // expanded and a cleared one collapsed.
                    if (!isExpanded) {
                        exListView.expandGroup(groupPosition);
                    } else {
                        exListView.collapseGroup(groupPosition);
                    }
                    // isCheckd is the state at bind time; notifyDataSetChanged below rebinds the
                    // row, so the next click sees the new state.
                    if (!isCheckd) {

                        // 组展开
                        exListView.expandGroup(groupPosition);
                        groupCb.setChecked(true);
                        // Selecting or clearing a province applies the same flag to every one of
                        // its cities.
                        data.get(groupPosition).setSelected(true);
                        List<CityAreaData.RECORDSBean.CitysBean> childCategories = data.get(groupPosition).getCitys();
                        for (int i = 0; i < childCategories.size(); i++) {
                            childCategories.get(i).setSelected(true);
                        }
                    } else {
                        groupCb.setChecked(false);
                        data.get(groupPosition).setSelected(false);
                        List<CityAreaData.RECORDSBean.CitysBean> childCategories = data.get(groupPosition).getCitys();
                        for (int i = 0; i < childCategories.size(); i++) {
                            childCategories.get(i).setSelected(false);
                        }

                    }
                    MyAdapter.this.notifyDataSetChanged();
                    // Brings the header list in line with the new flags.
                    syncSelection(data.get(groupPosition));
                }
            });

            return convertView;
        }

        @Override
        public boolean hasStableIds() {

            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            return true;
        }


    }

    /**
     * Joins the header entries' codes with commas and no trailing comma; example: codes A, B, C
     * give "A,B,C". names and codes are kept in the same order as the header. The progress dialog
     * is shown before the empty check.
     */
    private void setMyCateRequest() {
        showProgressDialog1();
        String cids = "";
        final ArrayList<String> names = new ArrayList<>();
        final ArrayList<String> codes = new ArrayList<>();
        for (int i = 0; i < sampleEntities.size(); i++) {

            if (i == sampleEntities.size() - 1) {
                cids += sampleEntities.get(i).getCode();
            } else {
                cids += sampleEntities.get(i).getCode() + ",";
            }
            names.add(sampleEntities.get(i).getArea_name());
            codes.add(sampleEntities.get(i).getCode());
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("plan_id", plan_id);
        params.put("region", cids);
        params.put("uid", getUid());

        // An empty selection sends nothing; the dialog is closed and a toast is shown.
        if (TextUtils.isEmpty(cids)) {
            dismissDialog();
            showToast("推广区域不能为空!");
        } else {
            post(true, HttpService.setExpandAreas, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(StatusInfoBean bean) {
                            if (bean != null) {
                                // On status 100 the names and codes are returned with result code
                                // 100 under "city" and "citycode", and the activity finishes. Any
                                // exception is printed, and the toast below still shows the
                                // server's info.
                                if (bean.getStatus() == 100) {
                                    try {
                                        Intent i = new Intent();
                                        i.putStringArrayListExtra("city", names);
                                        i.putStringArrayListExtra("citycode", codes);
                                        getActivity().setResult(100, i);
                                        getActivity().finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                showToast(bean.getInfo());

                            } else {
                                // With no body, the dialog is closed without a message.
                                dismissDialog();
                            }
                        }

                        @Override
                        public void onAfter(Object obj) {

                        }

                        @Override
                        public void onError(int statusCode, Exception e) {
                            dismissDialog();
                        }
                    }
            );
        }
    }

}
