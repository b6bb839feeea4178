/*
 * Shows one category of server notices as a paged, pull-to-refresh list. The category comes from
 * the fragment's "type" argument. The first page is requested as soon as the view is created. A
 * pull down reloads page 1, and a pull up asks for the next page. Each reply is parsed with Gson
 * into the shared dataBeans list, which AdapterMsg draws. When any request ends, whether it
 * succeeded or failed, both refresh animations are stopped.
 */
package com.zalravik.happypay.activity.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalravik.happypay.R;
import com.zalravik.happypay.adapter.AdapterMsg;
import com.zalravik.happypay.base.BaseLazyFragment;
import com.zalravik.happypay.bean.NoticeEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentMsg extends BaseLazyFragment {

    /**
     * Pull-to-refresh container around the list. FragmentMsg_ViewBinding fills this field and
     * rlvItem from the layout.
     */
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Returned by ButterKnife.bind in onCreateView. Its unbind sets srl and rlvItem back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.rlvItem)
    RecyclerView rlvItem;
    /**
     * The 1-based page that the next request asks for. Refresh sets it to 1, load more adds one,
     * and a failed load more takes one back.
     */
    private int pageNum=1;
    /**
     * Number of notices requested per page, sent as the pageSize form field.
     */
    private int pageSize=15;
    /**
     * Category code sent to the server. It is always type_position + 1.
     */
    private int noticeType;
    /**
     * Zero-based category index read from the "type" argument, for example 0 gives noticeType 1.
     */
    private int type_position = 0;
    /**
     * The same list object is handed to AdapterMsg, so reply handling changes it in place and then
     * notifies. Assigning a new list here would disconnect it from the adapter.
     */
    private List<NoticeEntity.DataBean> dataBeans=new ArrayList<>();
    private AdapterMsg adapterMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zy_share, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 when the key is absent, which gives noticeType 1.
        type_position = bundle.getInt("type");
        noticeType = type_position + 1;
        // initView must run first, because the reply to the request started in clickListener
        // writes through adapterMsg.
        initView();
        clickListener();
        return view;
    }
    private void initView(){
        // Vertical, non-reversed list, so notices appear top to bottom in server order.
        rlvItem.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        adapterMsg = new AdapterMsg(R.layout.item_msg, dataBeans);
        rlvItem.setAdapter(adapterMsg);
        adapterMsg.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }
    /**
     * Loads page 1 right away, then wires the two gestures. Both gestures go through
     * getNoticeList, which reads the current pageNum.
     */
    private void clickListener(){
        getNoticeList();
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum=1;
                getNoticeList();
            }
        });
        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNum++;
                getNoticeList();
            }
        });
    }private void getNoticeList(){
        // The page this request asks for; its reply is placed by it, not by a later pageNum.
        final int page = pageNum;
        // Tagging with the fragment lets OkGo cancel requests by this tag. The three values are
        // posted as form parameters.
        OkGo.<String>post("https://gw.example/api/commApi/getNoticeList").tag(this)
                .params("pageNum", pageNum)
                .params("pageSize",pageSize)
                .params("noticeType", noticeType)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Logs the raw reply body under the request URL as the log tag.
                        Log.e("https://gw.example/api/commApi/getNoticeList",response.body());
                        try {
                            // A body that does not parse, or a reply whose data is null, throws
                            // here. The catch then leaves the list as it was.
                            NoticeEntity noticeEntity = new Gson().fromJson(response.body(), NoticeEntity.class);
                            // Any other code leaves the list unchanged and shows nothing to the
                            // user.
                            if (noticeEntity.code==200){
                                // Page 1 replaces the items, later pages append.
                                if (page==1){
                                    dataBeans.clear();
                                }
                                dataBeans.addAll(noticeEntity.data);
                                // Rebinds every row, since page 1 may have replaced every item.
                                adapterMsg.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed load-more asks for the same page again next time.
                        if (pageNum > 1) pageNum--;
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after both success and error. Both finish calls are made
                        // because it is not recorded which gesture started the request.
                        super.onFinish();
                        srl.finishRefresh();
                        srl.finishLoadmore();
                    }
                });

    }
    /**
     * Left empty, because loading starts from onCreateView instead.
     */
    @Override
    protected void lazyload() {}
}
