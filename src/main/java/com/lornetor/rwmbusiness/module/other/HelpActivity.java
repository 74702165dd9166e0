/*
 * Builds a customer-help page whose body is an expandable list of three fixed questions, each
 * expanding to one answer. A phone row dials the service line. initViews loads the data and finds
 * the list before initData sets the adapter and wires the phone row. The adapter reaches every
 * answer through parentList, so the order of parentList is the order of the groups.
 */
package com.lornetor.rwmbusiness.module.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpActivity extends BaseActivity {



    Toolbar toolbar;    //透明布局
    private ExpandableListView exListView;
    private MyAdapter adapter;
    private Context context;
    /**
     * Maps each question title to its list of answer paragraphs; the keys must be exactly the
     * strings in parentList, or lookups return null.
     */
    private Map<String, List<String>> dataset = new HashMap<String, List<String>>();
    /**
     * Group position n shows parentList[n]; the adapter uses the same index to find that group's
     * answers in dataset.
     */
    private String[] parentList = new String[]{"1.添加关键词的规范？", "2.撰写创意时的要点？", "3.影响推广排名的因素？"}; //父
    private List<String> childrenList1 = new ArrayList<String>();//子组元素1
    private List<String> childrenList2 = new ArrayList<String>();//子组元素2
    private List<String> childrenList3 = new ArrayList<String>();//子组元素3
    /**
     * One holder type serves both row kinds: child rows set only childText, group rows set
     * groupText and iv.
     */
    private static class ViewHolderA {
        TextView groupText;
        TextView childText;
        ImageView iv;
    }

    /**
     * Must run before the adapter is attached, since every adapter call reads dataset; initViews
     * calls it ahead of initData. Each list gets a single paragraph, so each group has one child.
     */
    private void initialData() {
        childrenList1.add("一个总的原则是，关键词应与您提供的产品/服务密切相关，这样才能精准定位您的潜在客户。"+"\n"+"\n"+"为保证您的推广效果，您应该提交符合百度搜索推广规范的关键词。请注意，您不能添加含有特殊符号、全角字符、粗体字符、非中英文字符和繁体中文的关键词。");
        childrenList2.add("创意内容必须针对关键词撰写，突出您的产品/服务的特色优势，且语句通顺、符合逻辑。"+"\n"+"\n"+"同时要特别注意以下几点："+"\n"+"1，客观、真实，不要夸大实际或包含虚假信息。"+"\n"+"2，避免在创意的标题、描述中使用网址或类似网址的形式。"+"\n"+"3，避免在创意中使用含有贬低其他客户或直接与其他客户进行比较的用语。"+"\n"+"4，请勿在创意中使用包括赌博、色情等宣传非法内容或有悖公序良俗的词汇。"+"\n"+"5，使用有意义的符号、数字、字母、空格符等。");
        childrenList3.add("百度不断升级和完善系统，致力于呈现优质且适合的推广结果。我们列出目前影响推广排名的几个重要因素，希望可以帮助您更好地提升推广效果："+"\n"+"\n"+"1 推广主体的信用情况；"+"\n"+
                "2 关键词的质量度；"+"\n"+
                "3 关键词出价；"+"\n"+
                "4 关键词的转化加分。");
        dataset.put(parentList[0],childrenList1);
        dataset.put(parentList[1],childrenList2);
        dataset.put(parentList[2],childrenList3);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initViews() {
        context = HelpActivity.this;
        setTitle("客服/帮助");
        initialData();
        exListView = (ExpandableListView) findViewById(R.id.exlistview);
        // Removing the built-in indicator leaves the group row's own ImageView as the only expand
        // arrow.
        exListView.setGroupIndicator(null); // 去掉默认带的箭头,防止默认为Android自带箭头

    }

    @Override
    protected void initListener() {
        //二级列表展开监听
        exListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
//点击事件监听
        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Returning false lets the list do its default expand or collapse; returning true
                // would consume the click and keep groups closed.
                return false;
            }
        });
    }

    /**
     * Despite the name, this wires the existing tel view instead of adding a header to the list.
     */
    private void addHeadView() {
        View view = findViewById(R.id.tel);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL places the call directly rather than opening the dialer, so the app
                // needs the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getStrings(R.string.kefu_tel)));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Attached only after initViews has filled dataset and found exListView.
        adapter = new MyAdapter();
        exListView.setAdapter(adapter);
        addHeadView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
    private class MyAdapter extends BaseExpandableListAdapter {




        @Override
        public Object getChild(int groupPosition, int childPosition) {

            // Finds the group's answer list by title, then picks the entry; group 1, child 0
            // returns the single paragraph for the second question.
            return dataset.get(parentList[groupPosition]).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {

            // Positions serve as ids, which stay stable because the data never changes after
            // loading.
            return childPosition;
        }

        //子元素
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            ViewHolderA viewHolder;
            // A null convertView means no recycled row is available, so a fresh one is inflated
            // and its holder is stored as the tag.
            if (convertView == null) {
                viewHolder = new ViewHolderA();
                convertView = View.inflate(context, R.layout.item_help, null);
                viewHolder.childText = (TextView) convertView.findViewById(R.id.id_text);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolderA) convertView.getTag();
            }
            // Text is reset on every call because a recycled row still shows the paragraph of
            // whatever it displayed before.
            viewHolder.childText.setText(dataset.get(parentList[groupPosition]).get(childPosition));
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            // Always 1 with the current data, since each answer list holds one paragraph.
            return dataset.get(parentList[groupPosition]).size();
        }

        @Override
        public Object getGroup(int groupPosition) {

            // Returns the answer list for the group, not its title; the title comes from
            // parentList in getGroupView.
            return dataset.get(parentList[groupPosition]);
        }

        @Override
        public int getGroupCount() {

            // Counts map entries, so with three distinct titles it gives 3; a duplicate title in
            // parentList would overwrite its entry and drop the count below the array length.
            return dataset.size();
        }

        @Override
        public long getGroupId(int groupPosition) {

            return groupPosition;
        }

        //父
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final ViewHolderA viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolderA();
                convertView = View.inflate(context, R.layout.help_group_item, null);
                viewHolder.groupText = (TextView) convertView.findViewById(R.id.id_group_text);
                viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderA) convertView.getTag();
            }

            // The title is taken from parentList directly, matching getGroup's index.
            viewHolder.groupText.setText(parentList[groupPosition]);
            // Both branches set the arrow because a recycled row keeps the image from its last
            // state: an expanded group gets downdown, a collapsed one gets upup.
            if (isExpanded){
                viewHolder.iv.setBackgroundResource(R.drawable.downdown);
            }else {
                viewHolder.iv.setBackgroundResource(R.drawable.upup);
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {

            // Valid because the ids are positions over data fixed at startup.
            return true;
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            // Lets answer rows take touch and selection.
            return true;
        }

    }

}
