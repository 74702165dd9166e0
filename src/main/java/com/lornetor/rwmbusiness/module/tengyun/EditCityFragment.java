/*
 * Lets the user edit a plan's promotion areas using three views: a left list of provinces, a right
 * list showing each province's cities as multi-select tags, and a draggable three-column grid
 * holding the current picks. initData parses the bundled city JSON on a worker thread. The
 * main-thread handler then fills both lists and seeds the grid from the codes passed to
 * newInstance. Tapping a tag adds or removes it in the grid, and tapping a grid cell removes it
 * and re-syncs the tag flags. The confirm button posts the grid's codes and sets names and codes
 * as the host activity's result.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseFragment;
import com.lornetor.rwmbusiness.data.CityAreaData;
import com.lornetor.rwmbusiness.data.StatusInfoBean;
import com.lornetor.rwmbusiness.function.AppJsonFileReader;
import com.lornetor.rwmbusiness.function.draggird.DragRecyclerView;
import com.lornetor.rwmbusiness.function.draggird.GridAdapter;
import com.lornetor.rwmbusiness.function.draggird.HoldTouchHelper;
import com.lornetor.rwmbusiness.function.draggird.SampleAdapter;
import com.lornetor.rwmbusiness.function.draggird.SampleEntity;
import com.lornetor.rwmbusiness.function.tag.FlowTagLayout;
import com.lornetor.rwmbusiness.function.tag.OnTagClickListener;
import com.lornetor.rwmbusiness.function.tag.TagAdapter;
import com.lornetor.rwmbusiness.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditCityFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private BaseQuickAdapter pullToRefreshAdapter, pullToRefreshAdapterLeft;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Position in the right list that moveToPosition was last asked to reach; RecyclerViewListener
     * reads it to finish a deferred alignment.
     */
    private int mIndex;
    /**
     * Written by DataThread on a worker thread, and read in dataHandler only after the message
     * sent at the end of that thread's run.
     */
    CityAreaData cityAreaData;
    private static final String fileName = "chengshi.json";
    private DragRecyclerView dragRecyclerView;
    /**
     * Backing list given to the grid's adapter in findView; allCategoriesRequest appends the
     * seeded picks to it.
     */
    private List<CityAreaData.RECORDSBean.CitysBean> sampleEntities = new ArrayList<>();
    GridAdapter sampleAdapter;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    private RecyclerView mRecyclerView;
    private RecyclerView recyclerViewLeft;
    /**
     * Area codes passed through newInstance under the key id; allCategoriesRequest matches them
     * against province and city codes.
     */
    ArrayList<String> areas;
    String plan_id;

    /**
     * The codes are stored under the key id and read back, together with plan_id, in initListener.
     */
    public static EditCityFragment newInstance(ArrayList<String> id, String plan_id) {
        EditCityFragment fragment = new EditCityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("plan_id", plan_id);
        bundle.putStringArrayList("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void immersionInit() {
        // Pads the toolbar for the status bar and switches to dark status bar icons; onDestroy
        // releases the bar.
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initListener() {
        // getArguments is null unless the fragment was built through newInstance, and in that case
        // these reads throw.
        areas = getArguments().getStringArrayList("id");
        plan_id = getArguments().getString("plan_id");
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);

    }

    @Override
    protected void findView(View view) {
        setTitle("修改推广区域");
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewRight);
        recyclerViewLeft = (RecyclerView) view.findViewById(R.id.recyclerViewLeft);
        // Both list adapters are created here over the empty data list, because dataHandler and
        // allCategoriesRequest later refill them through getData.
        initAdapter();
        initAdapterLeft();
        dragRecyclerView = (DragRecyclerView) view.findViewById(R.id.drv);
        dragRecyclerView.setHasFixedSize(false);

        // Three columns per row, from layoutManager.
        dragRecyclerView.setLayoutManager(layoutManager());
        dragRecyclerView
                //可以拖拽
                .dragEnable(true)
                //开启拖拽动画
                .showDragAnimation(true)
                //设置data
                .setDragAdapter(adapter(sampleEntities))
                //设置点击监听 回调
                .bindEvent(setItemTouchEvent());

        view.findViewById(R.id.image_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMyCateRequest();
            }
        });
    }

    /**
     * Also stores the adapter in sampleAdapter; tag clicks, grid item clicks and setMyCateRequest
     * all reach the grid's list through that field.
     */
    protected GridAdapter adapter(List<CityAreaData.RECORDSBean.CitysBean> data) {
        return sampleAdapter =  new GridAdapter(getActivity(), data);
    }

    protected RecyclerView.LayoutManager layoutManager() {
        //该LayoutManager 可完全自定义,只要class 继承RecyclerView.LayoutManager 即可
        return new GridLayoutManager(getActivity(), 3);
    }

    /**
     * Builds ten SampleEntity items with empty text, each allowed to be dragged and dropped onto.
     */
    protected List<SampleEntity> getData() {
        List<SampleEntity> result = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            SampleEntity item = new SampleEntity();
            item.setText("");
            item.setDragEnable(true);
            item.setDropEnable(true);
            result.add(item);
        }
        return result;
    }

    protected HoldTouchHelper.OnItemTouchEvent setItemTouchEvent() {
        HoldTouchHelper.OnItemTouchEvent onItemTouchEvent = new HoldTouchHelper.OnItemTouchEvent() {
            @Override
            public void onLongPress(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position) {
                Log.e("gaom ", "onLongPress position" + position);
                // The drag starts only when the adapter's onItemDrag allows it for that position.
                if (((SampleAdapter) recyclerView.getAdapter()).onItemDrag(position)) {
                    Log.e("gaom ", "startDrag");
                    ((DragRecyclerView) recyclerView).startDrag(position);
                }
            }

            @Override
            public void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position) {
                // If the removal fails, for example on a stale position, the error is printed and
                // the resync below still runs on the unchanged list.
                try {
                    sampleAdapter.getData().remove(position);
                    sampleAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<CityAreaData.RECORDSBean.CitysBean> remaining = sampleAdapter.getData();//剩下没删完的所有数据
                List<IJData> ijDatas = new ArrayList<>();
                // An empty grid means no tag should stay selected, so every city's flag is
                // cleared.
                if (remaining.size() == 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getCitys() != null) {
                            for (int j = 0; j < data.get(i).getCitys().size(); j++) {
                                data.get(i).getCitys().get(j).setSelected(false);
                            }
                        }
                    }
                } else {
                    // Each pass over the cities clears every flag, so a match can't be set true in
                    // place, because a later pass would clear it again. Matches are therefore
                    // saved as province index i and city index j in ijDatas and set after all
                    // passes. Example: with grid codes B and C, the pass for C clears B's flag,
                    // but B's indices saved earlier are re-selected at the end.
                    for (int g = 0; g < remaining.size(); g++) {//要去取消选择状态的给与保存
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getCitys() != null) {
                                for (int j = 0; j < data.get(i).getCitys().size(); j++) {
                                    data.get(i).getCitys().get(j).setSelected(false);
                                    if (remaining.get(g).getCode().equals(data.get(i).getCitys().get(j).getCode())) {//code相同就保存，否则就不保存
                                        IJData ijData = new IJData();
                                        ijData.i = i;
                                        ijData.j = j;
                                        ijDatas.add(ijData);
                                    }
                                }
                            }
                        }
                    }
                    for (int i = 0; i < ijDatas.size(); i++) {//剩下的数据重新设为选中
                        data.get(ijDatas.get(i).i).getCitys().get(ijDatas.get(i).j).setSelected(true);
                    }
                }
                // Reloads the right list so its tags redraw with the new selection flags.
                pullToRefreshAdapter.getData().clear();
                pullToRefreshAdapter.addData(data);
            }


        };
        return onItemTouchEvent;
    }


    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_custom, null);
    }


    @Override
    protected void initData() {
        new DataThread().start();
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; this is where the worker
     * thread's parsed data reaches the views.
     */
    Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // data is replaced by the parsed records and copied into the adapters' lists with
            // clear and addData. allCategoriesRequest runs afterwards because it needs the filled
            // data to match the passed codes.
            data = cityAreaData.getRECORDS();
            pullToRefreshAdapter.getData().clear();
            pullToRefreshAdapter.addData(data);
            pullToRefreshAdapterLeft.getData().clear();
            pullToRefreshAdapterLeft.addData(data);
            allCategoriesRequest();

        }
    };

    class DataThread extends Thread {
        @Override
        public void run() {
            // Reading and parsing happen off the main thread; the empty message only signals that
            // cityAreaData is ready.
            String jsonStr = AppJsonFileReader.getJson(getActivity(), fileName);
            cityAreaData = AppJsonFileReader.setListData(jsonStr, CityAreaData.class);
            dataHandler.sendMessage(dataHandler.obtainMessage());
        }
    }


    private void initAdapterLeft() {
        // Shows only the province names, in the same order as the right list, so a left position
        // is also the matching right position.
        pullToRefreshAdapterLeft = new BaseQuickAdapter<CityAreaData.RECORDSBean, BaseViewHolder>(R.layout.item_fragment_item_left, data) {
            @Override
            protected void convert(BaseViewHolder holder, CityAreaData.RECORDSBean item) {
                TextView textView = holder.getView(R.id.item_name);
                // An empty name leaves a recycled row's previous text in place.
                if (!TextUtils.isEmpty(item.getArea_name())) {
                    textView.setText(item.getArea_name());
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewLeft.setLayoutManager(linearLayoutManager);
        recyclerViewLeft.setAdapter(pullToRefreshAdapterLeft);
        recyclerViewLeft.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                moveToPosition(position);
            }
        });

    }


    /**
     * Set when the target lay below the visible range; RecyclerViewListener clears it after using
     * it once.
     */
    private boolean move = false;

    /**
     * Scrolls the right list so province n sits at its top, using that list's layout manager
     * field. Example: with visible items 2 to 6 and n=4, child index 4-2=2 is on screen, so
     * scrolling by its top offset lifts it to the top. For n=9, scrollToPosition only brings the
     * item into view at the bottom, so move defers the final alignment to the next onScrolled.
     */
    private void moveToPosition(int n) {
        mIndex = n;
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        // For n at or above the first visible item, scrollToPosition already leaves it at the top.
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
            move = true;
        }
    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<CityAreaData.RECORDSBean, BaseViewHolder>(R.layout.item_fragment_all_item_right, data) {
            @Override
            protected void convert(BaseViewHolder holder, CityAreaData.RECORDSBean item) {
                TextView textView = holder.getView(R.id.item_title_name);
                if (!TextUtils.isEmpty(item.getArea_name())) {
                    textView.setText(item.getArea_name());
                }
                List<CityAreaData.RECORDSBean.CitysBean> cities = item.getCitys();
                FlowTagLayout tagLayout = holder.getView(R.id.flow_layout1);

                // Provinces without cities hide the tag area, so a reused row does not keep
                // showing another province's tags.
                if (cities != null && cities.size() > 0) {
                    tagLayout.setVisibility(View.VISIBLE);
                    // A new TagAdapter and listener are built on every bind, and the listener
                    // captures this row's cities list, so a tag position indexes straight into it.
                    TagAdapter tagAdapter = new TagAdapter(getActivity());
                    tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
                    tagLayout.setAdapter(tagAdapter);
                    tagLayout.setOnTagClickListener(new OnTagClickListener() {
                        @Override
                        public void onItemClick(FlowTagLayout parent, View view, int position) {
                            CityAreaData.RECORDSBean.CitysBean item = cities.get(position);
                            //点击一个标签时  已选中就从底部集合删除  未选中就添加  然后在与底部适配绑定
                            List<CityAreaData.RECORDSBean.CitysBean> data = sampleAdapter.getData();
                            KLog.e("gaom ", "data=" + data.size());
                            // Removal matches on id and drops only the first grid entry with that
                            // id; adding appends the city object itself to the grid's list.
                            if (item.isSelected()) {//选中就要删除
                                item.setSelected(false);
                                pullToRefreshAdapter.notifyDataSetChanged();
                                for (int i = 0; i < data.size(); i++) {
                                    if ((data.get(i).getId()).equals(item.getId())) {
                                        data.remove(i);
                                        break;
                                    }
                                }
                                sampleAdapter.setData(data);
                                sampleAdapter.notifyDataSetChanged();

                            } else {//未选中就要添加
                                item.setSelected(true);
                                pullToRefreshAdapter.notifyDataSetChanged();
                                data.add(item);
                                sampleAdapter.setData(data);
                                sampleAdapter.notifyDataSetChanged();
                                KLog.e("gaom ", "data=" + data.size());
                            }
                        }
                    });
                    tagAdapter.onlyAddAll(cities);
                } else {
                    tagLayout.setVisibility(View.GONE);
                }
            }
        };
        pullToRefreshAdapter.setEnableLoadMore(false);
        pullToRefreshAdapter.isFirstOnly(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        // This listener completes the alignment that moveToPosition defers.
        mRecyclerView.addOnScrollListener(new RecyclerViewListener());

    }

    /**
     * Load more is switched off in initAdapter, so this callback has nothing to do.
     */
    @Override
    public void onLoadMoreRequested() {
    }

    /**
     * Province records shared by both lists; the selected flags on each province's cities drive
     * which tags appear checked.
     */
    List<CityAreaData.RECORDSBean> data = new ArrayList<>();//大的城市的数据源

    /**
     * For each passed code, the first province or city with that code is copied into the grid; a
     * code with no match adds nothing. A province whose cities list is null has no cities to
     * match.
     */
    private void allCategoriesRequest() {
        for (int i = 0; i < areas.size(); i++) {//标签
            //将code相同得匹配的取出来
            for (int g = 0; g < data.size(); g++) {
                if (data.get(g).getCode().equals("" + areas.get(i))) {
                    CityAreaData.RECORDSBean province = data.get(g);
                    CityAreaData.RECORDSBean.CitysBean citysBean = new CityAreaData.RECORDSBean.CitysBean();
                    citysBean.setId(province.getId());
                    citysBean.setArea_name(province.getArea_name());
                    citysBean.setCode(province.getCode());
                    citysBean.setLevel(province.getLevel());
                    citysBean.setPid(province.getPid());
                    sampleEntities.add(citysBean);
                    break;//已匹配跳出循环  进行下一次循环
                } else {
                    boolean found = false;
                    for (int a = 0; data.get(g).getCitys() != null && a < data.get(g).getCitys().size(); a++) {
                        if (data.get(g).getCitys().get(a).getCode().equals("" + areas.get(i))) {
                            CityAreaData.RECORDSBean.CitysBean city = data.get(g).getCitys().get(a);
                            CityAreaData.RECORDSBean.CitysBean citysBean = new CityAreaData.RECORDSBean.CitysBean();
                            citysBean.setId(city.getId());
                            citysBean.setArea_name(city.getArea_name());
                            citysBean.setCode(city.getCode());
                            citysBean.setLevel(city.getLevel());
                            citysBean.setPid(city.getPid());
                            sampleEntities.add(citysBean);
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                }

            }
        }

        // The grid is redrawn with the seeded entries before the tag flags are set.
        sampleAdapter.notifyDataSetChanged();

        //但还有一个  我要将标签颜色设置  因为初始化会拿到所有的实列去匹配  重复一次
        for (int g = 0; g < sampleEntities.size(); g++) {//标签
            for (int i = 0; i < data.size(); i++) {//大的城市名称
                if (data.get(i).getCitys() != null) {
                    for (int j = 0; j < data.get(i).getCitys().size(); j++) {
                        if (sampleEntities.get(g).getCode().equals(data.get(i).getCitys().get(j).getCode())) {
                            data.get(i).getCitys().get(j).setSelected(true);
                        }
                    }
                }
            }
        }
        // Both lists are refilled so the right list redraws its tags with the new flags.
        pullToRefreshAdapter.getData().clear();
        pullToRefreshAdapter.addData(data);
        pullToRefreshAdapterLeft.getData().clear();
        pullToRefreshAdapterLeft.addData(data);
    }

    /**
     * Pair of indices into data: i picks the province and j the city within that province's list.
     */
    public static class IJData {
        public int i;
        public int j;
    }

    //提交选择的推广区域
    private void setMyCateRequest() {
        showProgressDialog1();
        String cids = "";
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> codes = new ArrayList<>();
        // Codes are joined with commas and no trailing comma. Example: codes a and b give region
        // "a,b", and an empty grid sends an empty region.
        for (int i = 0; i < sampleAdapter.getData().size(); i++) {
            if (i == sampleAdapter.getData().size() - 1) {
                cids = cids + sampleAdapter.getData().get(i).getCode();
            } else {
                cids = cids + sampleAdapter.getData().get(i).getCode() + ",";
            }
            // Names and codes are collected in grid order, so index k in both lists describes the
            // same entry.
            names.add(sampleAdapter.getData().get(i).getArea_name());
            codes.add(sampleAdapter.getData().get(i).getCode());
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("plan_id", plan_id);
        params.put("region", cids);
        params.put("uid", getUid());
        post(true, HttpService.setExpandAreas, params,
                StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(StatusInfoBean bean) {
                        // Status 100 returns names and codes under city and citycode with result
                        // code 100, then finishes the activity. The server's info text is toasted
                        // whatever the status.
                        if (bean != null) {
                            if (bean.getStatus()==100){
                                Intent i=new Intent();
                                i.putStringArrayListExtra("city",names);
                                i.putStringArrayListExtra("citycode",codes);
                                getActivity().setResult(100,i);
                                getActivity().finish();
                            }
                            showToast(bean.getInfo());
                        } else {
                            // A null body only closes the progress dialog.
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onAfter(Object obj) {
                    }

                    @Override
                    public void onError(int code, Exception e) {
                        dismissDialog();
                    }
                });
    }

    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // move is cleared first, so the alignment runs once, on the first scroll event after
            // the far jump.
            if (move) {
                move = false;
                // 获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                int n = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
                // The bounds check skips the alignment when the target row is still not among the
                // attached children.
                if (0 <= n && n < mRecyclerView.getChildCount()) {
                    // 获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = mRecyclerView.getChildAt(n).getTop();
                    // 最后的移动
                    mRecyclerView.scrollBy(0, top);
                }
            }

        }
    }


}
